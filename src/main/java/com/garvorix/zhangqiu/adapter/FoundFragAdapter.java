package com.garvorix.zhangqiu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The same pager as GoodFragAdapter, used with a fragment's child fragment manager.
 */
public class FoundFragAdapter extends GoodFragAdapter {

    public FoundFragAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm, list);
    }
}
