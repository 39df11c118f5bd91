/*
 * Binds each MyGoodsVo to an item_up_goods row showing its name, raw price, shipping label, a
 * rounded-corner photo and, for status 5, the time_out_cl overlay. The whole row, up_move_btn and
 * down_btn all feed item-child click handling, so the host chooses the action by the clicked view
 * id.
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

public class UpGoodAdapter extends BaseQuickAdapter<MyGoodsVo> {

    public UpGoodAdapter(List<MyGoodsVo> lst){
        super(R.layout.item_up_goods, lst);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.good_item_cl,new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.up_move_btn,new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.down_btn,new BaseQuickAdapter.OnItemChildClickListener());

        ConstraintLayout timeOutCl =  helper.getView(R.id.time_out_cl);
        // Status 5 is the only value that shows time_out_cl. The else branch hides it again so a
        // recycled row does not keep the overlay.
        if (item.getGoodStatus() == 5){
            timeOutCl.setVisibility(View.VISIBLE);
        }else {
            timeOutCl.setVisibility(View.GONE);
        }
        // Unlike in TanweiAdapter, a null getIsMail shows as not free. "0" means free shipping.
        if ("0".equals(item.getIsMail())){
            helper.setText(R.id.free_ship_tv, "包邮");
        }else {
            helper.setText(R.id.free_ship_tv, "不包邮");
        }

        ImageView photoIv = helper.getView(R.id.pho_iv);

        helper.setText(R.id.name_tv,item.getGoodName());
        // The price goes through plain string concatenation, without the two-decimal MathUtils
        // formatting that TanweiAdapter applies.
        helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" + item.getGoodPrice() + "</big></font>"));

        float corner = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners((int) corner);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        // The same rounded, OSS-styled image load as TanweiAdapter, tied to the application
        // context rather than the row's screen.
        Glide.with(BaseApplication.getContext()).load(item.getGoodImg() + "?x-oss-process=style/f400").apply(options).into(photoIv);



    }
}
