/*
 * Binds a list of title items into rows, one clickable label per item, styled by the item's
 * selected flag. The selection state lives on the items, so the label's look changes only when the
 * item is updated and its row is bound again.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DymicTilVo;

import java.util.List;

public class DymicTilAdapter extends BaseQuickAdapter<DymicTilVo> {

    public DymicTilAdapter(List<DymicTilVo> data) {
        super(R.layout.item_dymic_til,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DymicTilVo item) {
        int position = helper.getAdapterPosition();

        // Attaches the adapter's child-click listener to the label, so a tap is reported as a
        // click on this child view rather than on the whole row.
        helper.setOnClickListener(R.id.til_tv,new OnItemChildClickListener());
        helper.setText(R.id.til_tv, item.getTil());

        TextView tilTv = helper.getView(R.id.til_tv);
        // Each branch sets both the background and the text color, so a recycled row never keeps
        // the look of the other state.
        if (item.isSelected()){
            tilTv.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_til_sel_draw));
            tilTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            tilTv.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_til_nor_draw));
            tilTv.setTextColor(mContext.getResources().getColor(R.color.col_666));
        }
        tilTv.setText(item.getTil());

    }
}
