/*
 * Connects the job detail screen's views and click handling to the activity. bind looks up each
 * view by resource id in the source, casts it into the matching field on the target, and attaches
 * a debounced click listener to five of them, each of which forwards the clicked view to the
 * single onViewClicked handler. findRequiredView fails with the given description when an id is
 * absent from the layout, so the layout must contain every id listed here. unbind clears the view
 * fields again.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class MangeJobDtlActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.recruit.MangeJobDtlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused only for the views that also get a click listener, because the View reference is
    // still needed after the field has been assigned.
    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both bindings.
    view = finder.findRequiredView(source, R.id.coll_iv, "field 'coll_iv' and method 'onViewClicked'");
    target.coll_iv = finder.castView(view, R.id.coll_iv, "field 'coll_iv'");
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same handler, which branches on the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in a single expression, with no listener
    // attached.
    target.recuit_til_tv = finder.castView(finder.findRequiredView(source, R.id.recuit_til_tv, "field 'recuit_til_tv'"), R.id.recuit_til_tv, "field 'recuit_til_tv'");
    target.salary_tv = finder.castView(finder.findRequiredView(source, R.id.salary_tv, "field 'salary_tv'"), R.id.salary_tv, "field 'salary_tv'");
    target.exprise_tv = finder.castView(finder.findRequiredView(source, R.id.exprise_tv, "field 'exprise_tv'"), R.id.exprise_tv, "field 'exprise_tv'");
    target.eudcation_tv = finder.castView(finder.findRequiredView(source, R.id.eudcation_tv, "field 'eudcation_tv'"), R.id.eudcation_tv, "field 'eudcation_tv'");
    target.pho_iv = finder.castView(finder.findRequiredView(source, R.id.pho_iv, "field 'pho_iv'"), R.id.pho_iv, "field 'pho_iv'");
    target.name_tv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
    target.sex_age_iv = finder.castView(finder.findRequiredView(source, R.id.sex_age_iv, "field 'sex_age_iv'"), R.id.sex_age_iv, "field 'sex_age_iv'");
    view = finder.findRequiredView(source, R.id.chat_iv, "field 'chat_iv' and method 'onViewClicked'");
    target.chat_iv = finder.castView(view, R.id.chat_iv, "field 'chat_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recuit_dtl_til_tv = finder.castView(finder.findRequiredView(source, R.id.recuit_dtl_til_tv, "field 'recuit_dtl_til_tv'"), R.id.recuit_dtl_til_tv, "field 'recuit_dtl_til_tv'");
    target.desc_dtl_tv = finder.castView(finder.findRequiredView(source, R.id.desc_dtl_tv, "field 'desc_dtl_tv'"), R.id.desc_dtl_tv, "field 'desc_dtl_tv'");
    target.desc_cl = finder.castView(finder.findRequiredView(source, R.id.desc_cl, "field 'desc_cl'"), R.id.desc_cl, "field 'desc_cl'");
    target.tip_iv = finder.castView(finder.findRequiredView(source, R.id.tip_iv, "field 'tip_iv'"), R.id.tip_iv, "field 'tip_iv'");
    target.tip_til_tv = finder.castView(finder.findRequiredView(source, R.id.tip_til_tv, "field 'tip_til_tv'"), R.id.tip_til_tv, "field 'tip_til_tv'");
    target.tip_con_tv = finder.castView(finder.findRequiredView(source, R.id.tip_con_tv, "field 'tip_con_tv'"), R.id.tip_con_tv, "field 'tip_con_tv'");
    target.jubao_iv = finder.castView(finder.findRequiredView(source, R.id.jubao_iv, "field 'jubao_iv'"), R.id.jubao_iv, "field 'jubao_iv'");
    target.job_name_tv = finder.castView(finder.findRequiredView(source, R.id.job_name_tv, "field 'job_name_tv'"), R.id.job_name_tv, "field 'job_name_tv'");
    // back, zhuan_iv and jubao_cl get a listener but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuan_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jubao_cl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind clears only the fields; the listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.coll_iv = null;
    target.recuit_til_tv = null;
    target.salary_tv = null;
    target.exprise_tv = null;
    target.eudcation_tv = null;
    target.pho_iv = null;
    target.name_tv = null;
    target.sex_age_iv = null;
    target.chat_iv = null;
    target.recuit_dtl_til_tv = null;
    target.desc_dtl_tv = null;
    target.desc_cl = null;
    target.tip_iv = null;
    target.tip_til_tv = null;
    target.tip_con_tv = null;
    target.jubao_iv = null;
    target.job_name_tv = null;
  }
}
