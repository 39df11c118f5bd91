/*
 * Shows a grid of report images, where a blank entry renders the add-image placeholder instead of
 * a picture. Each row exposes its image and cancel button as child click targets for the adapter's
 * owner. Whether cancel shows depends only on the row's position in the list.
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

public class ReportImgAdapter extends BaseQuickAdapter<String> {
    public ReportImgAdapter(List<String> data) {
        super(R.layout.item_report_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.publish_img_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.cancel_iv, new OnItemChildClickListener());

        ImageView publishImgIv = helper.getView(R.id.publish_img_iv);
        if(StringUtils.isBlank(item)) {
            Glide.with(BaseApplication.getContext()).load(R.mipmap.up_good_add).into(publishImgIv);
        }else {
            Glide.with(BaseApplication.getContext()).load(item).into(publishImgIv);
        }

        ImageButton cancelIv = helper.getView(R.id.cancel_iv);
        // Only the position is checked, so the last row hides cancel whether or not it is blank.
        // With ["a.jpg", "b.jpg"] the second row shows no cancel button, while a blank earlier
        // entry keeps one.
        if(this.getData().size()-1 == position ) {
            cancelIv.setVisibility(View.GONE);
        }else {
            cancelIv.setVisibility(View.VISIBLE);
        }

    }

}
