/*
 * Connects AddrAddActivity to its layout. Seven views (title, the four edit texts, def_ib and
 * del_lr) are looked up by id and stored in the activity's fields. def_ib plus eight other ids get
 * debouncing click listeners that all call the same onViewClicked. Every lookup uses
 * findRequiredView, so a layout lacking any of these ids fails at bind time rather than later.
 * unbind clears the seven fields but leaves the listeners attached.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class AddrAddActivity$$ViewBinder<T extends AddrAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each castView converts the found view to the field's declared type, for example TextView for
    // title and EditText for the four inputs.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phone_et'");
    target.phone_et = finder.castView(view, R.id.phone_et, "field 'phone_et'");
    view = finder.findRequiredView(source, R.id.area_et, "field 'area_et'");
    target.area_et = finder.castView(view, R.id.area_et, "field 'area_et'");
    view = finder.findRequiredView(source, R.id.area_dtl_et, "field 'area_dtl_et'");
    target.area_dtl_et = finder.castView(view, R.id.area_dtl_et, "field 'area_dtl_et'");
    // def_ib is the only id that is both stored and given a listener, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.def_ib, "field 'def_ib' and method 'onViewClicked'");
    target.def_ib = finder.castView(view, R.id.def_ib, "field 'def_ib'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // del_lr is stored but gets no listener; delete clicks come from del_tv below.
    view = finder.findRequiredView(source, R.id.del_lr, "field 'del_lr'");
    target.del_lr = finder.castView(view, R.id.del_lr, "field 'del_lr'");
    // From here on the views are not kept in fields. Each only forwards its clicks, and the
    // activity tells them apart by view id in onViewClicked.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.area_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.area_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.area_dtl_ib, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.del_tv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the seven stored fields are nulled; later access to them through the activity would see
   * null.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.name_et = null;
    target.phone_et = null;
    target.area_et = null;
    target.area_dtl_et = null;
    target.def_ib = null;
    target.del_lr = null;
  }
}
