/*
 * Wires the goods-management screen's views to its activity. The tab strip and pager are looked up
 * and stored in the target's fields. The add and back views get debounced click listeners that
 * forward to OnViewClicked. unbind clears only the two fields; the click listeners stay attached
 * to their views.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class GoodManageActivity$$ViewBinder<T extends GoodManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.my_good_tab = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.my_good_tab, "field 'my_good_tab'"), R.id.my_good_tab, "field 'my_good_tab'");
    target.dymic_vp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.dymic_vp, "field 'dymic_vp'"), R.id.dymic_vp, "field 'dymic_vp'");
    View view;
    // The same local view is reused for each click target. findRequiredView throws if the id is
    // absent, and the description text names the method in that error.
    view = (View) finder.findRequiredView(source, R.id.good_add_tv, "method 'OnViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
