/*
 * Connects ZanListActivity's annotated fields to views found in the given source, and routes
 * clicks on the back button to onViewClicked. Unbind clears the same four fields.
 */
package com.garvorix.zhangqiu.activity.home.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ZanListActivity$$ViewBinder<T extends ZanListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view is looked up once and used twice: it is stored in a field and it gets a
    // debounced click listener.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zan_rv = finder.castView(finder.findRequiredView(source, R.id.zan_rv, "field 'zan_rv'"), R.id.zan_rv, "field 'zan_rv'");
    target.zan_zanwu_cl = finder.castView(finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'"), R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.srl = finder.castView(finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here; the click listener stays attached to the back view.
    target.back = null;
    target.zan_rv = null;
    target.zan_zanwu_cl = null;
    target.srl = null;
  }
}
