/*
 * Wires the shopping-cart layout's views into a ShopCarActivity instance so the activity can use
 * its view fields. bind looks up each view by resource id in the source, casts it to the field's
 * type and stores it on the target. Four views (the manage text, the select-all icon, the submit
 * button and the back view) also get a click listener that forwards to the activity's single
 * onViewClicked method. unbind clears every field that bind set, and bind must run before the
 * activity reads any of these fields.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ShopCarActivity$$ViewBinder<T extends ShopCarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id goes through findRequiredView, so binding fails if the layout lacks any of these ids;
   * no field is left null. The quoted text names the field or method for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dymic_srl, "field 'dymic_srl'");
    target.dymic_srl = finder.castView(view, R.id.dymic_srl, "field 'dymic_srl'");
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    target.zan_zanwu_cl = finder.castView(view, R.id.zan_zanwu_cl, "field 'zan_zanwu_cl'");
    view = finder.findRequiredView(source, R.id.mange_tv, "field 'mange_tv' and method 'onViewClicked'");
    target.mange_tv = finder.castView(view, R.id.mange_tv, "field 'mange_tv'");
    // ButterKnife's DebouncingOnClickListener folds rapid repeated taps into one call, so a double
    // tap on manage, select-all or submit runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.all_sel_iv, "field 'all_sel_iv' and method 'onViewClicked'");
    target.all_sel_iv = finder.castView(view, R.id.all_sel_iv, "field 'all_sel_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'");
    target.price_tv = finder.castView(view, R.id.price_tv, "field 'price_tv'");
    view = finder.findRequiredView(source, R.id.price_til_tv, "field 'price_til_tv'");
    target.price_til_tv = finder.castView(view, R.id.price_til_tv, "field 'price_til_tv'");
    view = finder.findRequiredView(source, R.id.free_tip_til_tv, "field 'free_tip_til_tv'");
    target.free_tip_til_tv = finder.castView(view, R.id.free_tip_til_tv, "field 'free_tip_til_tv'");
    view = finder.findRequiredView(source, R.id.bom_cl, "field 'bom_cl'");
    target.bom_cl = finder.castView(view, R.id.bom_cl, "field 'bom_cl'");
    view = finder.findRequiredView(source, R.id.comit_btn, "field 'comit_btn' and method 'onViewClicked'");
    target.comit_btn = finder.castView(view, R.id.comit_btn, "field 'comit_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is looked up only to attach its click handler; the target has no field for it,
    // so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears exactly the ten fields assigned in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.dymic_srl = null;
    target.good_rv = null;
    target.zan_zanwu_cl = null;
    target.mange_tv = null;
    target.all_sel_iv = null;
    target.price_tv = null;
    target.price_til_tv = null;
    target.free_tip_til_tv = null;
    target.bom_cl = null;
    target.comit_btn = null;
  }
}
