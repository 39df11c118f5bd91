/*
 * Connects a SetPayPwdActivity to its inflated layout. bind looks up the title, the tip text, the
 * password box and the back button, stores the first three in the target's fields and routes
 * back-button clicks to onViewClicked. unbind nulls those three fields. bind needs the layout
 * already set, as initView does before ButterKnife.bind, because findRequiredView fails on an id
 * it cannot find.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class SetPayPwdActivity$$ViewBinder<T extends SetPayPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pwd_tip_tv, "field 'pwd_tip_tv'");
    target.pwd_tip_tv = finder.castView(view, R.id.pwd_tip_tv, "field 'pwd_tip_tv'");
    view = finder.findRequiredView(source, R.id.pay_pwd_et, "field 'pay_pwd_et'");
    target.pay_pwd_et = finder.castView(view, R.id.pay_pwd_et, "field 'pay_pwd_et'");
    // The back button is looked up only for its listener. No field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.pwd_tip_tv = null;
    target.pay_pwd_et = null;
  }
}
