/*
 * Connects ZhangDanActivity to its inflated layout. bind looks up the tab strip and the pager by
 * id, casts each to its field type and stores it, then routes back-button clicks to OnViewClicked;
 * unbind clears the stored views. A required id that is missing from the layout makes
 * findRequiredView throw, so a field is never left silently null.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class ZhangDanActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.shop.ZhangDanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.my_good_tab = finder.castView((View) finder.findRequiredView(source, R.id.my_good_tab, "field 'my_good_tab'"), R.id.my_good_tab, "field 'my_good_tab'");
    target.dymic_vp = finder.castView((View) finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'"), R.id.dymic_vp, "field 'dymic_vp'");
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a burst of taps on back reaches OnViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.my_good_tab = null;
    target.dymic_vp = null;
  }
}
