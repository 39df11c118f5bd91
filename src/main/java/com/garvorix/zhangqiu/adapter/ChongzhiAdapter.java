/*
 * Renders one balance record per row: a signed amount, a description, the creation date and a
 * round icon loaded by Glide.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ChongzhiVo;

import java.util.List;

public class ChongzhiAdapter extends BaseQuickAdapter<ChongzhiVo> {

    public ChongzhiAdapter(List<ChongzhiVo> data) {
        super(R.layout.item_chongzhi, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChongzhiVo item) {
        final int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.good_item_cl, new OnItemChildClickListener());
        // A detailedState of "1" puts a plus sign before the amount, "2" puts a minus sign, and
        // any other value shows the plain amount. For example, money 50 with state "2" shows
        // "-50".
        if(item.getDetailedState().equals("1")){
            helper.setText(R.id.free_ship_tv,""+"+"+item.getMoney());
        }else if(item.getDetailedState().equals("2")){
            helper.setText(R.id.free_ship_tv,""+"-"+item.getMoney());
        }else{
            helper.setText(R.id.free_ship_tv,""+item.getMoney());
        }
        final ImageView photoIv = helper.getView(R.id.pho_iv);
        helper.setText(R.id.name_tv, item.getDetailedDesc());
        // price_tv shows the creation date string here, not a price.
        helper.setText(R.id.price_tv, item.getCreateDateStr());
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(photoIv);

    }
}
