/*
 * Binds the activity's views and click handlers by resource id. bind looks up each view in source,
 * casts it and stores it in the matching activity field. For clickable views it also installs a
 * listener that forwards the click to onViewClicked. bind must run before the activity reads any
 * of these fields; unbind nulls the same fields afterwards.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.linling.mylibrary.widget.IconText;
import com.garvorix.zhangqiu.R;

public class RecuitMainActivity$$ViewBinder<T extends RecuitMainActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView throws, with the quoted description in its message, when the id is
		// missing from the layout, so a layout without any of these ids fails here rather than
		// later with a null field.
		view = finder.findRequiredView(source, R.id.recuit_rv, "field 'recuit_rv'");
		target.recuit_rv = finder.castView(view, R.id.recuit_rv, "field 'recuit_rv'");
		view = finder.findRequiredView(source, R.id.job_rv, "field 'job_rv'");
		target.job_rv = finder.castView(view, R.id.job_rv, "field 'job_rv'");
		view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
		target.srl = finder.castView(view, R.id.srl, "field 'srl'");
		view = finder.findRequiredView(source, R.id.main_it, "field 'main_it' and method 'onViewClicked'");
		target.main_it = finder.castView(view, R.id.main_it, "field 'main_it'");
		// DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on a view
		// reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.publish_it, "field 'publish_it' and method 'onViewClicked'");
		target.publish_it = finder.castView(view, R.id.publish_it, "field 'publish_it'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.my_it, "field 'my_it' and method 'onViewClicked'");
		target.my_it = finder.castView(view, R.id.my_it, "field 'my_it'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
		target.fan_zanwu_cl = finder.castView(view, R.id.fan_zanwu_cl, "field 'fan_zanwu_cl'");
		view = finder.findRequiredView(source, R.id.sel_iv, "field 'sel_iv' and method 'onViewClicked'");
		target.sel_iv = finder.castView(view, R.id.sel_iv, "field 'sel_iv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// back and search_iv get only a listener and no field, so the activity never holds these
		// two views.
		view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.search_iv, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.recuit_rv = null;
		target.job_rv = null;
		target.srl = null;
		target.main_it = null;
		target.publish_it = null;
		target.my_it = null;
		target.fan_zanwu_cl = null;
		target.sel_iv = null;
	}
}
