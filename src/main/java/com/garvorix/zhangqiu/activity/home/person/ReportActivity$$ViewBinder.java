/*
 * Connects ReportActivity's views and clicks through ButterKnife. bind looks up each view in the
 * source by resource id and casts it into the target field of the same name. It then attaches
 * click listeners that send taps on the submit button and on the back view to the activity's
 * onViewClicked. unbind clears the eleven view fields again.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.view.CircleProgressView;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.con_limit_tv, "field 'con_limit_tv'");
    target.con_limit_tv = finder.castView(view, R.id.con_limit_tv, "field 'con_limit_tv'");
    view = finder.findRequiredView(source, R.id.con_et, "field 'con_et'");
    target.con_et = finder.castView(view, R.id.con_et, "field 'con_et'");
    view = finder.findRequiredView(source, R.id.pho_limit_tv, "field 'pho_limit_tv'");
    target.pho_limit_tv = finder.castView(view, R.id.pho_limit_tv, "field 'pho_limit_tv'");
    view = finder.findRequiredView(source, R.id.pho_rv, "field 'pho_rv'");
    target.pho_rv = finder.castView(view, R.id.pho_rv, "field 'pho_rv'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phone_et'");
    target.phone_et = finder.castView(view, R.id.phone_et, "field 'phone_et'");
    // The description names both the field and the click method, because this view both fills
    // report_comm_btn and gets a listener below.
    view = finder.findRequiredView(source, R.id.report_comm_btn, "field 'report_comm_btn' and method 'onViewClicked'");
    target.report_comm_btn = finder.castView(view, R.id.report_comm_btn, "field 'report_comm_btn'");
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap on submit starts one
    // upload or feedback request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vd_up_cl, "field 'vd_up_cl'");
    target.vd_up_cl = finder.castView(view, R.id.vd_up_cl, "field 'vd_up_cl'");
    view = finder.findRequiredView(source, R.id.cancel_iv, "field 'cancel_iv'");
    target.cancel_iv = finder.castView(view, R.id.cancel_iv, "field 'cancel_iv'");
    view = finder.findRequiredView(source, R.id.pro_v, "field 'pro_v'");
    target.pro_v = finder.castView(view, R.id.pro_v, "field 'pro_v'");
    view = finder.findRequiredView(source, R.id.pro_tv, "field 'pro_tv'");
    target.pro_tv = finder.castView(view, R.id.pro_tv, "field 'pro_tv'");
    view = finder.findRequiredView(source, R.id.sts_tv, "field 'sts_tv'");
    target.sts_tv = finder.castView(view, R.id.sts_tv, "field 'sts_tv'");
    // The back view only gets a click listener and has no field in the target, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.con_limit_tv = null;
    target.con_et = null;
    target.pho_limit_tv = null;
    target.pho_rv = null;
    target.phone_et = null;
    target.report_comm_btn = null;
    target.vd_up_cl = null;
    target.cancel_iv = null;
    target.pro_v = null;
    target.pro_tv = null;
    target.sts_tv = null;
  }
}
