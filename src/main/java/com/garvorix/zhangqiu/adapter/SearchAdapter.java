/*
 * Binds each user from a search result into an item_search row: name, circular role badge and
 * avatar, an age-and-sex image, a local or non-local area badge, a follow button and an optional
 * district. Every view is set on both branches of each choice, so a recycled row never keeps the
 * previous user's image, button text or visibility.
 */
package com.garvorix.zhangqiu.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.FollowVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class SearchAdapter  extends BaseQuickAdapter<FollowVo> {

    public SearchAdapter(List<FollowVo> data) {super(R.layout.item_search, data);}

    @SuppressLint("CheckResult")
    @Override
    protected void convert(BaseViewHolder helper, FollowVo item) {

        int position = helper.getAdapterPosition();
        // Both views are wired through OnItemChildClickListener, so the hosting screen can tell a
        // tap on the row from a tap on the follow button by view id.
        helper.setOnClickListener(R.id.msg_con_cl, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.fan_dtl_follow_btn, new BaseQuickAdapter.OnItemChildClickListener());

        helper.setText(R.id.fan_dtl_til_tv, item.getUserName());
        ImageView roleIv = helper.getView(R.id.fan_dtl_pro_iv);
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(item.getUserRoles())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(roleIv);

        ImageView icoIv = helper.getView(R.id.fan_dtl_photo_iv);
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(icoIv);

        ImageView ageSexTv = helper.getView(R.id.dtl_age_sex_tv);
        // Only the exact string "1" selects the male image set, and blank, null or any other value
        // falls to the female set. The age is pasted into the file name, so sex "1" with age 23
        // loads .../male/1-23.png.
        if(!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")){
            String url = "https://images.example/ageSex/male/1-"+item.getAge()+".png";
            Glide.with(BaseApplication.getContext()).load(url).into(ageSexTv);
        } else {
            String url = "https://images.example/ageSex/female/2-"+item.getAge()+".png";
            Glide.with(BaseApplication.getContext()).load(url).into(ageSexTv);
        }

        //查询本地和外地
        ImageView areaIdIv = helper.getView(R.id.fan_dtl_area_tv);
        String areaIdUrl = "";
        // A realAreaId of 1 shows the local badge, and every other value shows the non-local one.
        if(item.getRealAreaId() == 1){
            areaIdUrl = "https://images.example/ageSex/areaId/local.png";
        } else {
            areaIdUrl = "https://images.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(BaseApplication.getContext()).load(areaIdUrl).into(areaIdIv);


        Button followBtn = helper.getView(R.id.fan_dtl_follow_btn);
        // An isFollow of 1 shows "已关注" on the muted background. Any other value offers "关注" on the
        // active background.
        if(item.getIsFollow() == 1){
            followBtn.setText("已关注");
            followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
        } else {
            followBtn.setText("关注");
            followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
        }

        TextView cityTv = helper.getView(R.id.fan_dtl_city_tv);
        // A blank district hides the view with GONE, so it takes no space in the row.
        if(!StringUtils.isBlank(item.getDistrict())){
            cityTv.setText(item.getDistrict());
            cityTv.setVisibility(View.VISIBLE);
        } else {
            cityTv.setText(item.getDistrict());
            cityTv.setVisibility(View.GONE);
        }

    }

}
