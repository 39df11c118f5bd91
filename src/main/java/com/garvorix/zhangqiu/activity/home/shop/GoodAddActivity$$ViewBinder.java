/*
 * Connects GoodAddActivity to its layout. bind looks up each id in the source view tree, casts the
 * view to the field's declared type and stores it on the target. Six views also get a click
 * listener, and all six forward to the single onViewClicked handler, which tells them apart by id.
 * unbind clears the thirteen stored view fields so the activity stops holding its views; the six
 * listeners stay attached. bind must run after the layout is set, because every lookup is
 * required.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.view.CircleProgressView;

/**
 * Generic over T so the binder also serves subclasses of the activity; it writes the
 * package-visible fields directly.
 */
public class GoodAddActivity$$ViewBinder<T extends GoodAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field in that error message; castView then checks that the view fits the field's type.
    view = finder.findRequiredView(source, R.id.good_til_et, "field 'good_til_et'");
    target.good_til_et = finder.castView(view, R.id.good_til_et, "field 'good_til_et'");
    view = finder.findRequiredView(source, R.id.good_con_et, "field 'good_con_et'");
    target.good_con_et = finder.castView(view, R.id.good_con_et, "field 'good_con_et'");
    view = finder.findRequiredView(source, R.id.good_val_tv, "field 'good_val_tv'");
    target.good_val_tv = finder.castView(view, R.id.good_val_tv, "field 'good_val_tv'");
    view = finder.findRequiredView(source, R.id.free_ship_iv, "field 'free_ship_iv'");
    target.free_ship_iv = finder.castView(view, R.id.free_ship_iv, "field 'free_ship_iv'");
    view = finder.findRequiredView(source, R.id.no_free_ship_iv, "field 'no_free_ship_iv'");
    target.no_free_ship_iv = finder.castView(view, R.id.no_free_ship_iv, "field 'no_free_ship_iv'");
    view = finder.findRequiredView(source, R.id.good_addr_tv, "field 'good_addr_tv'");
    target.good_addr_tv = finder.castView(view, R.id.good_addr_tv, "field 'good_addr_tv'");
    view = finder.findRequiredView(source, R.id.add_img_rv, "field 'add_img_rv'");
    target.add_img_rv = finder.castView(view, R.id.add_img_rv, "field 'add_img_rv'");
    view = finder.findRequiredView(source, R.id.vd_up_cl, "field 'vd_up_cl'");
    target.vd_up_cl = finder.castView(view, R.id.vd_up_cl, "field 'vd_up_cl'");
    // This view is stored in a field and is also wired for clicks, so its description names both
    // roles for the error text.
    view = finder.findRequiredView(source, R.id.add_cancel_iv, "field 'add_cancel_iv' and method 'onViewClicked'");
    target.add_cancel_iv = finder.castView(view, R.id.add_cancel_iv, "field 'add_cancel_iv'");
    // The debouncing listener drops a repeat click that arrives before the main thread has
    // finished the previous one, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'");
    target.pro_v = finder.castView(view, R.id.pro_v, "field 'pro_v'");
    view = finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'");
    target.pro_tv = finder.castView(view, R.id.pro_tv, "field 'pro_tv'");
    view = finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'");
    target.sts_tv = finder.castView(view, R.id.sts_tv, "field 'sts_tv'");
    view = finder.findRequiredView(source, R.id.good_company_tv, "field 'good_company_tv' and method 'onViewClicked'");
    target.good_company_tv = finder.castView(view, R.id.good_company_tv, "field 'good_company_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, finish_tv and the two shipping rows only take clicks; no field keeps them, which is
    // why unbind has no entries for them.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.free_ship_lr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.no_free_ship_lr, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must mirror the field assignments in bind; a field bound there but left out here keeps its
   * view referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.good_til_et = null;
    target.good_con_et = null;
    target.good_val_tv = null;
    target.free_ship_iv = null;
    target.no_free_ship_iv = null;
    target.good_addr_tv = null;
    target.add_img_rv = null;
    target.vd_up_cl = null;
    target.add_cancel_iv = null;
    target.pro_v = null;
    target.pro_tv = null;
    target.sts_tv = null;
    target.good_company_tv = null;
  }
}
