/*
 * Binds each ZanVo record into an item_zan list row: user name, creation time, a circle-cropped
 * role badge and avatar, an age/sex badge, and a preview area whose form depends on the content
 * type. The base adapter calls convert once for every row it shows, and rows are reused, so each
 * call must set or reset every view it touches. All images load through Glide with the application
 * context, and convert needs no other call order.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ZanVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

/**
 * Row adapter over a caller-supplied list of ZanVo, and every item uses the single item_zan
 * layout.
 */
public class ZanAdapter extends BaseQuickAdapter<ZanVo> {
    public ZanAdapter(List<ZanVo> datas) {
        super(R.layout.item_zan, datas);
    }
    @Override
    protected void convert(BaseViewHolder holder, ZanVo t) {
        holder.getAdapterPosition();

        // Hands taps on the row container to the adapter's item-child click handling, so a
        // listener registered on the adapter can tell which row was tapped.
        holder.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        holder.setText(R.id.fan_dtl_til_tv,t.getUserName());
        // The raw creation-date string is reformatted by CalendarUtil.friendly_time before it is
        // shown.
        holder.setText(R.id.fan_dtl_time_tv, CalendarUtil.friendly_time(t.getCreateDateStr()));

        ImageView roleIv = (ImageView) holder.getView(R.id.fan_dtl_pro_iv);
        // UserUtil.getUserRoles turns the role value into something Glide can load, and the result
        // is cropped to a circle like the avatar below.
        Glide.with(BaseApplication.getContext())
                .load(UserUtil.getUserRoles(t.getUserRoles()))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(roleIv);


        ImageView iconIv = (ImageView) holder.getView(R.id.fan_dtl_photo_iv);
        Glide.with(BaseApplication.getContext())
                .load(t.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iconIv);


        ImageView ageSexIn = (ImageView) holder.getView(R.id.dtl_age_sex_tv);
        // The badge file is chosen by sex and age: sex "1" uses the male folder with a "1-"
        // prefix. Any other value, including blank or null, falls through to the female folder
        // with "2-". For example, sex "1" and age 25 gives 1-25.png in the male folder.
        String url = "";
        if (!StringUtils.isBlank(t.getUserSex())) {
            if (t.getUserSex().equals("1")) {
                url = "https://images.example/ageSex/male/1-" + t.getAge() + ".png";
                Glide.with(BaseApplication.getContext()).load(url).into(ageSexIn);
            } else {
                url = "https://images.example/ageSex/female/2-" + t.getAge() + ".png";
                Glide.with(BaseApplication.getContext()).load(url).into(ageSexIn);
            }
        } else {
            url = "https://images.example/ageSex/female/2-" + t.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(ageSexIn);
        }

        ImageView dymicIv = (ImageView) holder.getView(R.id.dymic_iv);
        ImageView dymicIcIv = (ImageView) holder.getView(R.id.dymic_play_iv);
        TextView dymicTv = (TextView) holder.getView(R.id.dymic_tv);

        // All three preview views are hidden first because rows are reused; without this, a row
        // last bound to a type "1" item would keep its play icon when reused for a type "3" item.
        dymicIv.setVisibility(View.GONE);
        dymicIcIv.setVisibility(View.GONE);
        dymicTv.setVisibility(View.GONE);
        // A blank or unrecognised content type leaves all three preview views hidden.
        if (!StringUtils.isBlank(t.getContentType())) {
            switch (t.getContentType()) {
                case "1":
                    // The corner radius comes from the y10 dimension, converted to whole pixels
                    // for RoundedCorners.
                    int RADIUS = mContext.getResources().getDimensionPixelSize(R.dimen.y10);
                    RoundedCorners transformation = new RoundedCorners(RADIUS);

                    Glide.with(BaseApplication.getContext())
                            .load(t.getCoverUrl())
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .into(dymicIv);
                    dymicIv.setVisibility(View.VISIBLE);
                    // Only type "1" shows the play icon over the cover; type "2" shows the cover
                    // alone.
                    dymicIcIv.setVisibility(View.VISIBLE);

                    break;
                case "2":
                    int RAD = mContext.getResources().getDimensionPixelSize(R.dimen.y10);
                    RoundedCorners transf = new RoundedCorners(RAD);

                    Glide.with(BaseApplication.getContext())
                            .load(t.getCoverUrl())
                            .apply(RequestOptions.bitmapTransform(transf))
                            .into(dymicIv);

                    dymicIv.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    // Type "3" has no cover, and only the action text is shown.
                    dymicTv.setText(t.getActionContent());
                    dymicTv.setVisibility(View.VISIBLE);
                    break;
            }
        }

    }
}
