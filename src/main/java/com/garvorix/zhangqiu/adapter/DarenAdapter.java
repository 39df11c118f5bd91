/*
 * Binds each DarenVo to an item_daren row in a ranked list with the user's name, a circle-cropped
 * role badge and avatar, a like count, a rank badge and a follow button. The rank comes from the
 * row's adapter position, so list order alone decides who gets a badge. The follow button's label
 * and background reflect the item's follow flag. Taps on the row body and on the follow button go
 * to the adapter's child-click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DarenVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class DarenAdapter extends BaseQuickAdapter<DarenVo> {

    public DarenAdapter(List<DarenVo> data) {
        super(R.layout.item_daren, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DarenVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.fan_dtl_follow_btn, new OnItemChildClickListener());
        helper.setText(R.id.fan_dtl_til_tv,item.getUserName());

        ImageView fanDtlProIv = helper.getView(R.id.fan_dtl_pro_iv);
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(item.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(fanDtlProIv);
        ImageView fanDtlPhotoIv = helper.getView(R.id.fan_dtl_photo_iv);
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(fanDtlPhotoIv);
        Button followBtn = helper.getView(R.id.fan_dtl_follow_btn);
        ImageView guanIv = helper.getView(R.id.guan_iv);
        // rank badge only for the first three entries
        switch (position +1){
            case 1:
                guanIv.setVisibility(View.VISIBLE);
                guanIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.daren_rank_one));
                break;
            case 2:
                guanIv.setVisibility(View.VISIBLE);
                guanIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.daren_rank_two));
                break;
            case 3:
                guanIv.setVisibility(View.VISIBLE);
                guanIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.daren_rank_thr));
                break;
            default:
                // INVISIBLE rather than GONE keeps the badge's space in the layout for rows past
                // third place.
                guanIv.setVisibility(View.INVISIBLE);
                break;
        }
        // The count is wrapped in fixed text, so a zan count of 12 reads 获赞12次.
        helper.setText(R.id.zan_count_tv,"获赞"+item.getZanCount()+"次");
        followBtn.setVisibility(View.VISIBLE);
        // Only a flag of exactly 1 shows the followed label with the plain background, and any
        // other value shows the follow prompt. Both branches set the text and the background,
        // because the button view is reused across rows.
        if(item.getIsFollow()==1){
            followBtn.setText("已关注");
            followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
        }else{
            followBtn.setText("关注");
            followBtn.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
        }

    }


}
