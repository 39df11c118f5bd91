/*
 * Binds one nearby-user row. It shows the user name, a circular role badge, a circular avatar with
 * a placeholder, a gender-and-age icon, a local or non-local icon, the city and the distance in
 * kilometres. The badge and tag icons are loaded remotely: the gender-and-age icon from an address
 * that ends in the age, and the area icon from one of two fixed file names. Taps on the avatar go
 * through the adapter's item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.MathUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.SamDisVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

/**
 * 同城附近
 */
public class SamDisAdapter extends BaseQuickAdapter<SamDisVo> {

    public SamDisAdapter(List<SamDisVo> data) {
        super(R.layout.item_sam_dis, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SamDisVo vo) {
        int adapterPosition = helper.getAdapterPosition();
        // Avatar taps are registered on each bind, so they are reported through the adapter's
        // child-click mechanism rather than through a listener created per row.
        helper.setOnClickListener(R.id.photo_iv, new OnItemChildClickListener());

        helper.setText(R.id.til_tv,vo.getUserName());
        ImageView proIv = helper.getView(R.id.pro_iv);
        // The numeric role is turned into a string, and UserUtil.getUserRoles maps it to the image
        // source for the badge.
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(String.valueOf(vo.getUserRoles()))).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(proIv);// 头像认证图标
        ImageView photoIv = helper.getView(R.id.photo_iv);
        Glide.with(BaseApplication.getContext()).load(vo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.dymic_pho_place)).into(photoIv);// 头像

        ImageView ageSexIv = helper.getView(R.id.age_sex_tv);
        // Only a sex of exactly "1" picks the male image set. A null, blank or any other value
        // falls through to the female set. The age is appended to the file name, e.g. age 25 gives
        // "1-25.png".
        if (!StringUtils.isBlank(vo.getUserSex()) && vo.getUserSex().equals("1")) {//男
            String sexUrl = "https://media.example/ageSex/male/1-" + vo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(sexUrl).into(ageSexIv);
        } else {// 女
            String sexUrl = "https://media.example/ageSex/female/2-" + vo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(sexUrl).into(ageSexIv);
        }
        ImageView areaIv = helper.getView(R.id.area_tv);
        String areaIdStr = "https://media.example/ageSex/areaId/";
        // Only realAreaId 1 gets the local icon; every other value gets the non-local one.
        if (vo.getRealAreaId() == 1) {// 本地
            areaIdStr = areaIdStr + "local.png";
        } else {// 外地
            areaIdStr = areaIdStr + "noLocal.png";
        }
        Glide.with(BaseApplication.getContext()).load(areaIdStr).into(areaIv);
        TextView cityTv = helper.getView(R.id.city_tv);
        // The city view is shown in both branches, and "未知" (unknown) replaces a blank or null
        // city.
        if (!StringUtils.isBlank(vo.getCity())) {
            cityTv.setText(vo.getCity());
            cityTv.setVisibility(View.VISIBLE);
        } else {
            cityTv.setText("未知");
            cityTv.setVisibility(View.VISIBLE);
        }
        // The distance is divided by 1000 before the "km" suffix is added. For example, 1534
        // becomes 1.534, which doubleToStringWith2 then formats.
        helper.setText(R.id.dis_tv, MathUtils.doubleToStringWith2(vo.getDistance()/1000.0)+"km");
    }
}
