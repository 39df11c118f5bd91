/*
 * Binds the report page for ButterKnife. It looks up the list, the text box and its container by
 * id and stores them in the activity's fields. It then routes both the back button and the submit
 * button to onViewClicked. unbind clears the three view fields again.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class RecuitReportActivity$$ViewBinder<T extends RecuitReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error ButterKnife raises when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.report_rv, "field 'report_rv'");
    target.report_rv = finder.castView(view, R.id.report_rv, "field 'report_rv'");
    view = finder.findRequiredView(source, R.id.other_et, "field 'other_et'");
    target.other_et = finder.castView(view, R.id.other_et, "field 'other_et'");
    view = finder.findRequiredView(source, R.id.other_cl, "field 'other_cl'");
    target.other_cl = finder.castView(view, R.id.other_cl, "field 'other_cl'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener ignores a click that arrives while the previous one is still being
    // handled, which limits double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.comit_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.report_rv = null;
    target.other_et = null;
    target.other_cl = null;
  }
}
