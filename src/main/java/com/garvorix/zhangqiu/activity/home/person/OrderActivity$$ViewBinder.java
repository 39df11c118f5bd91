/*
 * Connects OrderActivity's layout views to its fields and its click handler. bind looks up each
 * required id in the source, casts the view to the field's type and stores it on the target. The
 * submit button and the back view both send their clicks to onViewClicked. unbind clears the same
 * fields afterwards.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when an id is missing, so every id here must exist in
    // the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = (RecyclerView) finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = (View) finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'");
    target.price_tv = (TextView) finder.castView(view, R.id.price_tv, "field 'price_tv'");
    view = (View) finder.findRequiredView(source, R.id.price_til_tv, "field 'price_til_tv'");
    target.price_til_tv = (TextView) finder.castView(view, R.id.price_til_tv, "field 'price_til_tv'");
    view = (View) finder.findRequiredView(source, R.id.free_tip_til_tv, "field 'free_tip_til_tv'");
    target.free_tip_til_tv = (TextView) finder.castView(view, R.id.free_tip_til_tv, "field 'free_tip_til_tv'");
    view = (View) finder.findRequiredView(source, R.id.bom_cl, "field 'bom_cl'");
    target.bom_cl = (ConstraintLayout) finder.castView(view, R.id.bom_cl, "field 'bom_cl'");
    view = (View) finder.findRequiredView(source, R.id.comit_btn, "field 'comit_btn' and method 'onViewClicked'");
    target.comit_btn = (Button) finder.castView(view, R.id.comit_btn, "field 'comit_btn'");
    // DebouncingOnClickListener drops a click that comes too soon after one already handled, so a
    // quick double tap does not post the order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.order_out_cl, "field 'order_out_cl'");
    target.order_out_cl = (ConstraintLayout) finder.castView(view, R.id.order_out_cl, "field 'order_out_cl'");
    // back is bound for its click only and has no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The header views set in initAdapter are absent here because this binder never assigned them.
    target.good_rv = null;
    target.price_tv = null;
    target.price_til_tv = null;
    target.free_tip_til_tv = null;
    target.bom_cl = null;
    target.comit_btn = null;
    target.order_out_cl = null;
  }
}
