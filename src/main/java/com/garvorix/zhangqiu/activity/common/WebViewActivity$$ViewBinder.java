/*
 * Binds WebViewActivity's views to its fields by id. Clicks on the back and share buttons both go
 * to onViewClicked, which tells them apart by view id. unbind nulls the same five fields, so the
 * activity no longer holds the views.
 */
package com.garvorix.zhangqiu.activity.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with this description if the id is missing from the inflated layout.
    // Every id below must therefore exist in activity_web_view.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The debouncing listener ignores a click that follows another one right away, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title and the views after it are bound only as fields; they get no listeners.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.share_ib, "field 'share_ib' and method 'onViewClicked'");
    target.share_ib = finder.castView(view, R.id.share_ib, "field 'share_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web_pro, "field 'web_pro'");
    target.web_pro = finder.castView(view, R.id.web_pro, "field 'web_pro'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.share_ib = null;
    target.web_pro = null;
    target.webView = null;
  }
}
