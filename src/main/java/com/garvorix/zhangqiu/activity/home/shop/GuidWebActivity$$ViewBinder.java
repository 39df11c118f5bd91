/*
 * Connects GuidWebActivity to its inflated layout. bind looks up each view by id in source, casts
 * it to the field's type and stores it on target. unbind clears those fields again.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class GuidWebActivity$$ViewBinder<T extends GuidWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that names the quoted field when the id is absent
    // from the bound layout, so every view listed here must exist in it.
    view = finder.findRequiredView(source, R.id.til_cl, "field 'til_cl'");
    target.til_cl = finder.castView(view, R.id.til_cl, "field 'til_cl'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The back and share buttons both go to the same onViewClicked, which tells them apart by view
    // id. The debouncing listener lets a burst of taps through only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.web_pro, "field 'web_pro'");
    target.web_pro = finder.castView(view, R.id.web_pro, "field 'web_pro'");
    view = finder.findRequiredView(source, R.id.share_ib, "field 'share_ib' and method 'onViewClicked'");
    target.share_ib = finder.castView(view, R.id.share_ib, "field 'share_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.til_cl = null;
    target.back = null;
    target.title = null;
    target.webView = null;
    target.web_pro = null;
    target.share_ib = null;
  }
}
