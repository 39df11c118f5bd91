/*
 * Binds each comment row of a post's detail list: name, relative time, text, role avatar, like
 * state, age/sex badge, reply count and user icon. Six child views are registered for
 * BaseQuickAdapter child clicks, so taps reach whatever item-child listener the owner sets on the
 * adapter.
 */
package com.garvorix.zhangqiu.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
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
import com.garvorix.zhangqiu.model.response.DymicDtlListVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class DymicDtlAdapter extends BaseQuickAdapter<DymicDtlListVo> {
    /**
     * Role avatar resources matching those of the collection adapter; the role lookup here goes
     * through UserUtil.getUserRoles.
     */
    int[] imgArr = {R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};

    public DymicDtlAdapter(List<DymicDtlListVo> list) {
        super(R.layout.item_dymic_dtl, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DymicDtlListVo vo) {
        holder.getAdapterPosition();

        // Row body, photo, content, more, like and reply are each reported through the adapter's
        // item-child click callback.
        holder.setOnClickListener(R.id.dymic_dtl_item_in_cl, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.dymic_dtl_item_photo_iv, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.dymic_dtl_item_content, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.dymic_dtl_item_more, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.dymic_dtl_item_zan, new OnItemChildClickListener());
        holder.setOnClickListener(R.id.reply_tv, new OnItemChildClickListener());

        holder.setText(R.id.dymic_dtl_item_til_tv, vo.getUserName());
        // The creation date string is turned into display text by CalendarUtil.friendly_time
        // before it is set.
        String timeStr = CalendarUtil.friendly_time(vo.getCreateDateStr());
        holder.setText(R.id.dymic_dtl_item_time_tv, timeStr);
        holder.setText(R.id.dymic_dtl_item_content, vo.getActionContent());

        ImageView proIv = holder.getView(R.id.dymic_dtl_item_pro_iv);
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(vo.getUserRoles())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(proIv);

        ImageButton zanIv = holder.getView(R.id.dymic_dtl_item_zan);
        // The like layout is given only the isZan flag, and the image is then chosen the same way
        // as in the collection rows: 1 shows the zan_00026 frame, anything else shows the like
        // icon.
        UserUtil.setZanLp(mContext, zanIv, vo.getIsZan());
        if (vo.getIsZan() == 1) {//1赞了
            zanIv.setImageResource(R.color.translucent_background);
            zanIv.setBackgroundResource(R.drawable.zan_00026);
        } else {
            zanIv.setImageResource(R.mipmap.like);
            zanIv.setBackgroundResource(R.color.translucent_background);
        }

        ImageView ageSexIv = holder.getView(R.id.age_sex_tv);
        // Any sex value other than "1" shows the female badge, and the age is put into the file
        // name.
        if (!StringUtils.isBlank(vo.getUserSex()) && vo.getUserSex().equals("1")) {//1男
            final String maleUrl = "https://images.example/ageSex/male/1-" + vo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(maleUrl).into(ageSexIv);
        } else {//2女
            final String femaleUrl = "https://images.example/ageSex/female/2-" + vo.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(femaleUrl).into(ageSexIv);
        }

        TextView replyTv = holder.getView(R.id.reply_tv);
        // Starts as null so that a row with no replies clears any arrow left on a recycled view
        // when setCompoundDrawables runs below.
        Drawable drawable = null;
        // A count of 3 shows "3条回复" with the arrow; a count of zero or less shows "回复" with no
        // icon.
        if (vo.getCommentCount() > 0) {
            holder.setText(R.id.reply_tv, vo.getCommentCount() + "条回复");
            drawable = mContext.getResources().getDrawable(R.mipmap.report_arr);
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size here.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        } else {
            holder.setText(R.id.reply_tv, "回复");
        }

        holder.setText(R.id.dymic_dtl_item_zan_tv, vo.getZanCount() + "");
        replyTv.setCompoundDrawables(null, null, drawable, null);

        ImageView photoIv = holder.getView(R.id.dymic_dtl_item_photo_iv);
        // The user icon is cropped into a circle, with no placeholder while it loads.
        Glide.with(BaseApplication.getContext()).load(vo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(photoIv);
    }
}
