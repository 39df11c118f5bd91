/*
 * Binds each collected-goods entry to an item_colle_goods row. BaseQuickAdapter calls convert for
 * every row it shows, often on a reused view, so convert sets each field from the MyGoodsVo and
 * nothing carries over from the previous item. Taps on the row body and on the delete icon go to
 * the adapter's child-click handling, where the owning screen tells them apart by view id.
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
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;

import java.util.List;

public class ColleGoodsAdapter extends BaseQuickAdapter<MyGoodsVo> {

    public ColleGoodsAdapter(List<MyGoodsVo> data) {
        super(R.layout.item_colle_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.good_item_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.del_iv, new OnItemChildClickListener());
        ConstraintLayout timeOutCl = helper.getView(R.id.time_out_cl);
        // The overlay is also switched off in the else branch, because a reused row may still show
        // it from an earlier item with status 5.
        if(item.getGoodStatus()==5){
            timeOutCl.setVisibility(View.VISIBLE);
        }else{
            timeOutCl.setVisibility(View.GONE);
        }

        // A blank mail flag clears the shipping text, so a recycled row never keeps the previous
        // item's label.
        if(!StringUtils.isBlank(item.getIsMail())){
            if(item.getIsMail().equals("0")){
                helper.setText(R.id.free_ship_tv,"包邮");
            }else{
                helper.setText(R.id.free_ship_tv,"不包邮");
            }
        }else{
            helper.setText(R.id.free_ship_tv,"");
        }
        ImageView phoIv = helper.getView(R.id.pho_iv);
        helper.setText(R.id.name_tv, item.getGoodName());
        // Only the price sits inside big, so for a price of 99 the yen sign stays at normal size
        // and 99 is drawn larger.
        helper.setText(R.id.price_tv, Html.fromHtml("¥<font><big>" + item.getGoodPrice() + "</big></font>"));
        // The corner radius is read in pixels from the y20 dimension, so it follows the device's
        // resource set.
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners transformation1 = new RoundedCorners(radius);
        // Glide is bound to the application context, so the request does not follow the hosting
        // screen's lifecycle; a fixed processing-style query is appended to the image URL before
        // loading.
        Glide.with(BaseApplication.getContext()).load(item.getGoodImg() + "?x-oss-process=style/f400").apply(RequestOptions.bitmapTransform(transformation1))
                .into(phoIv);
    }

}
