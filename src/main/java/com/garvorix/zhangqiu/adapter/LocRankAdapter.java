/*
 * Binds LocRankVo entries into a ranked list, where each row's rank comes from its adapter
 * position. Ranks 1 to 3 get image badges and a ring behind the photo. Later ranks show the number
 * as text, with a smaller font as the digit count grows. Each row also shows a role badge, the
 * avatar, an age/sex image, a local or non-local marker, the city and the distance in kilometres.
 */
package com.garvorix.zhangqiu.adapter;

import android.util.TypedValue;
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
import com.garvorix.zhangqiu.model.response.LocRankVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class LocRankAdapter extends BaseQuickAdapter<LocRankVo> {
    public LocRankAdapter(List<LocRankVo> data) {
        super(R.layout.item_loc_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocRankVo item) {
        // The adapter position starts at 0.
        int index = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.rank_dis_item_cl, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setText(R.id.til_tv, item.getUserName());
        ImageView numIv = helper.getView(R.id.num_iv);
        TextView numTv = helper.getView(R.id.num_tv);
        ImageView photoBgIv = helper.getView(R.id.photo_bg_iv);
        // num is the one-based rank, so position 0 is rank 1.
        int num = index + 1;
        // Visibility is reset before the switch so a recycled view starts from a known state
        // whatever rank it showed before.
        numIv.setVisibility(View.INVISIBLE);
        photoBgIv.setVisibility(View.VISIBLE);
        // Ranks 1 to 3 hide the text number and show an image badge plus a matching ring drawable
        // behind the photo.
        switch (num) {
            case 1:
                numIv.setVisibility(View.VISIBLE);
                numTv.setVisibility(View.GONE);
                numIv.setBackground(mContext.getResources().getDrawable(R.mipmap.loc_rank_one));
                photoBgIv.setBackground(mContext.getResources().getDrawable(R.mipmap.loc_rank_cir_one));
                break;
            case 2:
                numIv.setVisibility(View.VISIBLE);
                numTv.setVisibility(View.GONE);
                numIv.setBackground(mContext.getResources().getDrawable(R.mipmap.loc_rank_two));
                photoBgIv.setBackground(mContext.getResources().getDrawable(R.mipmap.loc_rank_cir_two));
                break;
            case 3:
                numIv.setVisibility(View.VISIBLE);
                numTv.setVisibility(View.GONE);
                numIv.setBackground(mContext.getResources().getDrawable(R.mipmap.loc_rank_thr));
                photoBgIv.setBackground(mContext.getResources().getDrawable(R.mipmap.loc_rank_cir_thr));
                break;
            default:
                numIv.setVisibility(View.INVISIBLE);
                // Hidden here for text ranks; it is made visible again before the switch, so a
                // recycled top-three row shows it.
                photoBgIv.setVisibility(View.INVISIBLE);
                numTv.setVisibility(View.VISIBLE);
                // The text size shrinks as the rank grows: below 100 uses y32, 100 to 999 uses
                // y16, and 1000 to 9999 uses y8. Position 149 gives rank 150, which uses y16.
                // Ranks of 10000 or more skip every branch and keep whatever size the recycled
                // view last had.
                if (num < 100) {
                    numTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.y32));
                } else if (num < 1000) {
                    numTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.y16));
                } else if (num < 10000) {
                    numTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.y8));
                }
                numTv.setText("" + num);
                break;
        }
        ImageView proIv = helper.getView(R.id.pro_iv);
        // String.valueOf turns the role value into the string that UserUtil.getUserRoles takes.
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(String.valueOf(item.getUserRoles()))).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(proIv);

        ImageView photoIv = helper.getView(R.id.photo_iv);
        // The placeholder is shown until the avatar loads.
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.dymic_pho_place)).into(photoIv);

        ImageView ageSexIv = helper.getView(R.id.age_sex_tv);
        // Only sex "1" picks the male image, and blank, null or any other value gives the female
        // image. Age 30 with sex "1" loads ".../male/1-30.png".
        if (!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")) {
            String url = "https://img.example/ageSex/male/1-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(ageSexIv);
        } else {
            String url = "https://img.example/ageSex/female/2-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(ageSexIv);
        }
        ImageView areaIv = helper.getView(R.id.area_tv);
        String imgUrl = "";
        // A realAreaId of exactly 1 selects the local marker, and every other value selects the
        // non-local one.
        if (item.getRealAreaId() == 1) {
            imgUrl = "https://img.example/ageSex/areaId/local.png";
        } else {
            imgUrl = "https://img.example/ageSex/areaId/noLocal.png";
        }
        Glide.with(BaseApplication.getContext()).load(imgUrl).into(areaIv);
        TextView cityTv = helper.getView(R.id.city_tv);
        // A blank or null city shows a fixed fallback text instead. The view is visible in both
        // cases.
        if (!StringUtils.isBlank(item.getCity())) {
            cityTv.setText(item.getCity());
            cityTv.setVisibility(View.VISIBLE);
        } else {
            cityTv.setText("未知");
            cityTv.setVisibility(View.VISIBLE);
        }
        // The distance is divided by 1000.0 and given the "km" suffix. Floating-point division
        // keeps the fraction, so 1500 becomes 1.5 before MathUtils.doubleToStringWith2 formats it.
        helper.setText(R.id.dis_tv, MathUtils.doubleToStringWith2(item.getDistance() / 1000.0) + "km");
    }
}
