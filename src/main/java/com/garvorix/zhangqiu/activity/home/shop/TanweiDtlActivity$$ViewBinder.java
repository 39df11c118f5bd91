/*
 * Connects the layout's views to TanweiDtlActivity's fields and sends their clicks to
 * onViewClicked. bind looks up each id, casts it to the field's type and, for more_tv, pho_iv,
 * shou_tan_tv, back and loc_rl, installs a listener that forwards the clicked view. unbind clears
 * the fields again.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class TanweiDtlActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.shop.TanweiDtlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused to hold each looked-up view just long enough to assign its field and attach
    // its listener.
    View view;
    view = finder.findRequiredView(source, R.id.more_tv, "field 'more_tv' and method 'onViewClicked'");
    target.more_tv = finder.castView(view, R.id.more_tv, "field 'more_tv'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView fails, quoting the description string, when an id is missing from the
    // inflated layout, so every id bound here must exist in activity_tanwei_dtl.
    target.time_tv = finder.castView(finder.findRequiredView(source, R.id.time_tv, "field 'time_tv'"), R.id.time_tv, "field 'time_tv'");
    view = finder.findRequiredView(source, R.id.pho_iv, "field 'pho_iv' and method 'onViewClicked'");
    target.pho_iv = finder.castView(view, R.id.pho_iv, "field 'pho_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name_tv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.shou_tan_tv, "field 'shou_tan_tv' and method 'onViewClicked'");
    target.shou_tan_tv = finder.castView(view, R.id.shou_tan_tv, "field 'shou_tan_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.good_name_tv = finder.castView(finder.findRequiredView(source, R.id.good_name_tv, "field 'good_name_tv'"), R.id.good_name_tv, "field 'good_name_tv'");
    target.num_tv = finder.castView(finder.findRequiredView(source, R.id.num_tv, "field 'num_tv'"), R.id.num_tv, "field 'num_tv'");
    target.desc_tv = finder.castView(finder.findRequiredView(source, R.id.desc_tv, "field 'desc_tv'"), R.id.desc_tv, "field 'desc_tv'");
    target.loc_tv = finder.castView(finder.findRequiredView(source, R.id.loc_tv, "field 'loc_tv'"), R.id.loc_tv, "field 'loc_tv'");
    target.sale_rv = finder.castView(finder.findRequiredView(source, R.id.sale_rv, "field 'sale_rv'"), R.id.sale_rv, "field 'sale_rv'");
    target.shou_rv = finder.castView(finder.findRequiredView(source, R.id.shou_rv, "field 'shou_rv'"), R.id.shou_rv, "field 'shou_rv'");
    target.sale_no_tv = finder.castView(finder.findRequiredView(source, R.id.sale_no_tv, "field 'sale_no_tv'"), R.id.sale_no_tv, "field 'sale_no_tv'");
    target.shou_no_tv = finder.castView(finder.findRequiredView(source, R.id.shou_no_tv, "field 'shou_no_tv'"), R.id.shou_no_tv, "field 'shou_no_tv'");
    // back and loc_rl have no fields; they are looked up only so their clicks can be forwarded.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loc_rl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.more_tv = null;
    target.time_tv = null;
    target.pho_iv = null;
    target.name_tv = null;
    target.shou_tan_tv = null;
    target.good_name_tv = null;
    target.num_tv = null;
    target.desc_tv = null;
    target.loc_tv = null;
    target.sale_rv = null;
    target.shou_rv = null;
    target.sale_no_tv = null;
    target.shou_no_tv = null;
  }
}
