package com.garvorix.zhangqiu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages a fixed list of fragments. The fragments are kept, not saved and rebuilt, because callers
 * keep every page alive and cast the list's entries back to their own types. No page titles: the
 * callers build their own tabs.
 */
public class GoodFragAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> list;

    public GoodFragAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }
}
