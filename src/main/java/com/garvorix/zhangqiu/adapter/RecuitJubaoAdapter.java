/*
 * Renders a list of report reasons, each showing its text and a selected or unselected background
 * taken from the item's own flag.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.RecuitJubaoVo;

import java.util.List;

public class RecuitJubaoAdapter extends BaseQuickAdapter<RecuitJubaoVo> {
    public RecuitJubaoAdapter(List<RecuitJubaoVo> data) {
        super(R.layout.item_recuit_jubao, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecuitJubaoVo item) {
        int position = helper.getAdapterPosition();

        // Row taps go to the adapter's item-child click callback. This adapter only reflects isSel
        // and never changes it, so the row changes only after the flag is updated and the row is
        // rebound.
        helper.setOnClickListener(R.id.report_item_cl, new OnItemChildClickListener());

        helper.setText(R.id.con_tv, item.getContent());

        ImageView selIb = helper.getView(R.id.sel_ib);
        if(item.isSel()) {
            selIb.setBackgroundResource(R.mipmap.recurit_report_item_sel_bg);
        }else {
            selIb.setBackgroundResource(R.mipmap.recurit_report_item_nor_bg);
        }

    }
}
