/*
 * Connects the detail screen's layout views to the matching fields of a DymicDtlCommActivity and
 * later clears them. bind looks up seventeen views by resource id in the given source, casts each
 * one to its field's type and stores it on the target. unbind sets the same seventeen fields back
 * to null. The activity's initView runs this binding through ButterKnife.bind(this) right after
 * setContentView, so the fields are null before that call. Any code that touches them after unbind
 * will hit null.
 */
package com.garvorix.zhangqiu.activity.home;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

/*
 动态-评论详情
 */

public class DymicDtlCommActivity$$ViewBinder<T extends DymicDtlCommActivity> implements ButterKnife.ViewBinder<T> {


    /**
     * Each lookup uses findRequiredView, so if any id is missing from the inflated layout,
     * ButterKnife fails the whole bind with an error naming the field from the description string.
     * castView then casts the found view to the field's declared type. A layout element of the
     * wrong class fails at that point, for example if age_sex_tv is not an ImageView.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every lookup. Each pair of lines is independent, so their order
        // does not matter, but every field named here must also be cleared in unbind.
        View view;
        view = (View) finder.findRequiredView(source, R.id.dtl_comm_cl, "field 'dtl_comm_cl'");
        target.dtl_comm_cl = finder.castView(view, R.id.dtl_comm_cl, "field 'dtl_comm_cl'");

        view = (View) finder.findRequiredView(source, R.id.comm_cha_ib, "field 'comm_cha_ib'");
        target.comm_cha_ib = finder.castView(view, R.id.comm_cha_ib, "field 'comm_cha_ib'");

        view = (View) finder.findRequiredView(source, R.id.dymic_dtl_photo_iv, "field 'dymic_dtl_photo_iv'");
        target.dymic_dtl_photo_iv = finder.castView(view, R.id.dymic_dtl_photo_iv, "field 'dymic_dtl_photo_iv'");

        view = (View) finder.findRequiredView(source, R.id.dymic_dtl_pro_iv, "field 'dymic_dtl_pro_iv'");
        target.dymic_dtl_pro_iv = finder.castView(view, R.id.dymic_dtl_pro_iv, "field 'dymic_dtl_pro_iv'");

        view = (View) finder.findRequiredView(source, R.id.dymic_dtl_til_tv, "field 'dymic_dtl_til_tv'");
        target.dymic_dtl_til_tv = finder.castView(view, R.id.dymic_dtl_til_tv, "field 'dymic_dtl_til_tv'");

        view = (View) finder.findRequiredView(source, R.id.dymic_dtl_time_tv, "field 'dymic_dtl_time_tv'");
        target.dymic_dtl_time_tv = finder.castView(view, R.id.dymic_dtl_time_tv, "field 'dymic_dtl_time_tv'");

        view = (View) finder.findRequiredView(source, R.id.comm_follow_btn, "field 'comm_follow_btn'");
        target.comm_follow_btn = finder.castView(view, R.id.comm_follow_btn, "field 'comm_follow_btn'");

        view = (View) finder.findRequiredView(source, R.id.dtl_comm_rv, "field 'dtl_comm_rv'");
        target.dtl_comm_rv = finder.castView(view, R.id.dtl_comm_rv, "field 'dtl_comm_rv'");

        view = (View) finder.findRequiredView(source, R.id.comm_comm_et, "field 'comm_comm_et'");
        target.comm_comm_et = finder.castView(view, R.id.comm_comm_et, "field 'comm_comm_et'");

        view = (View) finder.findRequiredView(source, R.id.comm_zhuan_iv, "field 'comm_zhuan_iv'");
        target.comm_zhuan_iv = finder.castView(view, R.id.comm_zhuan_iv, "field 'comm_zhuan_iv'");

        view = (View) finder.findRequiredView(source, R.id.comm_zhuan_tv, "field 'comm_zhuan_tv'");
        target.comm_zhuan_tv = finder.castView(view, R.id.comm_zhuan_tv, "field 'comm_zhuan_tv'");

        view = (View) finder.findRequiredView(source, R.id.comm_comm_iv, "field 'comm_comm_iv'");
        target.comm_comm_iv = finder.castView(view, R.id.comm_comm_iv, "field 'comm_comm_iv'");

        view = (View) finder.findRequiredView(source, R.id.comm_comm_tv, "field 'comm_comm_tv'");
        target.comm_comm_tv = finder.castView(view, R.id.comm_comm_tv, "field 'comm_comm_tv'");

        view = (View) finder.findRequiredView(source, R.id.comm_zan_iv, "field 'comm_zan_iv'");
        target.comm_zan_iv = finder.castView(view, R.id.comm_zan_iv, "field 'comm_zan_iv'");

        view = (View) finder.findRequiredView(source, R.id.comm_zan_tv, "field 'comm_zan_tv'");
        target.comm_zan_tv = finder.castView(view, R.id.comm_zan_tv, "field 'comm_zan_tv'");

        view = (View) finder.findRequiredView(source, R.id.age_sex_tv, "field 'age_sex_tv'");
        target.age_sex_tv = finder.castView(view, R.id.age_sex_tv, "field 'age_sex_tv'");

        view = (View) finder.findRequiredView(source, R.id.comm_dtl_zanwu_cl, "field 'comm_dtl_zanwu_cl'");
        target.comm_dtl_zanwu_cl = finder.castView(view, R.id.comm_dtl_zanwu_cl, "field 'comm_dtl_zanwu_cl'");
    }

    /**
     * Releases the view references so the activity no longer holds the layout after teardown. It
     * must list the same fields as bind; a field added to one method and not the other is either
     * left unbound or leaks its view.
     */
    @Override
    public void unbind(T target) {
        target.dtl_comm_cl = null;
        target.comm_cha_ib = null;
        target.dymic_dtl_photo_iv = null;
        target.dymic_dtl_pro_iv = null;
        target.dymic_dtl_til_tv = null;
        target.dymic_dtl_time_tv = null;
        target.comm_follow_btn = null;
        target.dtl_comm_rv = null;
        target.comm_comm_et = null;
        target.comm_zhuan_iv = null;
        target.comm_zhuan_tv = null;
        target.comm_comm_iv = null;
        target.comm_comm_tv = null;
        target.comm_zan_iv = null;
        target.comm_zan_tv = null;
        target.age_sex_tv = null;
        target.comm_dtl_zanwu_cl = null;
    }
}
