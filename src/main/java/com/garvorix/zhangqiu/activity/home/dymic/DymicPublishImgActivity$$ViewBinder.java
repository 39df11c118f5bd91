/*
 * Connects the publish screen's fields to the views in its inflated layout. bind looks up each
 * required view by id, casts it into the matching activity field, and gives five of them a click
 * listener that forwards to onViewClicked. unbind clears the same fields again. bind must run
 * after the layout is set and before any field is used.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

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

public class DymicPublishImgActivity$$ViewBinder<T extends DymicPublishImgActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with its description string if the id is missing from the layout.
   * Removing one of these ids therefore breaks binding rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view that is both a field and a click target is looked up once into view. That same
    // instance is then cast into the field and given the listener.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onViewClicked'");
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    // The debouncing listener drops a click posted before the previous one has been handled. Every
    // listener here passes the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publish_btn' and method 'onViewClicked'");
    target.publish_btn = finder.castView(view, R.id.publish_btn, "field 'publish_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on are bound only as fields and get no listener in this binder.
    target.content_et = finder.castView(finder.findRequiredView(source, R.id.content_et, "field 'content_et'"), R.id.content_et, "field 'content_et'");
    target.limit_tv = finder.castView(finder.findRequiredView(source, R.id.limit_tv, "field 'limit_tv'"), R.id.limit_tv, "field 'limit_tv'");
    target.publish_img_rv = finder.castView(finder.findRequiredView(source, R.id.publish_img_rv, "field 'publish_img_rv'"), R.id.publish_img_rv, "field 'publish_img_rv'");
    target.vd_up_cl = finder.castView(finder.findRequiredView(source, R.id.vd_up_cl, "field 'vd_up_cl'"), R.id.vd_up_cl, "field 'vd_up_cl'");
    target.cancel_iv = finder.castView(finder.findRequiredView(source, R.id.cancel_iv, "field 'cancel_iv'"), R.id.cancel_iv, "field 'cancel_iv'");
    target.pro_v = finder.castView(finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'"), R.id.pro_v, "field 'pro_v'");
    target.pro_tv = finder.castView(finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'"), R.id.pro_tv, "field 'pro_tv'");
    target.sts_tv = finder.castView(finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'"), R.id.sts_tv, "field 'sts_tv'");
    view = finder.findRequiredView(source, R.id.publish_city_iv, "field 'publish_city_iv' and method 'onViewClicked'");
    target.publish_city_iv = finder.castView(view, R.id.publish_city_iv, "field 'publish_city_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_city_tv, "field 'publish_city_tv' and method 'onViewClicked'");
    target.publish_city_tv = finder.castView(view, R.id.publish_city_tv, "field 'publish_city_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_loc_iv = finder.castView(finder.findRequiredView(source, R.id.publish_loc_iv, "field 'publish_loc_iv'"), R.id.publish_loc_iv, "field 'publish_loc_iv'");
    target.publish_dtl_addr_tv = finder.castView(finder.findRequiredView(source, R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'"), R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'");
    view = finder.findRequiredView(source, R.id.publish_open_iv, "field 'publish_open_iv' and method 'onViewClicked'");
    target.publish_open_iv = finder.castView(view, R.id.publish_open_iv, "field 'publish_open_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding. The
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.cancel_tv = null;
    target.publish_btn = null;
    target.content_et = null;
    target.limit_tv = null;
    target.publish_img_rv = null;
    target.vd_up_cl = null;
    target.cancel_iv = null;
    target.pro_v = null;
    target.pro_tv = null;
    target.sts_tv = null;
    target.publish_city_iv = null;
    target.publish_city_tv = null;
    target.publish_loc_iv = null;
    target.publish_dtl_addr_tv = null;
    target.publish_open_iv = null;
  }
}
