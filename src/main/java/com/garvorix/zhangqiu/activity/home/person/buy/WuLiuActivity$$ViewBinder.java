/*
 * Binds WuLiuActivity's seven view fields to the inflated layout with ButterKnife and routes taps
 * on num_copy_tv and back to onViewClicked. Each lookup is required, so a layout missing any of
 * these ids fails inside bind. unbind clears the seven fields afterwards.
 */
package com.garvorix.zhangqiu.activity.home.person.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class WuLiuActivity$$ViewBinder<T extends WuLiuActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wuliu_iv, "field 'wuliu_iv'");
    target.wuliu_iv = finder.castView(view, R.id.wuliu_iv, "field 'wuliu_iv'");
    view = finder.findRequiredView(source, R.id.stu_val_tv, "field 'stu_val_tv'");
    target.stu_val_tv = finder.castView(view, R.id.stu_val_tv, "field 'stu_val_tv'");
    view = finder.findRequiredView(source, R.id.company_tv, "field 'company_tv'");
    target.company_tv = finder.castView(view, R.id.company_tv, "field 'company_tv'");
    view = finder.findRequiredView(source, R.id.order_tv, "field 'order_tv'");
    target.order_tv = finder.castView(view, R.id.order_tv, "field 'order_tv'");
    // num_copy_tv is stored as a field and also gets a listener, so the description names both
    // uses for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.num_copy_tv, "field 'num_copy_tv' and method 'onViewClicked'");
    target.num_copy_tv = finder.castView(view, R.id.num_copy_tv, "field 'num_copy_tv'");
    // The listener is attached to the view from this lookup, so it has to be set before view is
    // reassigned to phone_tv below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phone_tv'");
    target.phone_tv = finder.castView(view, R.id.phone_tv, "field 'phone_tv'");
    view = finder.findRequiredView(source, R.id.wuliu_rv, "field 'wuliu_rv'");
    target.wuliu_rv = finder.castView(view, R.id.wuliu_rv, "field 'wuliu_rv'");
    // back has no field; it only forwards clicks, and onViewClicked tells it apart from
    // num_copy_tv by id.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields does not detach the two click listeners that bind set.
    target.wuliu_iv = null;
    target.stu_val_tv = null;
    target.company_tv = null;
    target.order_tv = null;
    target.num_copy_tv = null;
    target.phone_tv = null;
    target.wuliu_rv = null;
  }
}
