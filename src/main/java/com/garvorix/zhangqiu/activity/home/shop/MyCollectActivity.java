/*
 * Shows the user's collections on two swipeable pages, collected posts and collected goods, under
 * a tab bar. initView binds the views, registers with EventBus and keeps the support fragment
 * manager. initData then builds the pager with one fragment per page and replaces the pager's tabs
 * with two fixed text tabs whose listener switches pages. The EventBus registration is removed in
 * onDestroy.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.GoodFragAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.fragment.shop.ColleDymicFragment;
import com.garvorix.zhangqiu.fragment.shop.ColleGoodFragment;
import com.garvorix.zhangqiu.model.RefresVo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyCollectActivity extends BaseActivity {
    @Bind(R.id.my_good_tab)
    TabLayout my_good_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;
    private ArrayList<Fragment> fragmentslist;
    private GoodFragAdapter fragAdapter;
    private FragmentManager mFragmentManager;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_collect);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Kept for initConPv, which builds the pager adapter from it and so must run after this.
        mFragmentManager = getSupportFragmentManager();

    }

    @Override
    protected void initData() {
        initConPv();
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    public void initTab() {

        String[] tabTitles = {"收藏动态", "收藏商品"};

        for (String title : tabTitles) {
            my_good_tab.addTab(my_good_tab.newTab().setText(title));
        }
        my_good_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Pages are picked by matching the tab text. A title changed in tabTitles must
                // also be changed in these cases, or selecting that tab does nothing.
                switch (tab.getText().toString()) {
                    case "收藏动态":
                        // Passing false switches pages without the scroll animation.
                        dymic_vp.setCurrentItem(0, false);
                        break;
                    case "收藏商品":
                        dymic_vp.setCurrentItem(1, false);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        my_good_tab.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.translucent_background)));
    }

    private void initConPv() {
        // The order of adds fixes the page indexes: 0 is ColleDymicFragment and 1 is
        // ColleGoodFragment, matching the indexes used in initTab.
        fragmentslist = new ArrayList<>();

        ColleDymicFragment dymicFragment = new ColleDymicFragment();
        fragmentslist.add(dymicFragment);
        ColleGoodFragment goodFragment = new ColleGoodFragment();
        fragmentslist.add(goodFragment);
        fragAdapter = new GoodFragAdapter(mFragmentManager,fragmentslist);
        dymic_vp.setAdapter(fragAdapter);

        dymic_vp.setCurrentItem(0);
        dymic_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // setupWithViewPager fills the tabs from the adapter. removeAllTabs then empties them, so
        // the two text tabs that initTab adds are the only tabs shown.
        my_good_tab.setupWithViewPager(dymic_vp);
        my_good_tab.removeAllTabs();
        initTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void upDymicVo(RefresVo refresVo) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only back is wired to this handler, so any other id is ignored.
        if (view.getId() == R.id.back) {
            finish();
        }

    }



}
