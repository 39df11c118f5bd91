/*
 * Renders each MyGoodsVo as one of three goods-slot cards, chosen by id. An id of -1 is an
 * unopened slot offering to open it at openPrice per month, 0 is an empty slot with an add card,
 * and any other id is a listed good with name, price, days left and photo. For unopened slots in
 * positions 0 to 2, the adapter position then picks a numbered badge. goodStatus picks a review
 * label or a take-down button. Clicks on the three cards and on down_btn all go to item-child
 * click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.List;

public class UpGoodHeadAdapter extends BaseQuickAdapter<MyGoodsVo> {

    public UpGoodHeadAdapter(List<MyGoodsVo> lst){
        super(R.layout.item_up_good_head, lst);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.good_posit_cl,new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.good_good_cl,new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.good_add_cl,new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.down_btn,new BaseQuickAdapter.OnItemChildClickListener());

        TextView nameTv = helper.getView(R.id.name_tv);
        TextView priceTv = helper.getView(R.id.price_tv);
        TextView freeShipTv = helper.getView(R.id.free_ship_tv);
        TextView goodPriceTv = helper.getView(R.id.good_price_tv);
        TextView goodOpenTv = helper.getView(R.id.good_open_tv);





        ConstraintLayout positCl = helper.getView(R.id.good_posit_cl);
        ConstraintLayout goodCl = helper.getView(R.id.good_good_cl);
        ConstraintLayout addCl = helper.getView(R.id.good_add_cl);
        ConstraintLayout timeCl = helper.getView(R.id.time_out_cl);
        ImageView goodPoistTypeTv = helper.getView(R.id.good_posit_iv);

        final TextView timeTv = helper.getView(R.id.time_tv);


        ImageView goodIv = helper.getView(R.id.pho_iv);

        // All three cards are hidden first and exactly one is shown below, so a recycled row never
        // shows two cards at once.
        addCl.setVisibility(View.GONE);
        positCl.setVisibility(View.GONE);
        goodCl.setVisibility(View.GONE);

        // For example, an item with id -1 and openPrice 30 reads "该商品位 ¥30/月" above "点击开通".
        if (item.getId() == -1){
            goodPriceTv.setText("该商品位 ¥"+item.getOpenPrice() + "/月");
            goodOpenTv.setText("点击开通");
            positCl.setVisibility(View.VISIBLE);
        }else if(item.getId() == 0){
            addCl.setVisibility(View.VISIBLE);
        }else {
            goodCl.setVisibility(View.VISIBLE);
            helper.setText(R.id.name_tv, item.getGoodName());
            helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" + item.getGoodPrice() + "</big></font>"));

            // Only a day count of exactly 1 switches to the renewal label and background. Any
            // other value, including 0, prints the count, so 7 gives "有效期:7天".
            if (item.getDay() == 1){
                helper.setText(R.id.time_tv, "快到期:续费");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.my_goods_xufei);
                timeTv.setBackground(drawable);

            }else {
                helper.setText(R.id.time_tv, "有效期:" + item.getDay() + "天");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.my_goods_time);
                timeTv.setBackground(drawable);
            }


            float corner = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
            RoundedCorners roundedCorners = new RoundedCorners((int) corner);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
            Glide.with(BaseApplication.getContext()).load(item.getGoodImg() + "?x-oss-process=style/f400").apply(options).into(goodIv);

            // timeCl is only set for real goods. For id -1 or 0 it keeps its state: gone as the
            // layout starts it, or whatever a recycled view had.
            if (item.getGoodStatus() == 5){
                timeCl.setVisibility(View.VISIBLE);
            }else {
                timeCl.setVisibility(View.GONE);
            }

        }

        // Badges are set only for id -1 in positions 0 to 2. Every other row leaves
        // good_posit_iv's background as the view last had it.
        switch (pos){
            case 0:
                if (item.getId() == -1){
                    goodPoistTypeTv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_1));
                }
                break;
            case 1:
                if (item.getId() == -1){
                    goodPoistTypeTv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_2));
                }


                break;
            case 2:
                if (item.getId() == -1){
                    goodPoistTypeTv.setBackground(mContext.getResources().getDrawable(R.mipmap.my_goods_posi_3));
                }


                break;
        }



        TextView stsTv = helper.getView(R.id.sts_tv);
        Button xiajiaBtn = helper.getView(R.id.down_btn);

        // Both views are hidden before the status switch, so at most one is turned back on.
        // Statuses other than 0 and 1 show neither.
        stsTv.setVisibility(View.GONE);
        xiajiaBtn.setVisibility(View.GONE);


        // This runs for every kind of card, including the id -1 and 0 placeholders, so their
        // goodStatus also decides these two views.
        switch (item.getGoodStatus()){
            case 0:
                helper.setText(R.id.sts_tv,"审核中");
                stsTv.setVisibility(View.VISIBLE);
                break;
            case 1:
                xiajiaBtn.setVisibility(View.VISIBLE);
                break;
        }



    }
}
