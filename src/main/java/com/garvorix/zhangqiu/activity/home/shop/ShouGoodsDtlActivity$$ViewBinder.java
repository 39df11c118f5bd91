/*
 * Connects the goods detail activity's view fields and its single click handler to the inflated
 * layout. bind looks up each required view by id in the given source and casts it into the
 * matching target field. Clickable views also get a DebouncingOnClickListener that forwards to
 * target.onViewClicked, and the activity's switch on view id decides what each click does. unbind
 * clears the same fields again.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

/**
 * Generic over the activity type, so a subclass of ShouGoodsDtlActivity can be bound with this
 * same code.
 */
public class ShouGoodsDtlActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.shop.ShouGoodsDtlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each cast reads the view found by the lookup just
    // before it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id listed here must exist in it.
    view = finder.findRequiredView(source, R.id.good_dtl_rv, "field 'good_dtl_rv'");
    target.good_dtl_rv = finder.castView(view, R.id.good_dtl_rv, "field 'good_dtl_rv'");
    view = finder.findRequiredView(source, R.id.dymic_dtl_zan_iv, "field 'dymic_dtl_zan_iv' and method 'onViewClicked'");
    target.dymic_dtl_zan_iv = finder.castView(view, R.id.dymic_dtl_zan_iv, "field 'dymic_dtl_zan_iv'");
    // The debounced listener ignores further clicks until ButterKnife re-enables it on the main
    // thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The count text views are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.dtl_zan_tv, "field 'dtl_zan_tv'");
    target.dtl_zan_tv = finder.castView(view, R.id.dtl_zan_tv, "field 'dtl_zan_tv'");
    view = finder.findRequiredView(source, R.id.dymic_dtl_coll_iv, "field 'dymic_dtl_coll_iv' and method 'onViewClicked'");
    target.dymic_dtl_coll_iv = finder.castView(view, R.id.dymic_dtl_coll_iv, "field 'dymic_dtl_coll_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dtl_coll_tv, "field 'dtl_coll_tv'");
    target.dtl_coll_tv = finder.castView(view, R.id.dtl_coll_tv, "field 'dtl_coll_tv'");
    view = finder.findRequiredView(source, R.id.dymic_dtl_comm_iv, "field 'dymic_dtl_comm_iv' and method 'onViewClicked'");
    target.dymic_dtl_comm_iv = finder.castView(view, R.id.dymic_dtl_comm_iv, "field 'dymic_dtl_comm_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dtl_comm_tv, "field 'dtl_comm_tv'");
    target.dtl_comm_tv = finder.castView(view, R.id.dtl_comm_tv, "field 'dtl_comm_tv'");
    view = finder.findRequiredView(source, R.id.dymic_dtl_zhuan_iv, "field 'dymic_dtl_zhuan_iv' and method 'onViewClicked'");
    target.dymic_dtl_zhuan_iv = finder.castView(view, R.id.dymic_dtl_zhuan_iv, "field 'dymic_dtl_zhuan_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dtl_zhuan_tv, "field 'dtl_zhuan_tv'");
    target.dtl_zhuan_tv = finder.castView(view, R.id.dtl_zhuan_tv, "field 'dtl_zhuan_tv'");
    view = finder.findRequiredView(source, R.id.manage_btn, "field 'manage_btn' and method 'onViewClicked'");
    target.manage_btn = finder.castView(view, R.id.manage_btn, "field 'manage_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'buy_btn' and method 'onViewClicked'");
    target.buy_btn = finder.castView(view, R.id.buy_btn, "field 'buy_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_btn, "field 'car_btn' and method 'onViewClicked'");
    target.car_btn = finder.castView(view, R.id.car_btn, "field 'car_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.more_ib, "field 'more_ib' and method 'onViewClicked'");
    target.more_ib = finder.castView(view, R.id.more_ib, "field 'more_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_car_ib, "field 'go_car_ib' and method 'onViewClicked'");
    target.go_car_ib = finder.castView(view, R.id.go_car_ib, "field 'go_car_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back is bound for its click alone and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity stops referencing its views; the click listeners set
   * in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.good_dtl_rv = null;
    target.dymic_dtl_zan_iv = null;
    target.dtl_zan_tv = null;
    target.dymic_dtl_coll_iv = null;
    target.dtl_coll_tv = null;
    target.dymic_dtl_comm_iv = null;
    target.dtl_comm_tv = null;
    target.dymic_dtl_zhuan_iv = null;
    target.dtl_zhuan_tv = null;
    target.manage_btn = null;
    target.buy_btn = null;
    target.car_btn = null;
    target.more_ib = null;
    target.go_car_ib = null;
  }
}
