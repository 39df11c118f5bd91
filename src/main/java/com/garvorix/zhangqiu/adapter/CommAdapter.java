/*
 * Fills each item_comm row from one CommVo with the actor's name, action text, a relative time, a
 * circle-cropped role badge and avatar, an age-and-sex badge, and a preview of the content that
 * was replied to. convert hides every preview view before it picks one, so a reused row never
 * keeps another item's preview. Taps on the row body and on the avatar go to the adapter's
 * child-click handling.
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
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.CommVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class CommAdapter extends BaseQuickAdapter<CommVo> {

    public CommAdapter(List<CommVo> data) {
        super(R.layout.item_comm, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.fan_dtl_photo_iv, new OnItemChildClickListener());

        helper.setText(R.id.fan_dtl_til_tv,item.getUserName());
        helper.setText(R.id.fan_tip_tv,item.getActionContent());
        // CalendarUtil turns the raw creation date string into the display text before it is
        // shown.
        helper.setText(R.id.fan_dtl_time_tv, CalendarUtil.friendly_time(item.getCreateDateStr()));

        ImageView fanDtlProIv = helper.getView(R.id.fan_dtl_pro_iv);
        // The image loaded here is whatever UserUtil derives from the user's roles, and it is
        // cropped to a circle like the avatar below.
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(item.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(fanDtlProIv);
        ImageView fanDtlPhotoIv = helper.getView(R.id.fan_dtl_photo_iv);
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(fanDtlPhotoIv);

        ImageView dtlAgeSexTv = helper.getView(R.id.dtl_age_sex_tv);
        String url = "";
        // Only a sex of exactly "1" picks the male image, and blank, null or any other value falls
        // to the female one. The file name joins a fixed prefix with the age, so age 25 gives
        // 1-25.png for male and 2-25.png for female.
        if(!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")){
            url = "https://images.example/ageSex/male/1-"+item.getAge()+".png";
            Glide.with(BaseApplication.getContext()).load(url).into(dtlAgeSexTv);
        }else{
            url = "https://images.example/ageSex/female/2-"+item.getAge()+".png";
            Glide.with(BaseApplication.getContext()).load(url).into(dtlAgeSexTv);
        }

        ImageView dymicIv = helper.getView(R.id.dymic_iv);
        ImageView dymicPlayIv = helper.getView(R.id.dymic_play_iv);
        TextView dymicTv = helper.getView(R.id.dymic_tv);
        // All three preview views are hidden first, so a content type outside 1 to 3 leaves the
        // row with no preview.
        dymicIv.setVisibility(View.GONE);
        dymicPlayIv.setVisibility(View.GONE);
        dymicTv.setVisibility(View.GONE);
        switch (item.getReplyContentType()){
            // Type 1 shows the cover with the play overlay on top, type 2 the cover alone, and
            // type 3 only the reply text.
            case "1":
                Glide.with(BaseApplication.getContext()).load(item.getCoverUrl()).into(dymicIv);
                dymicIv.setVisibility(View.VISIBLE);
                dymicPlayIv.setVisibility(View.VISIBLE);
                break;
            case "2":
                Glide.with(BaseApplication.getContext()).load(item.getCoverUrl()).into(dymicIv);
                dymicIv.setVisibility(View.VISIBLE);
                break;
            case "3":
                dymicTv.setText(item.getReplyContent());
                dymicTv.setVisibility(View.VISIBLE);
                break;
        }
    }

}
