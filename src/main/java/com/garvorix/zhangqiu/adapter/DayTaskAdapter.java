/*
 * Lists daily tasks in item_day_task rows, each with a name, a cash reward, an activity reward, an
 * image and an action button whose picture follows the task status. The showFinsh flag decides
 * whether tasks with status "2" are shown or collapsed. convert reads the flag on each bind, and
 * taps on the button go to the adapter's child-click handling.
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

public class DayTaskAdapter extends BaseQuickAdapter<DayTaskVo> {

    /**
     * The flag is false by default, so a new adapter hides rows whose task status is "2".
     */
    private boolean showFinsh = false;

    public DayTaskAdapter(List<DayTaskVo> data) {
        super(R.layout.item_day_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayTaskVo item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.right_ib, new OnItemChildClickListener());

        ConstraintLayout msgConCl = helper.getView(R.id.msg_con_cl);

        msgConCl.setVisibility(View.GONE);
        // With the flag set, every row is visible. Otherwise a row shows only when its status is
        // not "2", so statuses "0" and "1" stay visible.
        if(showFinsh){
            msgConCl.setVisibility(View.VISIBLE);
        }else{
            if(!item.getTaskStatus().equals("2")){
                msgConCl.setVisibility(View.VISIBLE);
            }else{
                msgConCl.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.til_tv,item.getTaskName());
        helper.setText(R.id.money_tv,"现金");
        // Each reward gets a leading plus sign, so a task money of 5 reads +5.
        helper.setText(R.id.money_val_tv,"+"+item.getTaskMoney());
        helper.setText(R.id.active_tv,"活跃度");
        helper.setText(R.id.active_val_tv,"+"+item.getTaskValue());
        ImageView banIv = helper.getView(R.id.ban_iv);
        Glide.with(BaseApplication.getContext()).load(item.getTaskImg()).into(banIv);
        ImageButton rightIb = helper.getView(R.id.right_ib);
        // Statuses "0", "1" and "2" each map to their own button image, and other values set none
        // here.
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
     * This only stores the flag, so rows already on screen change only after the caller refreshes
     * the adapter.
     */
    public void setShowFinsh(boolean showFinsh) {
        this.showFinsh = showFinsh;
    }
}
