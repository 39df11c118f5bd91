// Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout): makes one view per item of a live list
// and tells its TagFlowLayout to rebuild when the list changes.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

	private final List<T> datas;
	TagFlowLayout layout;

	public TagAdapter(List<T> datas) {
		this.datas = datas;
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	public void notifyDataChanged() {
		if (layout != null) {
			layout.rebuild();
		}
	}

	int getCount() {
		return datas != null ? datas.size() : 0;
	}

	T getItem(int position) {
		return datas.get(position);
	}
}
