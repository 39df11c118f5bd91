/*
 * Shows each group member avatar as a circle-cropped image, and the item container forwards taps
 * to the child click listener.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ChatTilGroupVo;

import java.util.List;

// 创建群聊第一页的头像
public class ChatGroupTilAdapter extends BaseQuickAdapter<ChatTilGroupVo> {

    public ChatGroupTilAdapter(List<ChatTilGroupVo> data) {
        super(R.layout.item_chat_group_til, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatTilGroupVo item) {
        final int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.til_cl, new OnItemChildClickListener());

        ImageView groupIv=helper.getView(R.id.group_iv);
        // bitmapTransform with CircleCrop crops the loaded image to a circle. The load uses the
        // application context rather than this list's host.
        Glide.with(BaseApplication.getContext()).load(item.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(groupIv);
    }
}
