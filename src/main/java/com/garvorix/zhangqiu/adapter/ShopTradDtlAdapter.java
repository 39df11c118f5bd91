/*
 * Binds each shop in a business's detail list: name, telephone and a rounded-corner image. A
 * bundled placeholder is used when the shop has no image URL, and taps on the image are forwarded
 * to the adapter's item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ShopTradDtlVo;

import java.util.List;

public class ShopTradDtlAdapter extends BaseQuickAdapter<ShopTradDtlVo> {

    public ShopTradDtlAdapter(List<ShopTradDtlVo> data) {super(R.layout.item_shop_trad_dtl, data);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, ShopTradDtlVo item) {

        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.trad_iv, new OnItemChildClickListener());

        //初始化数据
        helper.setText(R.id.name_tv, item.getShopName());
        helper.setText(R.id.phone_tv, item.getTelephone());

        ImageView tradIv = helper.getView(R.id.trad_iv);
        int radius = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(radius);
        // A blank or null image field loads the trad_item_zanwu drawable instead of building a
        // URL, so every row still shows a rounded picture.
        if(!StringUtils.isBlank(item.getShopImg())){
            // The f240 processing style is appended as a query string, so a processed version of
            // the shop image is requested.
            Glide.with(BaseApplication.getContext()).load(item.getShopImg() + "?x-oss-process=style/f240")
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into(tradIv);
        } else {
            // The placeholder gets the same rounded corners, so it lines up with rows that have
            // real images.
            Glide.with(BaseApplication.getContext()).load(R.mipmap.trad_item_zanwu)
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into(tradIv);
        }

    }

}
