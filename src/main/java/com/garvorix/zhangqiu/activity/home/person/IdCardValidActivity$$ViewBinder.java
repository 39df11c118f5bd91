/*
 * Binds the title, ID number field and submit button of the identity check screen to the
 * activity's fields. Clicks on the submit and back buttons go to onViewClicked; unbind clears the
 * three fields.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class IdCardValidActivity$$ViewBinder<T extends IdCardValidActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // The view with layout id code fills the field codeEt.
    target.codeEt = finder.castView(finder.findRequiredView(source, R.id.code, "field 'codeEt'"), R.id.code, "field 'codeEt'");
    // The view with id comit_tv is stored as loginTv and also gets a debounced click handler.
    view = finder.findRequiredView(source, R.id.comit_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = finder.castView(view, R.id.comit_tv, "field 'loginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    target.codeEt = null;
    target.loginTv = null;
  }
}
