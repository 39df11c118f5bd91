/*
 * Binds goods items into cards showing name, unit price and a rounded product image loaded with
 * Glide. Both the card and its image are child click targets, so the adapter's owner can tell a
 * card tap from an image tap by the view id.
 */
package com.garvorix.zhangqiu.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.List;

public class SaleGoodAdapter extends BaseQuickAdapter<MyGoodsVo> {
    public SaleGoodAdapter(List<MyGoodsVo> data) {
        super(R.layout.item_sale_goods, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.good_item_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.pho_iv, new OnItemChildClickListener());

        ImageView phoIv = helper.getView(R.id.pho_iv);

        helper.setText(R.id.name_tv, item.getGoodName());
        // The price string is shown as given, not parsed, with the number enlarged after the ¥
        // sign.
        helper.setText(R.id.price_tv, Html.fromHtml("¥" + "<font><big>" + item.getGoodPrice() + "</big></font>"));

        // The radius is the y20 dimension in pixels. The fixed style query string is added to each
        // product image URL before loading, and the application context ties the load to the app's
        // lifetime.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        Glide.with(BaseApplication.getContext())
                .load(item.getGoodImg()+"?x-oss-process=style/f400")
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into(phoIv);
    }

}
