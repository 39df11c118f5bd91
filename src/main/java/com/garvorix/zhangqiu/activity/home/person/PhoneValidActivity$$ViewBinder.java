/*
 * Wires PhoneValidActivity to its inflated layout: bind looks up each required view by id and
 * casts it into the matching target field. Clicks on the send, submit and back views all go to the
 * single onViewClicked handler. unbind clears the view fields afterwards.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class PhoneValidActivity$$ViewBinder<T extends PhoneValidActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView throws with the description string in its message, so
    // every view bound here must exist in the bound view tree.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobileEt'");
    target.mobileEt = finder.castView(view, R.id.mobile, "field 'mobileEt'");
    view = finder.findRequiredView(source, R.id.send, "field 'sendTv' and method 'onViewClicked'");
    target.sendTv = finder.castView(view, R.id.send, "field 'sendTv'");
    // The debouncing listener drops taps that arrive before it re-arms, so a quick burst does not
    // start several sends at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.code, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.code, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.comit_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = finder.castView(view, R.id.comit_tv, "field 'loginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has a click route but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.mobileEt = null;
    target.sendTv = null;
    target.codeEt = null;
    target.loginTv = null;
  }
}
