/*
 * Binds each MyGoodsVo to an item_my_goods row; BaseQuickAdapter calls convert once for each row
 * it binds. convert attaches item-child click listeners to three views and hides the expiry
 * overlay, the down_cl panel and the move button. It then shows them again according to the isMe
 * flag, the item's day count and its status code. isMe is shared by all rows and is read at bind
 * time, so a change through setMe shows only on rows bound afterwards. Every row also gets its
 * name, price and rounded product image.
 */
package com.garvorix.zhangqiu.adapter;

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

public class MyGoodsAdapter extends BaseQuickAdapter<MyGoodsVo> {
    public MyGoodsAdapter(List<MyGoodsVo> data) {
        super(R.layout.item_my_goods, data);
    }

    /**
     * Defaults to true. When false, convert leaves the expiry overlay, move button and status
     * label hidden on every row.
     */
    private boolean isMe = true;
    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean me) {
        isMe = me;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        helper.getAdapterPosition();
        //商品
        helper.setOnClickListener(R.id.good_item_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.up_move_btn, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.down_tv, new OnItemChildClickListener());
        ConstraintLayout timeOutCl = helper.getView(R.id.time_out_cl);
        ConstraintLayout downCl = helper.getView(R.id.down_cl);
        Button moveBtn = helper.getView(R.id.up_move_btn);

        // Recycled rows keep the visibility left by their previous item, so all three views go
        // back to GONE before the checks below show some of them again.
        timeOutCl.setVisibility(View.GONE);
        downCl.setVisibility(View.GONE);
        moveBtn.setVisibility(View.GONE);
        if (isMe) {
            // Only a day count of exactly 0 shows the expiry overlay; any other value, negative
            // included, keeps it hidden.
            if(item.getDay()==0){
                timeOutCl.setVisibility(View.VISIBLE);
            }else {
                timeOutCl.setVisibility(View.GONE);
            }
        }
        // An isMail of "0" means free shipping, and any other value, null too, means shipping is
        // not free.
        if ("0".equals(item.getIsMail())) {
            helper.setText(R.id.free_ship_tv, "包邮");
        } else {
            helper.setText(R.id.free_ship_tv, "不包邮");
        }
        TextView statusTv = helper.getView(R.id.sts_tv);
        statusTv.setVisibility(View.GONE);
        // The label is hidden first, so a status code outside 0 to 5 leaves it hidden, still
        // holding the text from an earlier bind.
        if (isMe) {
            moveBtn.setVisibility(View.VISIBLE);
            switch (item.getGoodStatus()) {
                case 0:
                    helper.setText(R.id.sts_tv, "审核中");
                    statusTv.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    helper.setText(R.id.sts_tv, "上架");
                    statusTv.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    helper.setText(R.id.sts_tv, "下架");
                    statusTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    //删除
                    timeOutCl.setVisibility(View.GONE);
                    helper.setText(R.id.sts_tv, "已删除");
                    statusTv.setVisibility(View.VISIBLE);
                    downCl.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    helper.setText(R.id.sts_tv, "强制下架");
                    statusTv.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    helper.setText(R.id.sts_tv, "失效");
                    statusTv.setVisibility(View.VISIBLE);
                    break;
            }
        }
        ImageView phoIV = helper.getView(R.id.pho_iv);
        helper.setText(R.id.name_tv, item.getGoodName());
        // Only the number is wrapped in big, so the ¥ sign stays at normal size; a price of 12.5
        // renders as a small ¥ followed by a larger 12.5.
        helper.setText(R.id.price_tv, Html.fromHtml("¥" + "<font><big>" + item.getGoodPrice() + "</big></font>"));

        // The corner radius is the y20 dimension in pixels. A fixed processing-style query is
        // appended to the image URL, and Glide runs with the application context, not the row's.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        Glide.with(BaseApplication.getContext())
                .load(item.getGoodImg() + "?x-oss-process=style/f240")
                .apply(RequestOptions.bitmapTransform(roundedCorners)).into(phoIV);
    }


}
