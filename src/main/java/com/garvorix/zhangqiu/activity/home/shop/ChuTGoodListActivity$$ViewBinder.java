/*
 * Finds the activity's five view fields in the inflated layout and stores them on the target, then
 * routes clicks on the back and submit views to the target's single onViewClicked handler, which
 * tells them apart by view id. Unbind clears the view fields.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ChuTGoodListActivity$$ViewBinder<T extends ChuTGoodListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent from the
    // layout, so a missing view stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.dtl_et, "field 'dtl_et'");
    target.dtl_et = finder.castView(view, R.id.dtl_et, "field 'dtl_et'");
    view = finder.findRequiredView(source, R.id.sale_rv, "field 'sale_rv'");
    target.sale_rv = finder.castView(view, R.id.sale_rv, "field 'sale_rv'");
    view = finder.findRequiredView(source, R.id.shou_rv, "field 'shou_rv'");
    target.shou_rv = finder.castView(view, R.id.shou_rv, "field 'shou_rv'");
    view = finder.findRequiredView(source, R.id.good_addr_tv, "field 'good_addr_tv'");
    target.good_addr_tv = finder.castView(view, R.id.good_addr_tv, "field 'good_addr_tv'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap on submit triggers one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.comit_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay attached to the views.
    target.name_et = null;
    target.dtl_et = null;
    target.sale_rv = null;
    target.shou_rv = null;
    target.good_addr_tv = null;
  }
}
