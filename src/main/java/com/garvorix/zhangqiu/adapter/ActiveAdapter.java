/*
 * Renders each activity banner row in a BaseQuickAdapter list. A row holds a title, a content
 * line, an image loaded by Glide, and a status label that is styled by the item's run flag.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.ActiveVo;

import java.util.List;

public class ActiveAdapter extends BaseQuickAdapter<ActiveVo> {


    public ActiveAdapter(List<ActiveVo> data) {
        super(R.layout.item_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActiveVo item) {
        final int pos = helper.getAdapterPosition();
        // Registers the row container as a child-click target, so the owning screen's item child
        // click listener receives taps on it.
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setText(R.id.ban_con,item.getBanTitle());
        // The banner content, not a time, is what goes into ban_time_tv.
        helper.setText(R.id.ban_time_tv,item.getBanContent());
        ImageView img=helper.getView(R.id.ban_iv);
        Glide.with(BaseApplication.getContext()).load(item.getAppImgUrl()).into(img);

        TextView banStatuTv=helper.getView(R.id.ban_statu_tv);
        // Only the value "1" counts as running and gets the follow style; every other value shows
        // the expired label and style.
        if(item.getIsRun().equals("1")){
            banStatuTv.setText("进行中");
            banStatuTv.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
        }else{
            banStatuTv.setText("已过期");
            banStatuTv.setBackground(mContext.getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
        }
    }
}
