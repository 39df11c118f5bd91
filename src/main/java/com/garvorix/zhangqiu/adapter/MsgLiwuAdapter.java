/*
 * Binds each GiftVo to one item_msg_liwu row by showing the gift name and its list-coin price,
 * loading the gift image through Glide, and routing taps on msg_con_cl to the base adapter's
 * item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.GiftVo;

import java.util.List;

public class MsgLiwuAdapter extends BaseQuickAdapter<GiftVo> {
    public MsgLiwuAdapter(List<GiftVo> data) {
        super(R.layout.item_msg_liwu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftVo item) {
        helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setText(R.id.name_tv, item.getGiftName());
        // Joining the coin value to an empty string turns the number into text for setText.
        helper.setText(R.id.price_tv, item.getListCoin() + "");

        ImageView giftIv = helper.getView(R.id.gift_iv);

        Glide.with(BaseApplication.getContext()).load(item.getGiftImg()).into(giftIv);
    }
}
