/*
 * Binds rows of a follow list: name, circular role badge and avatar, age/gender badge,
 * local/non-local area badge and an optional district label. Whether the follow button is shown
 * comes from the isMe flag fixed at construction. Its text and background come from each item's
 * mutual and follow flags. Taps on the row and on the button are both reported as item child
 * clicks, keyed by view id.
 */
package com.garvorix.zhangqiu.adapter;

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

public class FollowAdapter extends BaseQuickAdapter<FollowVo> {

    /**
     * Set once in the constructor. When it is false, every row hides its follow button, yet the
     * button's text and background are still updated.
     */
    private boolean isMe;

    public FollowAdapter(List<FollowVo> data,boolean isMe) {
        super(R.layout.item_follow,data);
        this.isMe = isMe;
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.msg_con_cl,new OnItemChildClickListener());
        helper.setOnClickListener(R.id.fan_dtl_follow_btn,new OnItemChildClickListener());
        helper.setText(R.id.fan_dtl_til_tv,item.getUserName());

        ImageView proIv = helper.getView(R.id.fan_dtl_pro_iv);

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

        // Only a non-blank "1" selects the male badge set; anything else, including null, uses the
        // female set. The age forms part of the file name.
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

        ImageView areaIv = helper.getView(R.id.fan_dtl_area_tv);

        String areaUrl = "";
        // A realAreaId of 1 selects the local badge; every other value, 0 included, gets the
        // non-local badge.
        if (item.getRealAreaId() == 1){
            areaUrl = "https://images.app.example/ageSex/areaId/local.png";
        }else {
            areaUrl = "https://images.app.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(BaseApplication.getContext())
                .load(areaUrl)
                .into(areaIv);

        Button followBtn  = helper.getView(R.id.fan_dtl_follow_btn);

        // GONE rather than INVISIBLE, so a hidden button also gives up its space in the row.
        if (isMe){
            followBtn.setVisibility(View.VISIBLE);
        }else {
            followBtn.setVisibility(View.GONE);
        }

        // The mutual flag wins over isFollow: an item with isHu "1" shows the mutual label even
        // when isFollow is 0. Otherwise an isFollow of 1 shows the followed label on the normal
        // background, and any other value shows the follow label on the other background.
        if (item.getIsHu().equals("1")){
            followBtn.setText("互相关注");
            followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
        }else {
            if (item.getIsFollow() == 1){
                followBtn.setText("已关注");
                followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
            }else {
                followBtn.setText("关注");
                followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
            }
        }

        TextView cityTv = helper.getView(R.id.fan_dtl_city_tv);
        // A blank district hides the label with GONE. The text is set in both branches, so a
        // recycled row's label never keeps an earlier district.
        if (!StringUtils.isBlank(item.getDistrict())){
            cityTv.setText(item.getDistrict());
            cityTv.setVisibility(View.VISIBLE);
        }else {
            cityTv.setText(item.getDistrict());
            cityTv.setVisibility(View.GONE);
        }



    }
}
