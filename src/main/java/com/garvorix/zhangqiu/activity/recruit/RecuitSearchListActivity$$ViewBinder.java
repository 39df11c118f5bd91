/*
 * Finds each bound view of RecuitSearchListActivity by id, casts it to its field type and assigns
 * it. It also attaches debounced click listeners that forward taps on back, search_btn, cha and
 * jilu_del_ib to onViewClicked. bind runs when the activity calls ButterKnife.bind in initView,
 * and unbind clears the view fields again.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

// Generated code from Butter Knife. Do not modify!
public class RecuitSearchListActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.recruit.RecuitSearchListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails when its id is missing from the inflated layout; the description
   * string names the field or method in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.fan_rv = finder.castView(finder.findRequiredView(source, R.id.fan_rv, "field 'fan_rv'"), R.id.fan_rv, "field 'fan_rv'");
    target.job_rv = finder.castView(finder.findRequiredView(source, R.id.job_rv, "field 'job_rv'"), R.id.job_rv, "field 'job_rv'");
    target.fan_zanwu_cl = finder.castView(finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'"), R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
    target.srl = finder.castView(finder.findRequiredView(source, R.id.srl, "field 'srl'"), R.id.srl, "field 'srl'");
    target.search_et = finder.castView(finder.findRequiredView(source, R.id.search_et, "field 'search_et'"), R.id.search_et, "field 'search_et'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'search_btn' and method 'onViewClicked'");
    target.search_btn = finder.castView(view, R.id.search_btn, "field 'search_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cha, "field 'cha' and method 'onViewClicked'");
    target.cha = finder.castView(view, R.id.cha, "field 'cha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.search_tip = finder.castView(finder.findRequiredView(source, R.id.search_tip, "field 'search_tip'"), R.id.search_tip, "field 'search_tip'");
    target.jilu_cl = finder.castView(finder.findRequiredView(source, R.id.jilu_cl, "field 'jilu_cl'"), R.id.jilu_cl, "field 'jilu_cl'");
    target.jilu_rv = finder.castView(finder.findRequiredView(source, R.id.jilu_rv, "field 'jilu_rv'"), R.id.jilu_rv, "field 'jilu_rv'");
    target.no_search_tv = finder.castView(finder.findRequiredView(source, R.id.no_search_tv, "field 'no_search_tv'"), R.id.no_search_tv, "field 'no_search_tv'");
    // jilu_del_ib has no field, so only its click listener is attached.
    view = finder.findRequiredView(source, R.id.jilu_del_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Sets every view field back to null; listeners attached in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.fan_rv = null;
    target.job_rv = null;
    target.fan_zanwu_cl = null;
    target.srl = null;
    target.search_et = null;
    target.search_btn = null;
    target.cha = null;
    target.search_tip = null;
    target.jilu_cl = null;
    target.jilu_rv = null;
    target.no_search_tv = null;
  }
}
