/*
 * Connects SetPhotoActivity to its layout. The avatar image goes into photo_iv, and clicks on it,
 * the back button and the more button all reach the one onViewClicked through debouncing
 * listeners. unbind nulls photo_iv, the only view kept in a field.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class SetPhotoActivity$$ViewBinder<T extends SetPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so its description names both uses.
    // That text appears in the error findRequiredView raises when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.photo_iv, "field 'photo_iv' and method 'onViewClicked'");
    target.photo_iv = finder.castView(view, R.id.photo_iv, "field 'photo_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.photo_iv = null;
  }
}
