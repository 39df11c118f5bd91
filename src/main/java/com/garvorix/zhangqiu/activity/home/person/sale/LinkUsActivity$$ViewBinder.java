/*
 * Binds the contact screen's four TextViews and its back button for ButterKnife. bind looks each
 * id up as a required view, and unbind clears the view fields again.
 */
package com.garvorix.zhangqiu.activity.home.person.sale;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class LinkUsActivity$$ViewBinder<T extends LinkUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so the
    // layout and these ids must stay in step.
    view = finder.findRequiredView(source, R.id.mail_val_tv, "field 'mail_val_tv'");
    target.mail_val_tv = finder.castView(view, R.id.mail_val_tv, "field 'mail_val_tv'");
    view = finder.findRequiredView(source, R.id.kefu_val_tv, "field 'kefu_val_tv'");
    target.kefu_val_tv = finder.castView(view, R.id.kefu_val_tv, "field 'kefu_val_tv'");
    view = finder.findRequiredView(source, R.id.gzh_val_tv, "field 'gzh_val_tv'");
    target.gzh_val_tv = finder.castView(view, R.id.gzh_val_tv, "field 'gzh_val_tv'");
    view = finder.findRequiredView(source, R.id.ver_tv, "field 'ver_tv'");
    target.ver_tv = finder.castView(view, R.id.ver_tv, "field 'ver_tv'");
    // The back view is only wired to a click listener and is not kept in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the click listener set in bind stays on the view.
    target.mail_val_tv = null;
    target.kefu_val_tv = null;
    target.gzh_val_tv = null;
    target.ver_tv = null;
  }
}
