/*
 * Fills share_tv of each item_text_popup2 row with its string, giving the first row a rounded-top
 * background and every other row plain white.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;

import java.util.List;

public class TextPopupAdapter2 extends BaseQuickAdapter<String> {

    public TextPopupAdapter2(List<String> lst){
        super(R.layout.item_text_popup2, lst);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.share_cl,new BaseQuickAdapter.OnItemChildClickListener());
        TextView tv = helper.getView(R.id.share_tv);
        // Both branches set a background, so a recycled view that was row 0 loses the rounded top
        // when it is rebound to a lower row.
        if (pos == 0){
            tv.setBackground(mContext.getResources().getDrawable(R.drawable.popup_top_corner_bg));
        }else {
            tv.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        tv.setText(item);






    }
}
