/*
 * Connects GoodsDtlActivity's annotated view fields and its single click handler to the inflated
 * layout. bind looks up each id in the source, casts it into the matching field, and for every id
 * in the @OnClick set attaches a debouncing listener that forwards the tapped view to
 * onViewClicked. The activity's switch then tells the actions apart by view id. unbind clears the
 * fields again.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class GoodsDtlActivity$$ViewBinder<T extends GoodsDtlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView locates the view, and castView converts it to the field's declared type. If
    // the layout uses a different widget class for that id, the cast fails here.
    view = finder.findRequiredView(source, R.id.good_dtl_rv, "field 'good_dtl_rv'");
    target.good_dtl_rv = finder.castView(view, R.id.good_dtl_rv, "field 'good_dtl_rv'");
    view = finder.findRequiredView(source, R.id.dymic_dtl_zan_iv, "field 'dymic_dtl_zan_iv' and method 'onViewClicked'");
    target.dymic_dtl_zan_iv = finder.castView(view, R.id.dymic_dtl_zan_iv, "field 'dymic_dtl_zan_iv'");
    // ButterKnife's debouncing listener drops a second tap that arrives before the first one has
    // been handled, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dtl_zan_tv, "field 'dtl_zan_tv'");
    target.dtl_zan_tv = finder.castView(view, R.id.dtl_zan_tv, "field 'dtl_zan_tv'");
    view = finder.findRequiredView(source, R.id.dymic_dtl_coll_iv, "field 'dymic_dtl_coll_iv' and method 'onViewClicked'");
    target.dymic_dtl_coll_iv = finder.castView(view, R.id.dymic_dtl_coll_iv, "field 'dymic_dtl_coll_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dtl_coll_tv, "field 'dtl_coll_tv'");
    target.dtl_coll_tv = finder.castView(view, R.id.dtl_coll_tv, "field 'dtl_coll_tv'");
    view = finder.findRequiredView(source, R.id.dymic_dtl_comm_iv, "field 'dymic_dtl_comm_iv' and method 'onViewClicked'");
    target.dymic_dtl_comm_iv = finder.castView(view, R.id.dymic_dtl_comm_iv, "field 'dymic_dtl_comm_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dtl_comm_tv, "field 'dtl_comm_tv'");
    target.dtl_comm_tv = finder.castView(view, R.id.dtl_comm_tv, "field 'dtl_comm_tv'");
    view = finder.findRequiredView(source, R.id.dymic_dtl_zhuan_iv, "field 'dymic_dtl_zhuan_iv' and method 'onViewClicked'");
    target.dymic_dtl_zhuan_iv = finder.castView(view, R.id.dymic_dtl_zhuan_iv, "field 'dymic_dtl_zhuan_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dtl_zhuan_tv, "field 'dtl_zhuan_tv'");
    target.dtl_zhuan_tv = finder.castView(view, R.id.dtl_zhuan_tv, "field 'dtl_zhuan_tv'");
    view = finder.findRequiredView(source, R.id.manage_btn, "field 'manage_btn' and method 'onViewClicked'");
    target.manage_btn = finder.castView(view, R.id.manage_btn, "field 'manage_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_btn, "field 'buy_btn' and method 'onViewClicked'");
    target.buy_btn = finder.castView(view, R.id.buy_btn, "field 'buy_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.car_btn, "field 'car_btn' and method 'onViewClicked'");
    target.car_btn = finder.castView(view, R.id.car_btn, "field 'car_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.more_ib, "field 'more_ib' and method 'onViewClicked'");
    target.more_ib = finder.castView(view, R.id.more_ib, "field 'more_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.go_car_ib, "field 'go_car_ib' and method 'onViewClicked'");
    target.go_car_ib = finder.castView(view, R.id.go_car_ib, "field 'go_car_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // The back view has no field, only a click binding, which is why unbind below has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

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
