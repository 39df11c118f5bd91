/*
 * Binds each DayTaskVo to an item_week_task row with its name, cash and activity rewards, image
 * and a status button. Rows with taskStatus "2" are hidden unless showFinsh is set. Status "0",
 * "1" or "2" picks the right_ib image, and clicks on right_ib go to item-child click handling.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DayTaskVo;

import java.util.List;

public class WeekTaskAdapter extends BaseQuickAdapter<DayTaskVo> {

    /**
     * When false, rows with taskStatus "2" have their content hidden. When true, every row shows.
     */
    private boolean showFinsh = false;

    public WeekTaskAdapter(List<DayTaskVo> lst){
        super(R.layout.item_week_task, lst);

    }

    @Override
    protected void convert(BaseViewHolder helper, DayTaskVo item) {
        int pos = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.right_ib,new BaseQuickAdapter.OnItemChildClickListener());

        ConstraintLayout conCl = helper.getView(R.id.msg_con_cl);
        conCl.setVisibility(View.GONE);
        if (showFinsh){
            conCl.setVisibility(View.VISIBLE);
        }else {
            // taskStatus must not be null, because equals is called on it here and the switch
            // below would also throw on null.
            if (!item.getTaskStatus().equals("2")){
                conCl.setVisibility(View.VISIBLE);
            }else {
                conCl.setVisibility(View.GONE);
            }
        }


        helper.setText(R.id.til_tv,item.getTaskName());
        helper.setText(R.id.money_tv,"现金");
        // For example, a taskMoney of 5 and a taskValue of 10 show "+5" beside "现金" and "+10"
        // beside "活跃度".
        helper.setText(R.id.money_val_tv,"+"+item.getTaskMoney());
        helper.setText(R.id.active_tv,"活跃度");
        helper.setText(R.id.active_val_tv,"+"+item.getTaskValue());

        ImageView banIv = helper.getView(R.id.ban_iv);
        Glide.with(BaseApplication.getContext()).load(item.getTaskImg()).into(banIv);

        ImageButton rightIb = helper.getView(R.id.right_ib);


        // A status other than "0", "1" or "2" leaves right_ib with whatever background the view
        // last showed.
        switch (item.getTaskStatus()){
            case "0":
                rightIb.setBackgroundResource(R.mipmap.task_huoqu);
                break;
            case "1":
                rightIb.setBackgroundResource(R.mipmap.task_quwancheng);
                break;
            case "2":
                rightIb.setBackgroundResource(R.mipmap.task_yiwancheng);
                break;
        }

    }

    public boolean isShowFinsh() {
        return showFinsh;
    }

    /**
     * This takes effect only when rows are rebound, so the caller must refresh the adapter for
     * rows to hide or show.
     */
    public void setShowFinsh(boolean showFinsh) {
        this.showFinsh = showFinsh;
    }
}
