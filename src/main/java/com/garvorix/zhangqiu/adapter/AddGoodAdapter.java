/*
 * Shows uploaded pictures as items with a delete button each. A blank string stands for the add
 * tile.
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

/**
 * 展示上传的图片和添加
 */
public class AddGoodAdapter extends BaseQuickAdapter<String> {

    public AddGoodAdapter(List<String> data) {
        super(R.layout.item_report_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        final  int pos=helper.getAdapterPosition();
        // The picture and the delete button both report taps to the item child click listener,
        // which tells them apart by view id.
        helper.setOnClickListener(R.id.publish_img_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.cancel_iv, new OnItemChildClickListener());
        final ImageView publishImg=helper.getView(R.id.publish_img_iv);
        // A blank entry shows the local add icon instead of loading a URL.
        if(StringUtils.isBlank(item)){
            Glide.with(BaseApplication.getContext()).load(R.mipmap.up_good_add_white).into(publishImg);
        }else{
            Glide.with(BaseApplication.getContext()).load(item).into(publishImg);
        }
        ImageButton delBtn=helper.getView(R.id.cancel_iv);
        // The last position hides the delete button, so the add tile is expected at the end. With
        // three items, only position 2 has no delete button.
        if((getData().size()-1)==pos){
            delBtn.setVisibility(View.GONE);
        }else{
            delBtn.setVisibility(View.VISIBLE);
        }

    }
}
