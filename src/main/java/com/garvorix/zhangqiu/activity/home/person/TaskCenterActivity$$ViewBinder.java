/*
 * Binds the task center activity to its layout views through ButterKnife's Finder, storing
 * thirteen views in the activity's fields and sending clicks on back, finish_tv, task_finsh_cl and
 * active_finsh_cl to its single onViewClicked method. bind must run after the activity's layout is
 * set, because every lookup is required; unbind clears those same thirteen fields so the activity
 * stops referencing its views.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;

public class TaskCenterActivity$$ViewBinder<T extends TaskCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, so the view that was found gets both the field assignment
    // and its listener.
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field and
    // method that needed it, so a layout missing this id fails at bind time rather than on first
    // use.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // ButterKnife's debouncing listener drops a click that follows another too closely, then
    // forwards to doClick; the handler tells the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.finish_tv, "field 'finish_tv' and method 'onViewClicked'");
    target.finish_tv = finder.castView(view, R.id.finish_tv, "field 'finish_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views used only as fields are found and cast in one step, with no listener attached.
    target.my_good_tab = finder.castView((View) finder.findRequiredView(source, R.id.my_good_tab, "field 'my_good_tab'"), R.id.my_good_tab, "field 'my_good_tab'");
    target.task_nsv = finder.castView((View) finder.findRequiredView(source, R.id.task_nsv, "field 'task_nsv'"), R.id.task_nsv, "field 'task_nsv'");
    target.task_cl = finder.castView((View) finder.findRequiredView(source, R.id.task_cl, "field 'task_cl'"), R.id.task_cl, "field 'task_cl'");
    target.task_rv = finder.castView((View) finder.findRequiredView(source, R.id.task_rv, "field 'task_rv'"), R.id.task_rv, "field 'task_rv'");
    view = finder.findRequiredView(source, R.id.task_finsh_cl, "field 'task_finsh_cl' and method 'onViewClicked'");
    target.task_finsh_cl = finder.castView(view, R.id.task_finsh_cl, "field 'task_finsh_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.task_finsh_iv = finder.castView((View) finder.findRequiredView(source, R.id.task_finsh_iv, "field 'task_finsh_iv'"), R.id.task_finsh_iv, "field 'task_finsh_iv'");
    target.active_cl = finder.castView((View) finder.findRequiredView(source, R.id.active_cl, "field 'active_cl'"), R.id.active_cl, "field 'active_cl'");
    target.active_rv = finder.castView((View) finder.findRequiredView(source, R.id.active_rv, "field 'active_rv'"), R.id.active_rv, "field 'active_rv'");
    // Declared as a plain View, so it is assigned without castView.
    target.zanwei_view = (View) finder.findRequiredView(source, R.id.zanwei_view, "field 'zanwei_view'");
    view = finder.findRequiredView(source, R.id.active_finsh_cl, "field 'active_finsh_cl' and method 'onViewClicked'");
    target.active_finsh_cl = finder.castView(view, R.id.active_finsh_cl, "field 'active_finsh_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.active_finsh_iv = finder.castView((View) finder.findRequiredView(source, R.id.active_finsh_iv, "field 'active_finsh_iv'"), R.id.active_finsh_iv, "field 'active_finsh_iv'");
  }

  /**
   * Nulls exactly the fields set in bind; the click listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.back = null;
    target.finish_tv = null;
    target.my_good_tab = null;
    target.task_nsv = null;
    target.task_cl = null;
    target.task_rv = null;
    target.task_finsh_cl = null;
    target.task_finsh_iv = null;
    target.active_cl = null;
    target.active_rv = null;
    target.zanwei_view = null;
    target.active_finsh_cl = null;
    target.active_finsh_iv = null;
  }
}
