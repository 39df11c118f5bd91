/*
 * Builds the rows of an add-content popup list from DymicShareVo items. Each row shows the item's
 * name and a small icon taken from the item's drawable resource id. Taps on the row go to the
 * adapter's child-click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DymicShareVo;

import java.util.List;

public class DymicAddAdapter extends BaseQuickAdapter<DymicShareVo> {

    public DymicAddAdapter(List<DymicShareVo> data) {
        super(R.layout.item_dymic_add_popup, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DymicShareVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.share_cl, new OnItemChildClickListener());

        helper.setText(R.id.share_tv,item.getName());
        ImageView shareIv = helper.getView(R.id.share_iv);
        shareIv.setImageResource(item.getImg());
        ImageView shareBigIv = helper.getView(R.id.share_big_iv);
        // The large image is the same fixed picture on every row, whatever the item.
        shareBigIv.setImageResource(R.mipmap.dymic_add_goods);
    }

}
