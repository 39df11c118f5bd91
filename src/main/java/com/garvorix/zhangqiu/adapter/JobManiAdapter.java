/*
 * Binds JobMainVo entries into job-listing rows. Each row shows the user name, address, age,
 * experience, salary, job name and a circle-cropped avatar. The row container and the recuit_ib
 * button are registered for child clicks so the host can react to either.
 */
package com.garvorix.zhangqiu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.JobMainVo;

import java.util.List;

public class JobManiAdapter extends BaseQuickAdapter<JobMainVo> {


    public JobManiAdapter(List<JobMainVo> data) {
        super(R.layout.item_recuit_job, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobMainVo e) {

        int position = helper.getAdapterPosition();
        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.recuit_ib, new OnItemChildClickListener());

        helper.setText(R.id.recuit_til_tv, e.getUserName());
        TextView cityTv = helper.getView(R.id.city_tv);
        // A blank or null address hides the city view. A non-blank one is shown, and the
        // visibility is set in both branches so recycled rows are reset.
        if (!StringUtils.isBlank(e.getUserAddress())) {
            helper.setText(R.id.city_tv, e.getUserAddress());
            cityTv.setVisibility(View.VISIBLE);
        } else {
            cityTv.setVisibility(View.GONE);
        }

        helper.setText(R.id.city_tv, e.getUserAddress());
        // Appending an empty string turns the int age into text, so it is not read as a resource
        // id.
        helper.setText(R.id.age_tv, e.getAge() + "");
        helper.setText(R.id.exprise_tv, e.getWorkExperience());
        // The salary value is shown after a fixed text prefix.
        helper.setText(R.id.salary_tv, "薪资" + e.getSalaryMoney());
        helper.setText(R.id.work_name_tv, e.getJobName());

        ImageView phoIv = helper.getView(R.id.pho_iv);
        Glide.with(mContext).load(e.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(phoIv);

    }

}
