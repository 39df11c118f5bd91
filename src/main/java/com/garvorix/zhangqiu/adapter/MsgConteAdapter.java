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
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MsgContVo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.tencent.imsdk.TIMConversationType;

import java.util.List;

/**
 * Binds one conversation row: title, avatar, unread badge, last content and relative time, inside
 * a swipe menu.
 */
public class MsgConteAdapter extends BaseQuickAdapter<MsgContVo> {
    public MsgConteAdapter(List<MsgContVo> data) {
        super(R.layout.msg_cont_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MsgContVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_lahei, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_del, new OnItemChildClickListener());

        View lineV = helper.getView(R.id.line_v);
        // The divider is hidden only on the first row.
        if (position != 0) {
            lineV.setVisibility(View.VISIBLE);
        } else {
            lineV.setVisibility(View.GONE);
        }

        SwipeMenuLayout smlItem = helper.getView(R.id.sml_item);
        // Any swipe menu left open on a recycled row is closed before rebinding.
        smlItem.quickClose();

        helper.setText(R.id.msg_con_til_tv, item.getTil());

        ImageView msgConIv = helper.getView(R.id.msg_con_iv);
        // Message type 2 is a chat conversation and may be swiped; every other type is not.
        if (item.getMsgType() == 2) {
            smlItem.setSwipeEnable(true);
            if (!StringUtils.isBlank(item.getImImg())) {
                Glide.with(mContext).load(item.getImImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(msgConIv);
            } else {
                // With no image, a single chat shows the default photo and a group the group icon;
                // any other type leaves the previous image.
                if (item.getType().equals(TIMConversationType.C2C)) {
                    Glide.with(mContext).load(R.mipmap.def_photo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(msgConIv);
                } else if (item.getType().equals(TIMConversationType.Group)) {
                    Glide.with(mContext).load(R.drawable.conversation_group).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(msgConIv);
                }
            }
        } else {
            smlItem.setSwipeEnable(false);
            Glide.with(mContext).load(item.getImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(msgConIv);
        }

        TextView countTv = helper.getView(R.id.msg_con_count_tv);
        // A count of 0 hides the badge; above 99 it shows "99+", e.g. 150 shows "99+" and 42 shows
        // "42".
        if (item.getCount() == 0) {
            countTv.setVisibility(View.GONE);
            helper.setText(R.id.msg_con_con_tv, item.getContent());
        } else {
            if (item.getCount() > 99) {
                helper.setText(R.id.msg_con_count_tv, "99+");
                countTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.msg_con_con_tv, item.getContent());
            } else {
                helper.setText(R.id.msg_con_count_tv, item.getCount() + "");
                countTv.setVisibility(View.VISIBLE);
                helper.setText(R.id.msg_con_con_tv, item.getContent());
            }
        }
        helper.setText(R.id.msg_con_time_tv, CalendarUtil.friendly_time(item.getTime()));
    }
}
