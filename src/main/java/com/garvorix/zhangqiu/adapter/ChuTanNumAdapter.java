/*
 * Renders quantity choices as text chips. Each chip's background and text color follow the item's
 * selected flag.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ChuTanNumVo;

import java.util.List;

// 数量适配
public class ChuTanNumAdapter extends BaseQuickAdapter<ChuTanNumVo> {

    public ChuTanNumAdapter(List<ChuTanNumVo> data) {
        super(R.layout.item_wall_num, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChuTanNumVo item) {
        final int pos = helper.getAdapterPosition();
        // The text view itself is the click target, so a tap anywhere on the chip reaches the
        // child click listener.
        helper.setOnClickListener(R.id.til_tv, new OnItemChildClickListener());

        helper.setText(R.id.til_tv, item.getDesc());
        TextView numTv = helper.getView(R.id.til_tv);
        // Selected items get the filled background with white text, and the others get the outline
        // background with col_666 text. The screen must change isSelected and refresh the list to
        // move the highlight.
        if (item.isSelected()) {
            numTv.setBackground(mContext.getResources().getDrawable(R.drawable.wall_num_sel_draw));
            numTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            numTv.setBackground(mContext.getResources().getDrawable(R.drawable.chutan_num_nor_draw));
            numTv.setTextColor(mContext.getResources().getColor(R.color.col_666));
        }
    }
}
