/*
 * Shows each goods entry in the large-item layout: name, price with a yuan sign, and an image with
 * rounded corners. Taps on the image go to the adapter's item-child click handling.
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
import com.garvorix.zhangqiu.model.response.ImCustGoodVo;

import java.util.List;

public class SendRvBigAdapter extends BaseQuickAdapter<ImCustGoodVo> {

    public SendRvBigAdapter(List<ImCustGoodVo> data) {super(R.layout.item_send_goods_big, data);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ImCustGoodVo item) {

        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.good_iv, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setText(R.id.name_tv,item.getGoodName());
        // The price is concatenated as text with no formatting, so 9.9 shows as ¥9.9.
        helper.setText(R.id.price_tv,"¥" + item.getGoodPrice());

        ImageView goodIv = helper.getView(R.id.good_iv);
        // The radius is the y20 dimension resolved to pixels for the current screen, so corner
        // size follows the layout's dimension set.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        Glide.with(BaseApplication.getContext()).load(item.getGoodImg())
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into(goodIv);
    }
}
