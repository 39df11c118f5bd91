/*
 * Shows one image URL per grid cell, loaded through Glide with a grey placeholder and rounded
 * corners whose radius is the y20 dimension in pixels. Taps on the image are routed through the
 * base adapter's child-click callback.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;

import java.util.List;

public class DymicImgAdapter extends BaseQuickAdapter<String> {


    public DymicImgAdapter(List<String> data) {
        super(R.layout.item_dymic_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        helper.getAdapterPosition();
        helper.setOnClickListener(R.id.dymic_img_iv, new OnItemChildClickListener());
        ImageView imageView = helper.getView(R.id.dymic_img_iv);
        int y20 = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(y20);


        // A fixed processing suffix is appended to every URL as a query string. Memory and disk
        // caching are both off, so each bind fetches the image again.
        Glide.with(mContext).load(item + "?x-oss-process=style/f360").apply(RequestOptions
                        .bitmapTransform(roundedCorners).placeholder(R.color.bg_gray_f6).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }
}
