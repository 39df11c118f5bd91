/*
 * Binds follower rows with a name, a formatted follow time, a circular avatar, a circular role
 * badge, an age/gender badge chosen by building an image name, and a follow button. The button's
 * text and background show whether the follow is mutual. The row container and the follow button
 * both report taps as item child clicks, so a listener can tell them apart by view id. All images
 * load through Glide bound to the application context.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.FanVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class FanAdapter extends BaseQuickAdapter<FanVo> {



    public FanAdapter(List<FanVo> data) {
        super(R.layout.item_fan,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FanVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.msg_con_cl,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.fan_dtl_follow_btn,new OnItemChildClickListener());
        helper.setText(R.id.fan_dtl_til_tv,item.getUserName());
        // The creation date string goes through the calendar helper's friendly formatting before
        // it is shown.
        helper.setText(R.id.fan_dtl_time_tv, CalendarUtil.friendly_time(item.getCreate_date_str()));

        ImageView proIv = helper.getView(R.id.fan_dtl_pro_iv);

        // The role badge and the avatar both use a CircleCrop bitmap transform, so each image is
        // cropped to a circle before display.
        Glide.with(BaseApplication.getContext()).
                load(UserUtil.getUserRoles(item.getUserRoles())).
                apply(RequestOptions.bitmapTransform(new CircleCrop())
                ).into(proIv);

        ImageView photoIv = helper.getView(R.id.fan_dtl_photo_iv);
        Glide.with(BaseApplication.getContext()).
                load(item.getIcoImg()).
                apply(RequestOptions.bitmapTransform(new CircleCrop())
                ).into(photoIv);

        ImageView ageSexIv = helper.getView(R.id.dtl_age_sex_tv);
        // Only a non-blank sex value of exactly "1" selects the male image set; null, blank or any
        // other value falls to the female set. The age is spliced into the file name, e.g. sex "1"
        // with age 25 loads a file named "1-25.png" from the male folder.
        if (!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")){
            String url = "https://images.app.example/ageSex/male/" + "1-"+item.getAge() + ".png";
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(ageSexIv);
        }else {
            String url = "https://images.app.example/ageSex/female/" + "2-"+item.getAge() + ".png";
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(ageSexIv);
        }
        Button followBtn  = helper.getView(R.id.fan_dtl_follow_btn);
        // An isHu value of "1" gives the mutual label with the normal button background. Any other
        // value shows the plain follow label with the other background.
        if (item.getIsHu().equals("1")){
            followBtn.setText("互相关注");
            followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
        }else {
            followBtn.setText("关注");
            followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
        }




    }
}
