/*
 * Binds the preview's image and video views to fields. Clicks on back and next_btn go to
 * onViewClicked. Both buttons have listeners only, so unbind clears just preview_iv and
 * preview_vv.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class PlayImgPreviewActivity$$ViewBinder<T extends PlayImgPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.preview_iv, "field 'preview_iv'");
    target.preview_iv = finder.castView(view, R.id.preview_iv, "field 'preview_iv'");
    view = finder.findRequiredView(source, R.id.preview_vv, "field 'preview_vv'");
    target.preview_vv = finder.castView(view, R.id.preview_vv, "field 'preview_vv'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The debouncing listener drops a second tap that follows right away, so next does not open
    // the publish screen twice.
    view = finder.findRequiredView(source, R.id.next_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.preview_iv = null;
    target.preview_vv = null;
  }
}
