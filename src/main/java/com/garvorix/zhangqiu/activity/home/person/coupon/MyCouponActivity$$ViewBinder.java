/*
 * Binds the six views of the coupon list screen into a MyCouponActivity. For iv_back and
 * tv_shixaio it also installs click listeners that forward the tapped view to
 * target.onViewClicked, where the view's id decides the action. The listeners are
 * DebouncingOnClickListener instances, so rapid repeat taps are dropped. unbind clears all six
 * fields but leaves those listeners on the views.
 */
package com.garvorix.zhangqiu.activity.home.person.coupon;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCouponActivity$$ViewBinder<T extends MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // target is final so the anonymous listener can capture it. The listener is attached to view
    // before view is reused for the next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_shixaio, "field 'tvShixaio' and method 'onViewClicked'");
    target.tvShixaio = finder.castView(view, R.id.tv_shixaio, "field 'tvShixaio'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.til_cl, "field 'tilCl'");
    target.tilCl = finder.castView(view, R.id.til_cl, "field 'tilCl'");
    view = finder.findRequiredView(source, R.id.rv_kaquan, "field 'rvKaquan'");
    target.rvKaquan = finder.castView(view, R.id.rv_kaquan, "field 'rvKaquan'");
    view = finder.findRequiredView(source, R.id.smartRefresh, "field 'smartRefresh'");
    target.smartRefresh = finder.castView(view, R.id.smartRefresh, "field 'smartRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.title = null;
    target.tvShixaio = null;
    target.tilCl = null;
    target.rvKaquan = null;
    target.smartRefresh = null;
  }
}
