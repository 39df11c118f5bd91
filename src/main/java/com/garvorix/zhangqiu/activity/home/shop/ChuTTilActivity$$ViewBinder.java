/*
 * Binds ChuTTilActivity's title field and tag layout to the inflated views and sends clicks on the
 * two back controls and the next button to the one onViewClicked handler. bind must run after the
 * layout is set, since every lookup is required. unbind clears only the two view fields.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChuTTilActivity$$ViewBinder<T extends ChuTTilActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the id is missing from the source, so a layout lacking
    // name_et stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.alwans_use_tf, "field 'alwans_use_tf'");
    target.alwans_use_tf = finder.castView(view, R.id.alwans_use_tf, "field 'alwans_use_tf'");
    view = finder.findRequiredView(source, R.id.bom_back_ib, "method 'onViewClicked'");
    // DebouncingOnClickListener collapses rapid repeat taps, so one tap on the back button
    // finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.next_ib, "method 'onViewClicked'");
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
  }

  /**
   * Only the two bound fields are nulled. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.name_et = null;
    target.alwans_use_tf = null;
  }
}
