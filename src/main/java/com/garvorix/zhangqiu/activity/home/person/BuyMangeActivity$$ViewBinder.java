/*
 * Assigns BuyMangeActivity's tab layout and pager fields from its layout and sends back-button
 * clicks through a debouncing listener to OnViewClicked; unbind clears the two fields.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class BuyMangeActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.BuyMangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_good_tab, "field 'my_good_tab'");
    target.my_good_tab = finder.castView(view, R.id.my_good_tab, "field 'my_good_tab'");
    view = finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'");
    target.dymic_vp = finder.castView(view, R.id.dymic_vp, "field 'dymic_vp'");
    // The back view is looked up only to attach the listener and has no field.
    view = finder.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.my_good_tab = null;
    target.dymic_vp = null;
  }
}
