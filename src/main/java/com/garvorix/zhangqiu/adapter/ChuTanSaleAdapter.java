/*
 * Lists stall goods together with an extra add tile. An item with id -1 shows the add layout, and
 * any other item shows its picture, name and price. Both layouts report taps to the child click
 * listener.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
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

// 出摊的商品
public class ChuTanSaleAdapter extends BaseQuickAdapter<MyGoodsVo> {

    public ChuTanSaleAdapter(List<MyGoodsVo> data) {
        super(R.layout.item_up_chu_tan_sale, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        final int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.good_add_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.good_item_cl, new OnItemChildClickListener());

        ConstraintLayout goodAddCl = helper.getView(R.id.good_add_cl);
        ConstraintLayout goodItemCl = helper.getView(R.id.good_item_cl);
        // Both layouts are hidden first, and the branch below then shows exactly one of them.
        goodAddCl.setVisibility(View.GONE);
        goodItemCl.setVisibility(View.GONE);
        // 显示名称
        helper.setText(R.id.add_tv, item.getGoodName());

        // The id -1 marks the add tile; every other id is a real good.
        if (item.getId() == -1) {// 显示添加商品
            goodAddCl.setVisibility(View.VISIBLE);
            goodItemCl.setVisibility(View.GONE);
        } else {
            goodAddCl.setVisibility(View.GONE);
            goodItemCl.setVisibility(View.VISIBLE);
            final ImageView photoIv = helper.getView(R.id.pho_iv);
            helper.setText(R.id.name_tv, item.getGoodName());
            // Html.fromHtml renders the number bigger than the currency sign. A price of 12.5
            // shows as ¥ followed by a larger 12.5.
            helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" + item.getGoodPrice() + "</big></font>"));
            // The corner radius comes from the y20 dimension, converted to whole pixels.
            int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
            RoundedCorners roundedCorners = new RoundedCorners(radius);
            // The suffix asks the image server for a named processing style, and it is appended to
            // every good image URL.
            Glide.with(BaseApplication.getContext()).load(item.getGoodImg() + "?x-oss-process=style/f400").apply(RequestOptions.bitmapTransform(roundedCorners)).into(photoIv);
        }
    }
}
