/*
 * Binds job listings into swipeable rows showing title, salary, experience, education, place,
 * poster name and a circle-cropped avatar. The row body, a recruit button and a delete action are
 * child click targets for the adapter's owner. The isColl flag decides whether binding enables the
 * swipe layout.
 */
package com.garvorix.zhangqiu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.RecuitMainVo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class RecuitManiAdapter extends BaseQuickAdapter<RecuitMainVo> {
    private boolean isColl = false;

    public RecuitManiAdapter(List<RecuitMainVo> data) {
        super(R.layout.item_recuit_main, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecuitMainVo item) {
        int position = helper.getAdapterPosition();

        helper.setOnClickListener(R.id.msg_con_cl, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.recuit_ib, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.iv_del, new OnItemChildClickListener());

        SwipeMenuLayout sml = helper.getView(R.id.sml_item);
        // Each bind closes the menu so a recycled row is not shown half-open.
        sml.quickClose();
        // This only ever enables the layout. When isColl is false the enabled state is left as it
        // was, so a recycled row enabled earlier stays enabled.
        if(isColl) {
            sml.setEnabled(true);
        }

        helper.setText(R.id.recuit_til_tv, item.getJobName());
        helper.setText(R.id.recuit_salary_tv, item.getSalaryMoney());
        helper.setText(R.id.time_tv, item.getWorkExperience());
        helper.setText(R.id.education_tv, item.getEducationExperience());
        helper.setText(R.id.city_tv, item.getWorkPlace());

        helper.setText(R.id.name_tv, item.getUserName());

        ImageView phoIv = helper.getView(R.id.pho_iv);
        // Uses the adapter's context, so the load follows that context's lifecycle rather than the
        // application's.
        Glide.with(mContext)
                .load(item.getIcoImg())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(phoIv);
    }

    public boolean isColl() {
        return isColl;
    }

    public void setColl(boolean coll) {
        isColl = coll;
    }
}
