/*
 * Binds the user's own goods to item_down_goods rows, each with a name, price, shipping label,
 * rounded image and three action buttons. Each bind first resets the reusable views and then
 * applies the item's status: status 4 hides the up-move button and status 5 shows the time-out
 * overlay. Taps on the row body and on the up-move, down and edit buttons go to the adapter's
 * child-click handling, where the owning screen tells them apart by view id.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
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

public class DownGoodAdapter extends BaseQuickAdapter<MyGoodsVo> {

    public DownGoodAdapter(List<MyGoodsVo> data) {
        super(R.layout.item_down_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.good_item_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.up_move_btn, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.down_btn, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.edit_btn, new OnItemChildClickListener());
        ConstraintLayout timeOutCl = helper.getView(R.id.time_out_cl);
        Button upMoveBtn = helper.getView(R.id.up_move_btn);
        // The button is made visible before the status check, because a reused row may have had it
        // hidden by an earlier item with status 4.
        upMoveBtn.setVisibility(View.VISIBLE);
        if(item.getGoodStatus()==4){
            upMoveBtn.setVisibility(View.GONE);
        }
        if(item.getGoodStatus()==5){
            timeOutCl.setVisibility(View.VISIBLE);
        }else{
            timeOutCl.setVisibility(View.GONE);
        }

        // Unlike the collected-goods adapter, this does not check for blank; a null mail flag
        // shows as not free shipping.
        if("0".equals(item.getIsMail())){
            helper.setText(R.id.free_ship_tv,"包邮");
        }else{
            helper.setText(R.id.free_ship_tv,"不包邮");
        }

        ImageView phoIv = helper.getView(R.id.pho_iv);
        helper.setText(R.id.name_tv, item.getGoodName());
        // Only the price sits inside big, so a price of 30 shows a normal-size yen sign followed
        // by a larger 30.
        helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" + item.getGoodPrice() + "</big></font>"));
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners transformation1 = new RoundedCorners(radius);
        // The image gets rounded corners sized from the y20 dimension and a fixed processing-style
        // query on its URL, and it loads under the application context.
        Glide.with(BaseApplication.getContext()).load(item.getGoodImg() + "?x-oss-process=style/f400").apply(RequestOptions.bitmapTransform(transformation1))
                .into(phoIv);
    }

}
