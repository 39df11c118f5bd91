/*
 * Pages a fixed list of ready-made views. Each view is added to the container when its page is
 * created and removed when it is destroyed, and the view itself serves as the page key.
 */
package com.garvorix.zhangqiu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DymicPageAdapter extends PagerAdapter {
	private String[] titles = new String[0];
	private List<View> viewList;

	public DymicPageAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles default to an empty array, so setTitles must supply at least one entry per view
		// before the pager asks for a title.
		return titles[position];
	}

	@Override
	public int getCount() {
		return viewList != null ? viewList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public String[] getTitles() {
		return titles;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}
}
