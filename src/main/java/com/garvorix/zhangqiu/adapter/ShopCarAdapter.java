/*
 * Binds one shopping-cart entry per row: seller avatar and name, quantity, goods name, price and
 * image, a selection tick and an invalid-goods banner. Besides the item, each row reads the
 * adapter-wide timeOutCount, which the caller sets through setTimeOutCount before a refresh. Taps
 * on the ticks, clear button, quantity buttons, avatar, seller name and goods image are forwarded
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
import com.garvorix.zhangqiu.model.response.ShopCarVo;

import java.util.List;

public class ShopCarAdapter extends BaseQuickAdapter<ShopCarVo> {

    /**
     * Gates the invalid-goods banner, and nothing in this class changes it from true.
     */
    private boolean isShowTimeout = true;
    /**
     * Counts invalid goods across the whole cart, not in this row, and stays 0 until set.
     */
    private int timeOutCount;

    public ShopCarAdapter(List<ShopCarVo> data) {super(R.layout.item_shop_car, data);}


    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ShopCarVo item) {

        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.user_sel_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.clear_tv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.good_sel_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.add_tv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.reduce_tv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.pho_iv, new OnItemChildClickListener());

        helper.setOnClickListener(R.id.name_tv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.good_iv, new OnItemChildClickListener());

        //失效相关
        ConstraintLayout timeOutCl = helper.getView(R.id.sx_cl);
        // A status of "2" marks the goods as invalid. equals is called on the item's value, so the
        // status must not be null.
        if(isShowTimeout && item.getIsStataus().equals("2")){
            //商品失效
            timeOutCl.setVisibility(View.VISIBLE);
        } else {
            timeOutCl.setVisibility(View.GONE);
        }
        helper.setText(R.id.clear_num_tv,timeOutCount + "件失效宝贝");

        //选中状态
        ImageView userSelIv = helper.getView(R.id.user_sel_iv);
        ImageView goodSelIv = helper.getView(R.id.good_sel_iv);
        // One isSel flag drives both the seller tick and the goods tick, so they always agree
        // within a row.
        if(item.isSel()){
            userSelIv.setBackground(mContext.getResources().getDrawable(R.mipmap.dymic_city_sel));
            goodSelIv.setBackground(mContext.getResources().getDrawable(R.mipmap.dymic_city_sel));
        } else {
            userSelIv.setBackground(mContext.getResources().getDrawable(R.mipmap.dymic_city_nor));
            goodSelIv.setBackground(mContext.getResources().getDrawable(R.mipmap.dymic_city_nor));
        }

        //卖家相关
        helper.setText(R.id.name_tv, item.getUserName());
        helper.setText(R.id.num_tv, item.getGoodNum() + "");

        //商品
        helper.setText(R.id.good_name_tv, item.getGoodName() + "");
        ImageView phoIv = helper.getView(R.id.pho_iv);
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg()).apply(new RequestOptions().circleCrop()).into(phoIv);
        // Html.fromHtml renders the number larger than the currency sign, so 12.5 becomes ¥
        // followed by a big 12.5.
        helper.setText(R.id.good_price_tv, Html.fromHtml("¥<font><big>" + item.getGoodPrice() + "</big></font>"));

        //大图
        ImageView goodIv = helper.getView(R.id.good_iv);
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // The large image uses getIcoImage, not the getIcoImg avatar above, with the f240
        // processing style appended as a query string.
        Glide.with(BaseApplication.getContext()).load(item.getIcoImage() + "?x-oss-process=style/f240")
                .apply(RequestOptions.bitmapTransform(roundedCorners))
                .into(goodIv);

    }

    public int getTimeOutCount() {
        return timeOutCount;
    }
    public void setTimeOutCount(int timeOutCount) {
        // Only stores the count, and rows show the new total when they are next bound.
        this.timeOutCount = timeOutCount;
    }

}
