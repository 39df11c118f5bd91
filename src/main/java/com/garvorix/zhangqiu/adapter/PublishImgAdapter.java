/*
 * Shows a grid of picked image paths, where a blank entry renders the add-image placeholder
 * instead of a picture. Each row exposes the image and its cancel button as child click targets
 * for the adapter's owner. The cancel button is hidden only for a blank entry sitting in the last
 * slot.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;

import java.util.List;

public class PublishImgAdapter extends BaseQuickAdapter<String> {
    public PublishImgAdapter(List<String> data) {
        super(R.layout.item_publish_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.publish_img_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.cancel_iv, new OnItemChildClickListener());

        ImageView publishImgIv = helper.getView(R.id.publish_img_iv);
        // Blank entries load the bundled add placeholder through Glide, and any other string is
        // loaded as an image path or URL.
        if(StringUtils.isBlank(item)) {
            Glide.with(BaseApplication.getContext()).load(R.mipmap.dymic_add_img_add).into(publishImgIv);
        }else {
            Glide.with(BaseApplication.getContext()).load(item).into(publishImgIv);
        }

        ImageButton cancelIv = helper.getView(R.id.cancel_iv);
        // Both conditions must hold. With ["a.jpg", ""], the second row hides cancel and the first
        // shows it, while a blank entry anywhere else keeps its cancel button.
        if(this.getData().size()-1 == position && StringUtils.isBlank(item) ) {
            cancelIv.setVisibility(View.GONE);
        }else {
            cancelIv.setVisibility(View.VISIBLE);
        }

    }

}
