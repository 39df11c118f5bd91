/*
 * Binds ChatTilGroupVo users to item_online rows, showing name, district, distance, avatar, a role
 * image, and badge images for sex with age and for local or non-local area. Two child views are
 * wired for item-child clicks. Every image loads through Glide with the application context, and
 * the role image and avatar are circle-cropped.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ChatTilGroupVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class OnLineAdapter extends BaseQuickAdapter<ChatTilGroupVo> {
    public OnLineAdapter(List<ChatTilGroupVo> data) {
        super(R.layout.item_online, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTilGroupVo item) {
        helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.on_line_follow_btn, new OnItemChildClickListener());

        helper.setText(R.id.fan_dtl_til_tv, item.getUserName());
        helper.setText(R.id.fan_dtl_city_tv, item.getDistrict());
        // The distance is divided by 1000f and printed without rounding, so 2500 shows as 离家2.5KM.
        helper.setText(R.id.fan_dtl_distance_tv, "离家" + item.getDistance() / 1000f + "KM");
        ImageView pro = helper.getView(R.id.fan_dtl_pro_iv);
        // Whatever UserUtil.getUserRoles returns for the user's roles is passed straight to Glide
        // and circle-cropped like the avatar.
        Glide.with(BaseApplication.getContext())
                .load(UserUtil.getUserRoles(item.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(pro);

        ImageView headIv = helper.getView(R.id.fan_dtl_photo_iv);
        Glide.with(BaseApplication.getContext())
                .load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(headIv);

        ImageView ageSexIv = helper.getView(R.id.dtl_age_sex_tv);
        // Only a non-blank sex of "1" gets the male badge; a blank or any other value gets the
        // female one. The birthday value is inserted into the image file name.
        if (!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")) {
            String url = "https://images.example/ageSex/male/1-" + item.getUserBirthday() + ".png";
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(ageSexIv);
        } else {
            String url = "https://images.example/ageSex/female/2-" + item.getUserBirthday() + ".png";
            Glide.with(BaseApplication.getContext())
                    .load(url)
                    .into(ageSexIv);
        }
        ImageView area = helper.getView(R.id.fan_dtl_area_tv);
        String areaUrl;
        // Only a realAreaId of exactly 1 gets the local badge; every other id gets the non-local
        // one.
        if (item.getRealAreaId() == 1) {
            areaUrl = "https://images.example/ageSex/areaId/local.png";
        } else {
            areaUrl = "https://images.example/ageSex/areaId/noLocal.png";
        }

        Glide.with(BaseApplication.getContext())
                .load(areaUrl)
                .into(area);
    }
}
