/*
 * Wires the expiry screen's six views into the fields of an ExpiryActivity. bind looks up each id
 * in source, fails through findRequiredView when one is absent, and casts the view to the field's
 * type. unbind nulls the same six fields. bind has to run before any field is touched, because the
 * activity uses them right after ButterKnife.bind. No click listeners are set here, since the
 * activity attaches its own.
 */
package com.garvorix.zhangqiu.activity.home.person.coupon;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpiryActivity$$ViewBinder<T extends ExpiryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the field in the error raised when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_del_all, "field 'tvDelAll'");
    target.tvDelAll = finder.castView(view, R.id.tv_del_all, "field 'tvDelAll'");
    view = finder.findRequiredView(source, R.id.til_cl, "field 'tilCl'");
    target.tilCl = finder.castView(view, R.id.til_cl, "field 'tilCl'");
    view = finder.findRequiredView(source, R.id.rv_shixiao, "field 'rvShixiao'");
    target.rvShixiao = finder.castView(view, R.id.rv_shixiao, "field 'rvShixiao'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.tvDelAll = null;
    target.tilCl = null;
    target.rvShixiao = null;
    target.smartRefresh = null;
  }
}
