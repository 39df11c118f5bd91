/*
 * Shows a bill breakdown as six list pages in a ViewPager driven by a TabLayout. initView binds
 * the views, registers with the default EventBus and takes the support FragmentManager. initData
 * then builds the six fragments, attaches them through GoodFragAdapter, recreates the tabs with
 * fixed labels and opens the page named by the currItem extra. The tab labels and the fragment
 * list share one order, so the label-to-index switch in initTab must change whenever either list
 * changes. onDestroy unregisters from EventBus to match the registration made in initView.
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
import com.garvorix.zhangqiu.fragment.shop.zhangdan.ChongzhiFragment;
import com.garvorix.zhangqiu.fragment.shop.zhangdan.DongFragment;
import com.garvorix.zhangqiu.fragment.shop.zhangdan.TiXianFragment;
import com.garvorix.zhangqiu.fragment.shop.zhangdan.TuiFragment;
import com.garvorix.zhangqiu.fragment.shop.zhangdan.ZShouFragment;
import com.garvorix.zhangqiu.fragment.shop.zhangdan.ZhangDanAllFragment;
import com.garvorix.zhangqiu.model.RefresVo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 账单明细
 */
public class ZhangDanActivity extends BaseActivity {

    @Bind(R.id.my_good_tab)
    TabLayout my_good_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;


    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> fragmentslist;
    private GoodFragAdapter fragAdapter;
    //定位所在哪个选项卡
    private int currItem = 0;


    @Override
    protected void initArgs(Intent intent) {
        // A missing extra falls back to 0, the "全部" page.
        currItem = intent.getIntExtra("currItem", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhang_dan);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();

    }

    @Override
    protected void initData() {
        initConPv();
    }

    @OnClick(R.id.back)
    public void OnViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    /**
     * Adds six tabs whose labels follow the order of fragmentslist, then maps a selected label
     * back to its page index. For example, selecting "提现" moves the pager to index 3, the
     * TiXianFragment, without a scroll animation.
     */
    public void initTab() {
        String name[] = new String[]{"全部", "收款", "充值", "提现", "退款", "冻结"};
        for (int i = 0, len = name.length; i < len; i++) {
            my_good_tab.addTab(my_good_tab.newTab().setText(name[i]));
        }
        my_good_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabLayoutAT) {
                // Selection is resolved by label text, so a label changed in the name array but
                // not in these cases leaves the pager where it is.
                String tab = tabLayoutAT.getText().toString();
                switch (tab) {
                    case "全部":
                        dymic_vp.setCurrentItem(0, false);
                        break;
                    case "收款":
                        dymic_vp.setCurrentItem(1, false);
                        break;
                    case "充值":
                        dymic_vp.setCurrentItem(2, false);
                        break;
                    case "提现":
                        dymic_vp.setCurrentItem(3, false);
                        break;
                    case "退款":
                        dymic_vp.setCurrentItem(4, false);
                        break;
                    case "冻结":
                        dymic_vp.setCurrentItem(5, false);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabLayoutAT) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabLayoutAT) {

            }
        });
        my_good_tab.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.translucent_background)));
    }


    //初始化账单Fragment
    private void initConPv() {
        // 初始化要显示的fragment的列表
        fragmentslist = new ArrayList<>();
        // Relies on initView having already set dymic_vp and mFragmentManager. Fragments are added
        // in tab order: 0 all, 1 ZShou, 2 Chongzhi, 3 TiXian, 4 Tui, 5 Dong.
        ZhangDanAllFragment all = new ZhangDanAllFragment();
        fragmentslist.add(all);
        ZShouFragment zShouFragment = new ZShouFragment();
        fragmentslist.add(zShouFragment);
        ChongzhiFragment chongzhiFragment = new ChongzhiFragment();
        fragmentslist.add(chongzhiFragment);
        TiXianFragment tiXianFragment = new TiXianFragment();
        fragmentslist.add(tiXianFragment);
        TuiFragment tuiFragment = new TuiFragment();
        fragmentslist.add(tuiFragment);
        DongFragment dongFragment = new DongFragment();
        fragmentslist.add(dongFragment);
        // 初始化适配器
        fragAdapter = new GoodFragAdapter(mFragmentManager, fragmentslist);
        dymic_vp.setAdapter(fragAdapter);
        dymic_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
        // A limit of 6 pages on each side covers all six fragments, so every page stays alive
        // instead of being destroyed when the user scrolls away from it.
        dymic_vp.setOffscreenPageLimit(6);
        // setupWithViewPager links the pager and the tabs and fills the strip from the adapter's
        // page titles; removeAllTabs then discards those tabs so initTab can add its own labeled
        // ones.
        my_good_tab.setupWithViewPager(dymic_vp);
        my_good_tab.removeAllTabs();
        // Runs after the strip is emptied, so only the six labeled tabs remain. The following
        // setCurrentItem opens currItem, and ViewPager clamps a value outside 0..5 into that
        // range.
        initTab();
        //默认选择fragment
        dymic_vp.setCurrentItem(currItem);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView; without it the bus would keep referencing this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Subscribe
    public void upDymicVo(RefresVo refresVo) {


    }
}
