/*
 * Connects ExchangeGoldActivity's annotated fields and click method to its layout. bind finds each
 * required view by id, casts it into the matching field, and gives the back and date views a
 * listener that forwards to onClickedview; unbind clears the fields. bind needs the content view
 * already set, which is why onCreate calls ButterKnife.bind right after setContentView.
 */
package com.garvorix.zhangqiu.activity.home.person.gold;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garvorix.zhangqiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExchangeGoldActivity$$ViewBinder<T extends ExchangeGoldActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickedview'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap runs onClickedview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedview(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_date, "field 'tvSwitchDate' and method 'onClickedview'");
    target.tvSwitchDate = finder.castView(view, R.id.tv_switch_date, "field 'tvSwitchDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickedview(v);
      }
    });
    // findRequiredView fails with the quoted field name in its message if the layout lacks this
    // id.
    target.rvRecord = finder.castView(finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'"), R.id.rv_record, "field 'rvRecord'");
    target.freshLayout = finder.castView(finder.findRequiredView(source, R.id.fresh_layout, "field 'freshLayout'"), R.id.fresh_layout, "field 'freshLayout'");
    target.ivNoData = finder.castView(finder.findRequiredView(source, R.id.iv_no_data, "field 'ivNoData'"), R.id.iv_no_data, "field 'ivNoData'");
    target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'"), R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.ivBack = null;
    target.tvSwitchDate = null;
    target.rvRecord = null;
    target.freshLayout = null;
    target.ivNoData = null;
    target.tvEmpty = null;
  }
}
