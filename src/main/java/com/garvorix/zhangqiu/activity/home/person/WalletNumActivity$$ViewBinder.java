/*
 * Binds WalletNumActivity's six view fields from activity_wallet_num and sends clicks on back_tv,
 * comit_tv and payway_ib to onViewClicked through debouncing listeners. Each findRequiredView
 * fails with its description string if the id is absent from the layout. unbind nulls the six
 * fields but leaves the listeners attached.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class WalletNumActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.WalletNumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onViewClicked'");
    target.back_tv = finder.castView(view, R.id.back_tv, "field 'back_tv'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zffs_iv, "field 'zffs_iv'");
    target.zffs_iv = finder.castView(view, R.id.zffs_iv, "field 'zffs_iv'");
    view = finder.findRequiredView(source, R.id.zffs_tv, "field 'zffs_tv'");
    target.zffs_tv = finder.castView(view, R.id.zffs_tv, "field 'zffs_tv'");
    view = finder.findRequiredView(source, R.id.qian_til_tv, "field 'qian_til_tv'");
    target.qian_til_tv = finder.castView(view, R.id.qian_til_tv, "field 'qian_til_tv'");
    view = finder.findRequiredView(source, R.id.qian_et, "field 'qian_et'");
    target.qian_et = finder.castView(view, R.id.qian_et, "field 'qian_et'");
    view = finder.findRequiredView(source, R.id.comit_tv, "field 'comit_tv' and method 'onViewClicked'");
    target.comit_tv = finder.castView(view, R.id.comit_tv, "field 'comit_tv'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // payway_ib is click-only, so no field holds it and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.payway_ib, "method 'onViewClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.back_tv = null;
    target.zffs_iv = null;
    target.zffs_tv = null;
    target.qian_til_tv = null;
    target.qian_et = null;
    target.comit_tv = null;
  }
}
