/*
 * Binds town cards showing a cover image with selectively rounded corners, the title, one line
 * combining fan and post counts, a description and a follow image button. The card container and
 * the follow button both report taps as item child clicks.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.TownVo;
import com.garvorix.zhangqiu.view.transform.CornerTransform;

import java.util.List;

public class FontTownAdapter extends BaseQuickAdapter<TownVo> {



    public FontTownAdapter(List<TownVo> data) {
        super(R.layout.fond_town_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TownVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.town_cl,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.town_foll_ib,new OnItemChildClickListener());

        ImageView townPhotoIv = helper.getView(R.id.town_photo_iv);

        // The corner radius is read in pixels from a dimension resource and passed to the corner
        // transform. The corner transform then has its except-corner flags set before Glide
        // applies it.
        int corner = mContext.getResources().getDimensionPixelSize(R.dimen.y20);
        CornerTransform transformation = new CornerTransform(mContext, corner);
        transformation.setExceptCorner(false, true, false, true);
        Glide.with(BaseApplication.getContext()).
                load(item.getTownImg()+"?x-oss-process=style/f240").
                apply(new RequestOptions()
                        .transform(transformation)
                ).into(townPhotoIv);
        helper.setText(R.id.town_name, item.getTownTitle());
        // Both counts go into one string with fixed spacing. For example, 12 fans and 3 posts
        // gives the fans label, "12", three spaces, the posts label, then "3".
        helper.setText(R.id.fan_tv, "粉丝"+item.getCountFans()+ "   动态"+item.getActionCount());
        helper.setText(R.id.town_job, item.getFollowDesc());

        ImageButton followIb = helper.getView(R.id.town_foll_ib);
        // Only an isFollow value of "1" shows the "on" image; every other value shows the "off"
        // image.
        if (item.getIsFollow().equals("1")){
            followIb.setBackground(mContext.getResources().getDrawable(R.mipmap.fond_town_foll_on));
        }else {
            followIb.setBackground(mContext.getResources().getDrawable(R.mipmap.fond_town_foll_off));
        }




    }
}
