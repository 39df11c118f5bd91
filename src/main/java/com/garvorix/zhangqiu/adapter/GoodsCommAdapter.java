/*
 * Binds each GoodsCommVo to one comment row and nests a second RecyclerView for that comment's
 * replies. The row shows the user name, a relative time, the content, a role badge, a like button
 * with its count, an age/sex image, the avatar and the reply list. Six child views are registered
 * with BaseQuickAdapter's OnItemChildClickListener, so taps on them reach the host's child-click
 * callback. Every bind builds a new GoodsCommReplyAdapter from the item's comment list.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.garvorix.zhangqiu.model.response.GoodsCommVo;
import com.garvorix.zhangqiu.utils.UserUtil;

import java.util.List;

public class GoodsCommAdapter extends BaseQuickAdapter<GoodsCommVo> {
    public GoodsCommAdapter(List<GoodsCommVo> data) {
        super(R.layout.item_goods_comm, data);
    }

    int[] imgArr = new int[]{R.mipmap.jin, R.mipmap.mu, R.mipmap.shui, R.mipmap.huo, R.mipmap.tu};

    @Override
    protected void convert(BaseViewHolder helper, GoodsCommVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.dymic_dtl_item_in_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_photo_iv, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_content, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_more, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.dymic_dtl_item_zan, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.reply_tv, new OnItemChildClickListener());

        helper.setText(R.id.dymic_dtl_item_til_tv, item.getUserName());
        // The raw date string is handed to CalendarUtil.friendly_time, and whatever text it
        // returns is shown as is.
        helper.setText(R.id.dymic_dtl_item_time_tv, CalendarUtil.friendly_time(item.getCreateDateStr()));

        helper.setText(R.id.dymic_dtl_item_content, item.getActionContent());

        ImageView proIv = helper.getView(R.id.dymic_dtl_item_pro_iv);
        // UserUtil.getUserRoles maps the role string to an image that Glide loads, circle-cropped,
        // into the badge view.
        Glide.with(BaseApplication.getContext()).load(UserUtil.getUserRoles(item.getUserRoles())).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(proIv);

        ImageButton zanIb = helper.getView(R.id.dymic_dtl_item_zan);
        // The liked look is used only when the role string is non-blank and isZan is 1; otherwise
        // the plain like icon is shown. Both branches set an image, so a recycled row never keeps
        // the previous item's icon.
        if (!StringUtils.isBlank(item.getUserRoles()) && item.getIsZan() == 1) {
            zanIb.setImageResource(UserUtil.getUserRoles(item.getUserRoles()));
        } else {
            zanIb.setImageResource(R.mipmap.like);
        }

        ImageView sexIv = helper.getView(R.id.age_sex_tv);
        // Only sex "1" picks the male path; blank, null or any other value falls to the female
        // path. Age is put into the file name, so sex "1" with age 25 gives ".../male/1-25.png".
        if (!StringUtils.isBlank(item.getUserSex()) && item.getUserSex().equals("1")) {
            String url = "https://img.example/ageSex/male/1-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(sexIv);
        } else {
            String url = "https://img.example/ageSex/female/2-" + item.getAge() + ".png";
            Glide.with(BaseApplication.getContext()).load(url).into(sexIv);
        }

        TextView replyTv = helper.getView(R.id.reply_tv);
        helper.setText(R.id.reply_tv, "回复");
        // Appending an empty string turns the int count into text, so it is shown as a number
        // rather than used as a resource id.
        helper.setText(R.id.dymic_dtl_item_zan_tv, item.getZanCount() + "");
        ImageView photoIv = helper.getView(R.id.dymic_dtl_item_photo_iv);
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(photoIv);

        // A new reply adapter and a new vertical LinearLayoutManager are created on every bind, so
        // a recycled row always shows the current item's replies.
        GoodsCommReplyAdapter adapter = new GoodsCommReplyAdapter(item.getCommentList());
        RecyclerView replyRv = helper.getView(R.id.reply_rv);
        replyRv.setAdapter(adapter);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(RecyclerView.VERTICAL);
        replyRv.setLayoutManager(llm);
    }
}
