/*
 * Connects TixianActivity's fields and click handler to its layout when ButterKnife.bind is called
 * on the activity. bind looks up each view by id, casts it into the matching field, and gives five
 * clickable views a debouncing listener that forwards to onViewClicked. unbind clears every field
 * bind set, so the activity holds no views after unbinding.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class TixianActivity$$ViewBinder<T extends TixianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so every id
    // listed here must exist in activity_tixian.
    view = finder.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onViewClicked'");
    target.back_tv = finder.castView(view, R.id.back_tv, "field 'back_tv'");
    // DebouncingOnClickListener drops rapid repeat taps, so one tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.zffs_iv, "field 'zffs_iv'");
    target.zffs_iv = finder.castView(view, R.id.zffs_iv, "field 'zffs_iv'");
    view = finder.findRequiredView(source, R.id.zffs_tv, "field 'zffs_tv'");
    target.zffs_tv = finder.castView(view, R.id.zffs_tv, "field 'zffs_tv'");
    view = finder.findRequiredView(source, R.id.zh_til_tv, "field 'zh_til_tv'");
    target.zh_til_tv = finder.castView(view, R.id.zh_til_tv, "field 'zh_til_tv'");
    view = finder.findRequiredView(source, R.id.zh_val_et, "field 'zh_val_et'");
    target.zh_val_et = finder.castView(view, R.id.zh_val_et, "field 'zh_val_et'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.qian_til_tv, "field 'qian_til_tv'");
    target.qian_til_tv = finder.castView(view, R.id.qian_til_tv, "field 'qian_til_tv'");
    view = finder.findRequiredView(source, R.id.qian_et, "field 'qian_et'");
    target.qian_et = finder.castView(view, R.id.qian_et, "field 'qian_et'");
    view = finder.findRequiredView(source, R.id.count_tv, "field 'count_tv' and method 'onViewClicked'");
    target.count_tv = finder.castView(view, R.id.count_tv, "field 'count_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.wye_til, "field 'wye_til'");
    target.wye_til = finder.castView(view, R.id.wye_til, "field 'wye_til'");
    // payway_ib, qbtx_tv and comit_tv are only listened to and never stored in a field, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.payway_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.qbtx_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.comit_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the ten fields set in bind; the click listeners stay on the views.
    target.back_tv = null;
    target.zffs_iv = null;
    target.zffs_tv = null;
    target.zh_til_tv = null;
    target.zh_val_et = null;
    target.name_et = null;
    target.qian_til_tv = null;
    target.qian_et = null;
    target.count_tv = null;
    target.wye_til = null;
  }
}
