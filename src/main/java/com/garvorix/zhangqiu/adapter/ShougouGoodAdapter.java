/*
 * Binds each of the user's goods into a card: name, price with an enlarged number, rounded image,
 * and an overlay shown for one status value. Taps on the card and on its down button are forwarded
 * by view id to the adapter's item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.annotation.SuppressLint;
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

public class ShougouGoodAdapter extends BaseQuickAdapter<MyGoodsVo> {

    public ShougouGoodAdapter(List<MyGoodsVo> data) {super(R.layout.item_shougou_goods, data);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {

        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.good_item_cl, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.down_btn, new BaseQuickAdapter.OnItemChildClickListener());

        ConstraintLayout timeOutCl = helper.getView(R.id.time_out_cl);
        // Only a goodStatus of 5 shows the time_out overlay. The else branch hides it, so a
        // recycled card does not keep it.
        if(item.getGoodStatus() == 5){
            timeOutCl.setVisibility(View.VISIBLE);
        } else {
            timeOutCl.setVisibility(View.GONE);
        }

        ImageView phoIv = helper.getView(R.id.pho_iv);
        helper.setText(R.id.name_tv,item.getGoodName());
        // Html.fromHtml draws the number larger than the currency sign, so 30 shows as ¥ followed
        // by a big 30.
        helper.setText(R.id.price_tv,Html.fromHtml("¥<font><big>"+item.getGoodPrice()+"</big></font>"));

        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // The f400 processing style is appended to the image URL as a query string, and the y20
        // pixel radius rounds the corners.
        Glide.with(BaseApplication.getContext()).load(item.getGoodImg() + "?x-oss-process=style/f400")
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into(phoIv);

    }
}
