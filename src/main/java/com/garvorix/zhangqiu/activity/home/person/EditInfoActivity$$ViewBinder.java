/*
 * Looks up the profile edit views by id in the given source, stores five of them in the activity's
 * fields, and sends clicks on the photo, finish button, back button and birthday row to the
 * activity's OnViewClicked. Call bind before the fields are used; unbind clears them again.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout. Its message names both the field
    // and the click method the view serves, so binding stops here if the view is missing.
    view = finder.findRequiredView(source, R.id.edit_pho_iv, "field 'edit_pho_iv' and method 'OnViewClicked'");
    target.edit_pho_iv = finder.castView(view, R.id.edit_pho_iv, "field 'edit_pho_iv'");
    // A DebouncingOnClickListener ignores further clicks until the first one has been handled, so
    // a quick double tap calls OnViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    target.edit_name_et = finder.castView(finder.findRequiredView(source, R.id.edit_name_et, "field 'edit_name_et'"), R.id.edit_name_et, "field 'edit_name_et'");
    target.edit_birth_tv = finder.castView(finder.findRequiredView(source, R.id.edit_birth_tv, "field 'edit_birth_tv'"), R.id.edit_birth_tv, "field 'edit_birth_tv'");
    target.edit_introd_et = finder.castView(finder.findRequiredView(source, R.id.edit_introd_et, "field 'edit_introd_et'"), R.id.edit_introd_et, "field 'edit_introd_et'");
    view = finder.findRequiredView(source, R.id.finish_tv, "field 'finish_tv' and method 'OnViewClicked'");
    target.finish_tv = finder.castView(view, R.id.finish_tv, "field 'finish_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    // The back button and the birthday row only get a click handler. No field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.back, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_birth_cl, "method 'OnViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This drops the activity's references to the views, but the click listeners stay set on the
    // views themselves.
    target.edit_pho_iv = null;
    target.edit_name_et = null;
    target.edit_birth_tv = null;
    target.edit_introd_et = null;
    target.finish_tv = null;
  }
}
