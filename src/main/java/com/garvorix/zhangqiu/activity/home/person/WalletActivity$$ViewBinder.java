/*
 * Wires WalletActivity's views for ButterKnife: bind looks up each view by id and stores the four
 * fields the activity uses. It also attaches click listeners that all forward to onViewClicked,
 * which then switches on the view id. findRequiredView fails when the layout lacks an id, so every
 * id here must exist in activity_wallet.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class WalletActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what appears in the error when the view is missing.
    view = finder.findRequiredView(source, R.id.ye_val_tv, "field 'ye_val_tv'");
    target.ye_val_tv = finder.castView(view, R.id.ye_val_tv, "field 'ye_val_tv'");
    view = finder.findRequiredView(source, R.id.wallet_rv, "field 'wallet_rv'");
    target.wallet_rv = finder.castView(view, R.id.wallet_rv, "field 'wallet_rv'");
    // zfb_sel_ib and wx_sel_ib serve both as fields, so their images can be swapped, and as click
    // sources.
    view = finder.findRequiredView(source, R.id.zfb_sel_ib, "field 'zfb_sel_ib' and method 'onViewClicked'");
    target.zfb_sel_ib = finder.castView(view, R.id.zfb_sel_ib, "field 'zfb_sel_ib'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wx_sel_ib, "field 'wx_sel_ib' and method 'onViewClicked'");
    target.wx_sel_ib = finder.castView(view, R.id.wx_sel_ib, "field 'wx_sel_ib'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // back, account_tv, comit_btn and tixian_tv are click-only; no field is stored for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_tv, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comit_btn, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tixian_tv, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls only the four stored view fields; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.ye_val_tv = null;
    target.wallet_rv = null;
    target.zfb_sel_ib = null;
    target.wx_sel_ib = null;
  }
}
