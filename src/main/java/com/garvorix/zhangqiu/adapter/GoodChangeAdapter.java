/*
 * Binds a numbered goods list in which each row shows a 1-based rank, the good's name, a price
 * with an enlarged amount and a rounded-corner image. A move-up button in each row reports taps as
 * item child clicks.
 */
package com.garvorix.zhangqiu.adapter;

import android.text.Html;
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

public class GoodChangeAdapter extends BaseQuickAdapter<MyGoodsVo> {



    public GoodChangeAdapter(List<MyGoodsVo> data) {
        super(R.layout.item_good_change,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGoodsVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.up_move_btn,new OnItemChildClickListener());
        TextView numTv = helper.getView(R.id.num_tv);
        TextView nameTv = helper.getView(R.id.name_tv);
        TextView priceTv = helper.getView(R.id.price_tv);
        TextView freeShipTv = helper.getView(R.id.free_ship_tv);

        ImageView phoIv = helper.getView(R.id.pho_iv);
        // The rank is the adapter position plus one, e.g. position 0 shows "1". Because it is
        // derived from position, every row whose position changes must be bound again for the
        // numbers to stay correct.
        numTv.setText(""+(position+1));
        helper.setText(R.id.name_tv, item.getGoodName());
        // Only the amount sits inside the big tag, so the currency sign stays at normal size while
        // the number is drawn larger.
        helper.setText(R.id.price_tv,  Html.fromHtml( "¥"+"<font>" +"<big>" +item.getGoodPrice()+"</big>"+"</font>"));

        int corner = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        // The radius comes from a dimension resource in pixels, and RoundedCorners rounds all four
        // corners by it. It is applied as a bitmap transform to the styled image.
        RoundedCorners roundedCorners= new RoundedCorners(corner);

        Glide.with(BaseApplication.getContext()).
                load(item.getGoodImg()+"?x-oss-process=style/f400").
                apply(RequestOptions.bitmapTransform(roundedCorners)).
                into(phoIv);






    }
}
