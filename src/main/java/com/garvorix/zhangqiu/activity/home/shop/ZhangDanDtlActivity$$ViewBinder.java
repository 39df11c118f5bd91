/*
 * Attaches ZhangDanDtlActivity's fields to its layout. Each required view is found by id, cast to
 * the field's declared type and stored. The three rows and the back button each get a debouncing
 * click listener that calls onViewClicked, where the view id decides the action. unbind clears
 * every stored view; back is never stored, so it has no field to clear.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ZhangDanDtlActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.shop.ZhangDanDtlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.pho_iv = finder.castView((View) finder.findRequiredView(source, R.id.pho_iv, "field 'pho_iv'"), R.id.pho_iv, "field 'pho_iv'");
    target.shop_name_tv = finder.castView((View) finder.findRequiredView(source, R.id.shop_name_tv, "field 'shop_name_tv'"), R.id.shop_name_tv, "field 'shop_name_tv'");
    target.money_tv = finder.castView((View) finder.findRequiredView(source, R.id.money_tv, "field 'money_tv'"), R.id.money_tv, "field 'money_tv'");
    target.zd_dtl_rv = finder.castView((View) finder.findRequiredView(source, R.id.zd_dtl_rv, "field 'zd_dtl_rv'"), R.id.zd_dtl_rv, "field 'zd_dtl_rv'");
    View view;
    // Each row id serves both as a field and as a click source, so one lookup is cast into the
    // field and reused for the listener.
    view = finder.findRequiredView(source, R.id.wljL_lr, "field 'wljL_lr' and method 'onViewClicked'");
    target.wljL_lr = finder.castView(view, R.id.wljL_lr, "field 'wljL_lr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Ly_lr, "field 'Ly_lr' and method 'onViewClicked'");
    target.Ly_lr = finder.castView(view, R.id.Ly_lr, "field 'Ly_lr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Ts_lr, "field 'Ts_lr' and method 'onViewClicked'");
    target.Ts_lr = finder.castView(view, R.id.Ts_lr, "field 'Ts_lr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    target.nsv = finder.castView((View) finder.findRequiredView(source, R.id.nsv, "field 'nsv'"), R.id.nsv, "field 'nsv'");
    // findRequiredView throws when an id is absent, so the layout must contain back and every
    // bound id.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the views so the activity no longer holds them after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.pho_iv = null;
    target.shop_name_tv = null;
    target.money_tv = null;
    target.zd_dtl_rv = null;
    target.wljL_lr = null;
    target.Ly_lr = null;
    target.Ts_lr = null;
    target.nsv = null;
  }
}
