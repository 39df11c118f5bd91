// Stand-in for XTabLayout (com.androidkun.xtablayout): a strip of text tabs with TabLayout's selection
// rules that can follow a ViewPager and report selection to the app's listeners.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

	private static final int COLOR_SELECTED = 0xFF222222;
	private static final int COLOR_NORMAL = 0xFF888888;

	private final LinearLayout strip;
	private final List<Tab> tabs = new ArrayList<>();
	private final List<OnTabSelectedListener> listeners = new ArrayList<>();
	private Tab selected;
	private ViewPager viewPager;

	public XTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		strip = new LinearLayout(context);
		strip.setOrientation(LinearLayout.HORIZONTAL);
		addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public Tab newTab() {
		return new Tab(this);
	}

	public void addTab(Tab tab) {
		tab.position = tabs.size();
		tabs.add(tab);
		strip.addView(tab.view, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		tab.updateView(false);
		if (selected == null) {
			selectTab(tab);
		}
	}

	public void addOnTabSelectedListener(OnTabSelectedListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public Tab getTabAt(int index) {
		return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
	}

	public void removeAllTabs() {
		strip.removeAllViews();
		tabs.clear();
		selected = null;
	}

	public void setupWithViewPager(ViewPager vp) {
		if (vp != viewPager && vp != null) {
			vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					Tab tab = getTabAt(position);
					if (viewPager != null && tab != null && tab != selected) {
						selectTab(tab);
					}
				}
			});
		}
		viewPager = vp;
		removeAllTabs();
		PagerAdapter adapter = vp != null ? vp.getAdapter() : null;
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			CharSequence title = adapter.getPageTitle(i);
			addTab(newTab().setText(title != null ? title : ""));
		}
		Tab current = getTabAt(vp.getCurrentItem());
		if (current != null && current != selected) {
			selectTab(current);
		}
	}

	void selectTab(Tab tab) {
		List<OnTabSelectedListener> copy = new ArrayList<>(listeners);
		if (tab == selected) {
			for (OnTabSelectedListener l : copy) {
				l.onTabReselected(tab);
			}
			return;
		}
		Tab old = selected;
		selected = tab;
		if (old != null) {
			old.updateView(false);
		}
		tab.updateView(true);
		if (tab.view.getWidth() > 0) {
			smoothScrollTo(tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2, 0);
		}
		if (viewPager != null && viewPager.getAdapter() != null && tab.position < viewPager.getAdapter().getCount()
				&& viewPager.getCurrentItem() != tab.position) {
			viewPager.setCurrentItem(tab.position);
		}
		if (old != null) {
			for (OnTabSelectedListener l : copy) {
				l.onTabUnselected(old);
			}
		}
		for (OnTabSelectedListener l : copy) {
			l.onTabSelected(tab);
		}
	}

	public static final class Tab {
		private final XTabLayout parent;
		final TextView view;
		private CharSequence text;
		int position = -1;

		Tab(XTabLayout parent) {
			this.parent = parent;
			view = new TextView(parent.getContext());
			view.setGravity(Gravity.CENTER);
			int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
			view.setPadding(pad, 0, pad, 0);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					select();
				}
			});
		}

		public Tab setText(CharSequence text) {
			this.text = text;
			view.setText(text);
			return this;
		}

		public CharSequence getText() {
			return text;
		}

		public void select() {
			if (position >= 0 && parent.getTabAt(position) == this) {
				parent.selectTab(this);
			}
		}

		void updateView(boolean isSelected) {
			view.setSelected(isSelected);
			// Tab text colour and weight are fixed in this stub and the AttributeSet is never
			// read, whereas XTabLayout takes its tab text styling from its xml attributes.
			view.setTextColor(isSelected ? COLOR_SELECTED : COLOR_NORMAL);
			view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
		}
	}

	public interface OnTabSelectedListener {
		void onTabSelected(Tab tab);

		void onTabUnselected(Tab tab);

		void onTabReselected(Tab tab);
	}
}
