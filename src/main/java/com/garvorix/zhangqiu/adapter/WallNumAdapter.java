/*
 * Fills each item_wall_num row's til_tv with a WallNumVo title and styles it by the item's own
 * selected flag. A selected item gets the selected background with white text; otherwise it gets
 * the normal background with grey text. Clicks on til_tv go to item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.WallNumVo;

import java.util.List;

public class WallNumAdapter extends BaseQuickAdapter<WallNumVo> {

    public WallNumAdapter(List<WallNumVo> lst){
        super(R.layout.item_wall_num, lst);

    }

    @Override
    protected void convert(BaseViewHolder helper, WallNumVo item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.til_tv,new BaseQuickAdapter.OnItemChildClickListener());


        helper.setText(R.id.til_tv,item.getTil());
        TextView tilTv = helper.getView(R.id.til_tv);
        // Selection lives in each WallNumVo, not in the adapter, so changing it means updating the
        // items and rebinding the rows.
        if (item.isSelected()){
            tilTv.setBackground(mContext.getResources().getDrawable(R.drawable.wall_num_sel_draw));
            tilTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }else {
            tilTv.setBackground(mContext.getResources().getDrawable(R.drawable.wall_num_nor_draw));
            tilTv.setTextColor(mContext.getResources().getColor(R.color.col_666));
        }
        tilTv.setText(item.getTil());

    }
}
