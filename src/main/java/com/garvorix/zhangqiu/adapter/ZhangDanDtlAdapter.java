/*
 * Binds each ZhangDtlListVo into an item_zhang_dan_dtl row as a plain name/value text pair, with
 * no images, clicks or state kept between rows.
 */
package com.garvorix.zhangqiu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ZhangDtlListVo;

import java.util.List;

public class ZhangDanDtlAdapter extends BaseQuickAdapter<ZhangDtlListVo> {
    public ZhangDanDtlAdapter(List<ZhangDtlListVo> datas) {
        super(R.layout.item_zhang_dan_dtl, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, ZhangDtlListVo t) {
        holder.getAdapterPosition();

        holder.setText(R.id.name_tv,t.getName());
        // The value is set as text as-is, so any formatting must already be in the model.
        holder.setText(R.id.val_tv,t.getValue());

    }

}
