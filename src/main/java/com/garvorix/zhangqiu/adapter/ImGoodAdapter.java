/*
 * Binds ImGoodVo items into one row layout that holds three alternative sections, chosen by the
 * item's type. Type 1 shows a goods card with image, selection mark, name and price. Type 2 shows
 * an add tile, and type 3 shows an icon and a label. All four clickable views are registered for
 * child clicks, so the host tells them apart by view id.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ImGoodVo;

import java.util.List;

public class ImGoodAdapter extends BaseQuickAdapter<ImGoodVo> {
    public ImGoodAdapter(List<ImGoodVo> data) {
        super(R.layout.item_im_good, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImGoodVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.good_cl, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.add_rl, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.other_rl, new BaseQuickAdapter.OnItemChildClickListener());
        helper.setOnClickListener(R.id.good_sel_iv, new BaseQuickAdapter.OnItemChildClickListener());

        ConstraintLayout goodCl = helper.getView(R.id.good_cl);
        ConstraintLayout addRl = helper.getView(R.id.add_rl);
        ConstraintLayout otherRl = helper.getView(R.id.other_rl);
        // All sections are hidden first, so a recycled row never shows the section of the item it
        // held before.
        goodCl.setVisibility(View.GONE);
        addRl.setVisibility(View.GONE);
        otherRl.setVisibility(View.GONE);

        // If the type is not 1, 2 or 3, all three sections stay hidden and the row is blank.
        if (item.getType() == 1) {
            goodCl.setVisibility(View.VISIBLE);
            ImageView goodIv = helper.getView(R.id.good_iv);
            Glide.with(BaseApplication.getContext()).load(item.getGoodImg()).into(goodIv);
            ImageView goodSelIv = helper.getView(R.id.good_sel_iv);
            // Both branches set a background, so the selection mark always matches the current
            // isSel value even on a recycled view.
            if (item.isSel()) {
                goodSelIv.setBackground(mContext.getResources().getDrawable(R.mipmap.im_good_sel));
            } else {
                goodSelIv.setBackground(mContext.getResources().getDrawable(R.mipmap.im_good_nor));
            }
            helper.setText(R.id.good_name_tv, item.getGoodName());
            // The price is shown with a yuan sign in front, so a price of 12.5 gives "¥12.5".
            helper.setText(R.id.good_price_tv, "¥" + item.getGoodPrice());
        } else if (item.getType() == 2) {
            addRl.setVisibility(View.VISIBLE);
        } else if (item.getType() == 3) {
            otherRl.setVisibility(View.VISIBLE);
            ImageView otherIv = helper.getView(R.id.other_iv);
            // getOtherImg must return a drawable resource id, because it is passed straight to
            // getDrawable.
            otherIv.setBackground(mContext.getResources().getDrawable(item.getOtherImg()));
            helper.setText(R.id.other_tv, item.getGoodName());
        }

    }
}
