/*
 * Binds job postings into swipeable rows showing title with salary, three detail fields, a
 * review-status button and, when rejected, the rejection reason. The reportType field picks which
 * item fields fill the three detail slots. The selVis field decides whether every row shows a
 * selection toggle whose icon follows the item's isSel flag. Both fields are read only during
 * binding, so after changing them the caller must refresh the list before visible rows update.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.RecuitMangeRecuitVo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class RecuitMangeAdapter extends BaseQuickAdapter<RecuitMangeRecuitVo.ListBean> {
    private boolean selVis = false;

    /**
     * Defaults to 4, and only the values 4 and 5 change the detail texts.
     */
    private int reportType = 4;

    public RecuitMangeAdapter(List<RecuitMangeRecuitVo.ListBean> data) {
        super(R.layout.recuit_mange_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecuitMangeRecuitVo.ListBean item) {
        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_del, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.recuit_item_sel_ib, new OnItemChildClickListener());

        SwipeMenuLayout pubSml = helper.getView(R.id.sml_item);
        // Recycled rows may have been left swiped open, so each bind snaps the menu shut.
        pubSml.quickClose();


        // Joins job name and salary with a middle dot, e.g. job Cook and salary 5000 give
        // Cook·5000.
        helper.setText(R.id.recuit_work_tv, item.getJobName() + "·" + item.getSalaryMoney());

        // Mode 4 shows experience, education and place, and mode 5 shows job status, experience
        // and education instead. Any other value leaves these views with the text of the item
        // previously bound to them.
        switch (reportType) {
            case 4:
                helper.setText(R.id.time_tv, item.getWorkExperience());
                helper.setText(R.id.education_tv, item.getEducationExperience());
                helper.setText(R.id.city_tv, item.getWorkPlace());
                break;
            case 5:
                helper.setText(R.id.time_tv, item.getJobStatus());
                helper.setText(R.id.education_tv, item.getWorkExperience());
                helper.setText(R.id.city_tv, item.getEducationExperience());
                break;
        }

        // Cleared first so a recycled row never keeps an old rejection reason. Only status 2 fills
        // it in.
        helper.setText(R.id.recuit_mange_nopass_tv, "");

        ImageButton selIb = helper.getView(R.id.recuit_item_sel_ib);
        // One flag covers all rows, so the toggles appear or vanish together.
        if (selVis) {
            selIb.setVisibility(View.VISIBLE);
        } else {
            selIb.setVisibility(View.GONE);
        }

        if (item.isSel()) {
            selIb.setImageResource(R.mipmap.dymic_city_sel);
        } else {
            selIb.setImageResource(R.mipmap.dymic_city_nor);
        }

        Button pubStuBtn = helper.getView(R.id.pub_stu_btn);
        // 0 means under review and disabled, 1 means published and enabled, and 2 means rejected
        // and disabled with the reason shown. Other statuses keep the label and state from the
        // previously bound item, and a null status throws NullPointerException in the string
        // switch.
        switch (item.getCheckStatus()) {
            case "0":
                pubStuBtn.setText("审核中");
                pubStuBtn.setBackgroundResource(R.drawable.shenhe_btn_nor_bg);
                pubStuBtn.setEnabled(false);
                break;
            case "1":
                pubStuBtn.setText("已发布");
                pubStuBtn.setBackgroundResource(R.drawable.commit_btn_bg);
                pubStuBtn.setEnabled(true);
                break;
            case "2":
                pubStuBtn.setText("未通过");
                pubStuBtn.setBackgroundResource(R.drawable.commit_btn_nor_bg);
                pubStuBtn.setEnabled(false);
                helper.setText(R.id.recuit_mange_nopass_tv, "未通过原因：" + item.getRefuseReason());
                break;
        }
    }

    public boolean isSelVis() {
        return selVis;
    }

    public void setSelVis(boolean selVis) {
        this.selVis = selVis;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }
}
