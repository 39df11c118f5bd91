/*
 * Binds the album screen's two tab labels, the grid and the confirm button to fields. Clicks on
 * both tabs, the confirm button and back all go to onViewClicked, which switches on the view id.
 * Back is looked up only for its listener and has no field, so unbind clears just four fields.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class DymPubImageGridActivity$$ViewBinder<T extends DymPubImageGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.img_tab_tv, "field 'img_tab_tv' and method 'onViewClicked'");
    target.img_tab_tv = finder.castView(view, R.id.img_tab_tv, "field 'img_tab_tv'");
    // Each debouncing listener drops a click that follows another one right away, so a fast double
    // tap on a tab or button acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.video_tab_tv, "field 'video_tab_tv' and method 'onViewClicked'");
    target.video_tab_tv = finder.castView(view, R.id.video_tab_tv, "field 'video_tab_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.grid_rv, "field 'grid_rv'");
    target.grid_rv = finder.castView(view, R.id.grid_rv, "field 'grid_rv'");
    view = finder.findRequiredView(source, R.id.comit_btn, "field 'comit_btn' and method 'onViewClicked'");
    target.comit_btn = finder.castView(view, R.id.comit_btn, "field 'comit_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is not stored in the activity; it only forwards clicks.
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
    target.img_tab_tv = null;
    target.video_tab_tv = null;
    target.grid_rv = null;
    target.comit_btn = null;
  }
}
