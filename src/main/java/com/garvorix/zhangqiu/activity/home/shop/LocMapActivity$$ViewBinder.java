/*
 * Wires LocMapActivity to its layout. Four views are looked up by id, cast and stored on the
 * activity. Two more, back and loc_iv, only get a click listener that calls onViewClicked.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class LocMapActivity$$ViewBinder<T extends LocMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_v, "field 'map_v'");
    target.map_v = finder.castView(view, R.id.map_v, "field 'map_v'");
    view = finder.findRequiredView(source, R.id.dist_tv, "field 'dist_tv'");
    target.dist_tv = finder.castView(view, R.id.dist_tv, "field 'dist_tv'");
    view = finder.findRequiredView(source, R.id.bom_cl, "field 'bom_cl'");
    target.bom_cl = finder.castView(view, R.id.bom_cl, "field 'bom_cl'");
    view = finder.findRequiredView(source, R.id.til_cl, "field 'til_cl'");
    target.til_cl = finder.castView(view, R.id.til_cl, "field 'til_cl'");
    // These two ids are not kept as fields, so unbind has nothing to clear for them. The
    // description text only appears in the failure message when the id is missing.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.loc_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.map_v = null;
    target.dist_tv = null;
    target.bom_cl = null;
    target.til_cl = null;
  }
}
