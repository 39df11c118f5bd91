/*
 * Binds the splash layout's image view to the activity's splash_iv field, and on unbind sets that
 * field back to null so the activity stops holding the view.
 */
package com.garvorix.zhangqiu.activity.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails on a layout without splash_iv instead of binding null.
    view = finder.findRequiredView(source, R.id.splash_iv, "field 'splash_iv'");
    target.splash_iv = (ImageView) finder.castView(view, R.id.splash_iv, "field 'splash_iv'");
  }

  @Override
  public void unbind(T target) {
    target.splash_iv = null;
  }
}
