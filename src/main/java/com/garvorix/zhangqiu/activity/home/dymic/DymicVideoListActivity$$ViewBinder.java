/*
 * Binds the video list's RecyclerView to video_rv and sends back clicks to onViewClicked. Back has
 * no field, so unbind clears only video_rv.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class DymicVideoListActivity$$ViewBinder<T extends DymicVideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if video_rv is missing from the layout.
    view = finder.findRequiredView(source, R.id.video_rv, "field 'video_rv'");
    target.video_rv = finder.castView(view, R.id.video_rv, "field 'video_rv'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // The debouncing listener lets a quick double tap on back finish the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.video_rv = null;
  }
}
