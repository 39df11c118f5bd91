/*
 * Lists floor labels as item_trad_til tabs, appending "F" to each string, so "3" shows as "3F".
 * The row whose adapter position equals selFloor is white and the rest are light grey.
 */
package com.garvorix.zhangqiu.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;

import java.util.List;

public class TradTilAdapter extends BaseQuickAdapter<String> {

    /**
     * Adapter position of the highlighted floor. It starts at the first row.
     */
    private int selFloor = 0;

    public TradTilAdapter(List<String> lst){
        super(R.layout.item_trad_til, lst);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.trad_tv,new BaseQuickAdapter.OnItemChildClickListener());


        helper.setText(R.id.trad_tv,item+"F");
        TextView bgTv = helper.getView(R.id.trad_tv);
        // Both branches set a colour, so a recycled view never keeps an old highlight.
        if (pos == selFloor){
            bgTv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            bgTv.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }

    }

    public int getSelFloor() {
        return selFloor;
    }

    /**
     * Only stores the value. Rows change colour when they are next bound, so the caller must
     * refresh the adapter after calling this.
     */
    public void setSelFloor(int selFloor) {
        this.selFloor = selFloor;
    }
}
