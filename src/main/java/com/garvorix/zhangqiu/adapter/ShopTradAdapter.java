/*
 * Binds each business entry into a row showing its address, name and rounded-corner image. Taps on
 * the whole item are forwarded to the adapter's item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.TradVo;

import java.util.List;

public class ShopTradAdapter extends BaseQuickAdapter<TradVo> {

    public ShopTradAdapter(List<TradVo> data) {super(R.layout.item_shop_trad, data);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, TradVo item) {

        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.shop_trad_item_cl, new OnItemChildClickListener());

        //初始化数据
        helper.setText(R.id.trad_addr_tv, item.getBusinessAddress());
        // Both texts come straight from the TradVo, with no formatting or blank check.
        helper.setText(R.id.trad_til_tv, item.getBusinessName());

        ImageView tradIv = helper.getView(R.id.trad_iv);
        // The y20 dimension is turned into a pixel radius and applied through bitmapTransform as a
        // RoundedCorners transformation.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        Glide.with(BaseApplication.getContext()).load(item.getBusinessImg())
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into(tradIv);

    }

}
