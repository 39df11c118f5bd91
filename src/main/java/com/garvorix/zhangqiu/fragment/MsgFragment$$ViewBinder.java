/*
 * Binds MsgFragment's two RecyclerView fields from the inflated layout by id, and clears them
 * again on unbind. findRequiredView fails with the quoted field description if an id is missing
 * from the layout.
 */
package com.garvorix.zhangqiu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;

public class MsgFragment$$ViewBinder<T extends MsgFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.msg_til_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.msg_til_rv, "field 'msg_til_rv'"), R.id.msg_til_rv, "field 'msg_til_rv'");
    target.msg_rv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.msg_rv, "field 'msg_rv'"), R.id.msg_rv, "field 'msg_rv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields drops the view references once the binding ends.
    target.msg_til_rv = null;
    target.msg_rv = null;
  }
}
