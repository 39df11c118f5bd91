/*
 * Binds the publish-video screen's layout views to the fields of a DymicPublishVideoActivity and
 * sends their clicks to one handler. bind looks up each id in source, casts the view to the
 * field's type and stores it on target. For the nine clickable ids it also attaches a debouncing
 * listener that calls target.onViewClicked with the clicked view. unbind clears the same nineteen
 * fields so the activity no longer holds the views.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.view.CircleProgressView;

public class DymicPublishVideoActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.dymic.DymicPublishVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused scratch reference: each clickable view is kept here just long enough to cast it and
    // attach its listener.
    View view;
    // findRequiredView fails rather than returning null when the id is absent from the layout, and
    // the description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onViewClicked'");
    // castView checks the view against the field's declared type and reports the description if
    // the layout uses a different widget class.
    target.cancel_tv = finder.castView(view, R.id.cancel_tv, "field 'cancel_tv'");
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // has been handled, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        // Every clickable view goes to this same method, which tells them apart by view id.
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_btn, "field 'publish_btn' and method 'onViewClicked'");
    target.publish_btn = finder.castView(view, R.id.publish_btn, "field 'publish_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handling are looked up and cast in one nested call, since no listener
    // needs the view afterwards.
    target.content_et = finder.castView(finder.findRequiredView(source, R.id.content_et, "field 'content_et'"), R.id.content_et, "field 'content_et'");
    target.limit_tv = finder.castView(finder.findRequiredView(source, R.id.limit_tv, "field 'limit_tv'"), R.id.limit_tv, "field 'limit_tv'");
    view = finder.findRequiredView(source, R.id.add_video_ib, "field 'add_video_ib' and method 'onViewClicked'");
    target.add_video_ib = finder.castView(view, R.id.add_video_ib, "field 'add_video_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.publish_video_cl = finder.castView(finder.findRequiredView(source, R.id.publish_video_cl, "field 'publish_video_cl'"), R.id.publish_video_cl, "field 'publish_video_cl'");
    view = finder.findRequiredView(source, R.id.video_iv, "field 'video_iv' and method 'onViewClicked'");
    target.video_iv = finder.castView(view, R.id.video_iv, "field 'video_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.video_cha, "field 'video_cha' and method 'onViewClicked'");
    target.video_cha = finder.castView(view, R.id.video_cha, "field 'video_cha'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.video_play, "field 'video_play' and method 'onViewClicked'");
    target.video_play = finder.castView(view, R.id.video_play, "field 'video_play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vd_up_cl = finder.castView(finder.findRequiredView(source, R.id.vd_up_cl, "field 'vd_up_cl'"), R.id.vd_up_cl, "field 'vd_up_cl'");
    target.cancel_iv = finder.castView(finder.findRequiredView(source, R.id.cancel_iv, "field 'cancel_iv'"), R.id.cancel_iv, "field 'cancel_iv'");
    // The field is a CircleProgressView, so the cast here checks against that custom class rather
    // than a platform widget.
    target.pro_v = finder.castView(finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'"), R.id.pro_v, "field 'pro_v'");
    target.pro_tv = finder.castView(finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'"), R.id.pro_tv, "field 'pro_tv'");
    target.sts_tv = finder.castView(finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'"), R.id.sts_tv, "field 'sts_tv'");
    view = finder.findRequiredView(source, R.id.publish_city_iv, "field 'publish_city_iv' and method 'onViewClicked'");
    target.publish_city_iv = finder.castView(view, R.id.publish_city_iv, "field 'publish_city_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.publish_city_tv, "field 'publish_city_tv' and method 'onViewClicked'");
    target.publish_city_tv = finder.castView(view, R.id.publish_city_tv, "field 'publish_city_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.publish_loc_iv = finder.castView(finder.findRequiredView(source, R.id.publish_loc_iv, "field 'publish_loc_iv'"), R.id.publish_loc_iv, "field 'publish_loc_iv'");
    target.publish_dtl_addr_tv = finder.castView(finder.findRequiredView(source, R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'"), R.id.publish_dtl_addr_tv, "field 'publish_dtl_addr_tv'");
    view = finder.findRequiredView(source, R.id.publish_open_iv, "field 'publish_open_iv' and method 'onViewClicked'");
    target.publish_open_iv = finder.castView(view, R.id.publish_open_iv, "field 'publish_open_iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cancel_tv = null;
    target.publish_btn = null;
    target.content_et = null;
    target.limit_tv = null;
    target.add_video_ib = null;
    target.publish_video_cl = null;
    target.video_iv = null;
    target.video_cha = null;
    target.video_play = null;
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
