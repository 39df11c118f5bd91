/*
 * Binds each MsgTilVo to one msg_til_item row: a title, an icon from the item's drawable resource
 * id, and a count badge, with taps on msg_til_cl routed to the base adapter's item-child click
 * handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.MsgTilVo;

import java.util.List;

public class MsgTilAdapter extends BaseQuickAdapter<MsgTilVo> {
    public MsgTilAdapter(List<MsgTilVo> data) {
        super(R.layout.msg_til_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgTilVo item) {
        helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_til_cl, new OnItemChildClickListener());
        helper.setText(R.id.msg_til_tv, item.getTil());

        ImageView iv = helper.getView(R.id.msg_til_iv);
        // getImg() has to return a drawable resource id, and the drawable becomes the icon's
        // background rather than its image source.
        iv.setBackground(mContext.getResources().getDrawable(item.getImg()));

        TextView count_tv = helper.getView(R.id.msg_count_tv);

        // Badge rule: a count of 0 hides the badge, 1 to 99 show the number, and anything higher
        // shows 99+, so 150 becomes 99+ and 7 stays 7; each shown branch sets VISIBLE again
        // because a recycled row may have been hidden.
        if(item.getCount() == 0){
            count_tv.setVisibility(View.GONE);
        }else if(item.getCount() > 99){
            helper.setText(R.id.msg_count_tv, "99+");
            count_tv.setVisibility(View.VISIBLE);
        }else{
            helper.setText(R.id.msg_count_tv, item.getCount() + "");
            count_tv.setVisibility(View.VISIBLE);
        }
    }
}
