/*
 * Links OrderDtlActivity's annotated fields and click handler to its layout. bind looks up each id
 * in the source, casts the view to the field's type and stores it in the target. unbind clears
 * those fields again. The ids wuliu_rl, num_copy_tv and back get listeners that all forward to
 * onViewClicked, which tells them apart by view id. ButterKnife.bind(this) in initView runs bind,
 * so it must follow setContentView.
 */
package com.garvorix.zhangqiu.activity.home.person.buy;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

/** 订单详情*/
public class OrderDtlActivity$$ViewBinder<T extends com.garvorix.zhangqiu.activity.home.person.buy.OrderDtlActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the inflated layout, and castView throws
   * when the view has another type. The quoted text names the field or method in that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reused for every lookup. Each listener is attached to the view just found, before
    // the variable is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.good_stu_tv, "field 'good_stu_tv'");
    target.good_stu_tv = (TextView) finder.castView(view, R.id.good_stu_tv, "field 'good_stu_tv'");
    view = finder.findRequiredView(source, R.id.good_stu_time_tv, "field 'good_stu_time_tv'");
    target.good_stu_time_tv = (TextView) finder.castView(view, R.id.good_stu_time_tv, "field 'good_stu_time_tv'");
    view = finder.findRequiredView(source, R.id.good_stu_iv, "field 'good_stu_iv'");
    target.good_stu_iv = (ImageView) finder.castView(view, R.id.good_stu_iv, "field 'good_stu_iv'");
    view = finder.findRequiredView(source, R.id.good_stu_rl, "field 'good_stu_rl'");
    target.good_stu_rl = (RelativeLayout) finder.castView(view, R.id.good_stu_rl, "field 'good_stu_rl'");
    view = finder.findRequiredView(source, R.id.wuliu_addr_tv, "field 'wuliu_addr_tv'");
    target.wuliu_addr_tv = (TextView) finder.castView(view, R.id.wuliu_addr_tv, "field 'wuliu_addr_tv'");
    view = finder.findRequiredView(source, R.id.wuliu_time_tv, "field 'wuliu_time_tv'");
    target.wuliu_time_tv = (TextView) finder.castView(view, R.id.wuliu_time_tv, "field 'wuliu_time_tv'");
    // wuliu_rl is both a stored field and a click source, so its description names both.
    view = finder.findRequiredView(source, R.id.wuliu_rl, "field 'wuliu_rl' and method 'onViewClicked'");
    target.wuliu_rl = (RelativeLayout) finder.castView(view, R.id.wuliu_rl, "field 'wuliu_rl'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first one's
    // frame has passed, then calls doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.addr_name_tv, "field 'addr_name_tv'");
    target.addr_name_tv = (TextView) finder.castView(view, R.id.addr_name_tv, "field 'addr_name_tv'");
    view = finder.findRequiredView(source, R.id.addr_addr_tv, "field 'addr_addr_tv'");
    target.addr_addr_tv = (TextView) finder.castView(view, R.id.addr_addr_tv, "field 'addr_addr_tv'");
    view = finder.findRequiredView(source, R.id.addr_phone_tv, "field 'addr_phone_tv'");
    target.addr_phone_tv = (TextView) finder.castView(view, R.id.addr_phone_tv, "field 'addr_phone_tv'");
    view = finder.findRequiredView(source, R.id.addr_rl, "field 'addr_rl'");
    target.addr_rl = (RelativeLayout) finder.castView(view, R.id.addr_rl, "field 'addr_rl'");
    view = finder.findRequiredView(source, R.id.good_rv, "field 'good_rv'");
    target.good_rv = (RecyclerView) finder.castView(view, R.id.good_rv, "field 'good_rv'");
    view = finder.findRequiredView(source, R.id.info_til_iv, "field 'info_til_iv'");
    target.info_til_iv = (ImageView) finder.castView(view, R.id.info_til_iv, "field 'info_til_iv'");
    view = finder.findRequiredView(source, R.id.num_val_tv, "field 'num_val_tv'");
    target.num_val_tv = (TextView) finder.castView(view, R.id.num_val_tv, "field 'num_val_tv'");
    view = finder.findRequiredView(source, R.id.num_copy_tv, "field 'num_copy_tv' and method 'onViewClicked'");
    target.num_copy_tv = (TextView) finder.castView(view, R.id.num_copy_tv, "field 'num_copy_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_num_cl, "field 'order_num_cl'");
    target.order_num_cl = (ConstraintLayout) finder.castView(view, R.id.order_num_cl, "field 'order_num_cl'");
    view = finder.findRequiredView(source, R.id.create_time_tv, "field 'create_time_tv'");
    target.create_time_tv = (TextView) finder.castView(view, R.id.create_time_tv, "field 'create_time_tv'");
    view = finder.findRequiredView(source, R.id.create_time_cl, "field 'create_time_cl'");
    target.create_time_cl = (ConstraintLayout) finder.castView(view, R.id.create_time_cl, "field 'create_time_cl'");
    view = finder.findRequiredView(source, R.id.pay_time_tv, "field 'pay_time_tv'");
    target.pay_time_tv = (TextView) finder.castView(view, R.id.pay_time_tv, "field 'pay_time_tv'");
    view = finder.findRequiredView(source, R.id.pay_time_cl, "field 'pay_time_cl'");
    target.pay_time_cl = (ConstraintLayout) finder.castView(view, R.id.pay_time_cl, "field 'pay_time_cl'");
    view = finder.findRequiredView(source, R.id.fahuo_time_tv, "field 'fahuo_time_tv'");
    target.fahuo_time_tv = (TextView) finder.castView(view, R.id.fahuo_time_tv, "field 'fahuo_time_tv'");
    view = finder.findRequiredView(source, R.id.fahuo_time_cl, "field 'fahuo_time_cl'");
    target.fahuo_time_cl = (ConstraintLayout) finder.castView(view, R.id.fahuo_time_cl, "field 'fahuo_time_cl'");
    view = finder.findRequiredView(source, R.id.finish_time_tv, "field 'finish_time_tv'");
    target.finish_time_tv = (TextView) finder.castView(view, R.id.finish_time_tv, "field 'finish_time_tv'");
    view = finder.findRequiredView(source, R.id.finish_time_cl, "field 'finish_time_cl'");
    target.finish_time_cl = (ConstraintLayout) finder.castView(view, R.id.finish_time_cl, "field 'finish_time_cl'");
    view = finder.findRequiredView(source, R.id.info_cl, "field 'info_cl'");
    target.info_cl = (LinearLayout) finder.castView(view, R.id.info_cl, "field 'info_cl'");
    view = finder.findRequiredView(source, R.id.dtl_nsv, "field 'dtl_nsv'");
    target.dtl_nsv = (NestedScrollView) finder.castView(view, R.id.dtl_nsv, "field 'dtl_nsv'");
    // Field names differ from ids here: one_btn, two_btn and thr_btn fill bom_one_tv, bom_two_tv
    // and bom_thr_tv, all typed as Button.
    view = finder.findRequiredView(source, R.id.one_btn, "field 'bom_one_tv'");
    target.bom_one_tv = (Button) finder.castView(view, R.id.one_btn, "field 'bom_one_tv'");
    view = finder.findRequiredView(source, R.id.two_btn, "field 'bom_two_tv'");
    target.bom_two_tv = (Button) finder.castView(view, R.id.two_btn, "field 'bom_two_tv'");
    view = finder.findRequiredView(source, R.id.thr_btn, "field 'bom_thr_tv'");
    target.bom_thr_tv = (Button) finder.castView(view, R.id.thr_btn, "field 'bom_thr_tv'");
    // back is only a click source with no field, so nothing is stored for it and unbind has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every bound field but leaves the click listeners on the views. Code that reaches these
   * fields after unbind, such as a late request callback, sees null.
   */
  @Override
  public void unbind(T target) {
    target.good_stu_tv = null;
    target.good_stu_time_tv = null;
    target.good_stu_iv = null;
    target.good_stu_rl = null;
    target.wuliu_addr_tv = null;
    target.wuliu_time_tv = null;
    target.wuliu_rl = null;
    target.addr_name_tv = null;
    target.addr_addr_tv = null;
    target.addr_phone_tv = null;
    target.addr_rl = null;
    target.good_rv = null;
    target.info_til_iv = null;
    target.num_val_tv = null;
    target.num_copy_tv = null;
    target.order_num_cl = null;
    target.create_time_tv = null;
    target.create_time_cl = null;
    target.pay_time_tv = null;
    target.pay_time_cl = null;
    target.fahuo_time_tv = null;
    target.fahuo_time_cl = null;
    target.finish_time_tv = null;
    target.finish_time_cl = null;
    target.info_cl = null;
    target.dtl_nsv = null;
    target.bom_one_tv = null;
    target.bom_two_tv = null;
    target.bom_thr_tv = null;
  }
}
