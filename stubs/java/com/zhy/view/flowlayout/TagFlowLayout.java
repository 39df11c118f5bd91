// Stand-in for hongyang's TagFlowLayout (com.zhy.view.flowlayout): a FlowLayout filled from a
// TagAdapter; a tap on a tag toggles its selected state (up to the maximum) and is reported to the
// app's OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TagFlowLayout extends FlowLayout {

	private TagAdapter adapter;
	private int maxSelectCount = -1;
	private OnTagClickListener tagClickListener;

	/**
	 * attrs is not read, so a max_select set in XML has no effect in this stub, unlike the
	 * library; only setMaxSelectCount changes the default of -1.
	 */
	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(TagAdapter adapter) {
		this.adapter = adapter;
		adapter.layout = this;
		rebuild();
	}

	public void setMaxSelectCount(int count) {
		maxSelectCount = count;
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		tagClickListener = listener;
	}

	@SuppressWarnings("unchecked")
	void rebuild() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tag = adapter.getView(this, i, adapter.getItem(i));
			if (tag.getParent() instanceof ViewGroup) {
				((ViewGroup) tag.getParent()).removeView(tag);
			}
			final int position = i;
			tag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(v);
					if (tagClickListener != null) {
						tagClickListener.onTagClick(v, position, TagFlowLayout.this);
					}
				}
			});
			addView(tag);
		}
	}

	private void toggle(View tag) {
		if (maxSelectCount == 0) {
			return;
		}
		if (tag.isSelected()) {
			tag.setSelected(false);
			return;
		}
		int selected = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).isSelected()) {
				selected++;
			}
		}
		if (maxSelectCount == 1) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setSelected(false);
			}
			tag.setSelected(true);
		} else if (maxSelectCount < 0 || selected < maxSelectCount) {
			tag.setSelected(true);
		}
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}
}
