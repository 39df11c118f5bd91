/*
 * Shows the user's purchase orders as five fragments (all, awaiting shipment, awaiting receipt,
 * messages, refunds) in a ViewPager under a TabLayout. initArgs reads the starting page, initView
 * inflates, binds and registers with EventBus, and initData then builds the pager through
 * initConPv, which calls initTab last. Tabs are matched to pager positions by their text, so the
 * tab titles and the order of fragments in fragmentslist must agree.
 */
package com.garvorix.zhangqiu.activity.home.person;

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
import com.garvorix.zhangqiu.fragment.my.buy.BuyAllFragment;
import com.garvorix.zhangqiu.fragment.my.buy.BuyFaHuoFragment;
import com.garvorix.zhangqiu.fragment.my.buy.BuyLiuFragment;
import com.garvorix.zhangqiu.fragment.my.buy.BuyShouFragment;
import com.garvorix.zhangqiu.fragment.my.buy.BuyTuiFragment;
import com.garvorix.zhangqiu.model.RefresVo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyMangeActivity extends BaseActivity {

    @Bind(R.id.my_good_tab)
    TabLayout my_good_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;

    private ArrayList<Fragment> fragmentslist;
    private GoodFragAdapter fragAdapter;
    /**
     * Taken in initView so that it is ready when initConPv builds the adapter in initData.
     */
    private FragmentManager mFragmentManager;
    //进入时显示的位置
    private int nowPage = 0;

    @Override
    protected void initArgs(Intent intent) {
        // A missing extra gives 0, which opens the "all" page.
        nowPage = intent.getIntExtra("nowPage", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_mange);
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
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
        }
    }

    /**
     * Adds the five text tabs and selects the page by the tapped tab's text; e.g. tapping "待收货"
     * calls setCurrentItem(2, false), which shows BuyShouFragment without a scroll animation.
     */
    public void initTab() {

        String[] tabs = {"全部", "待发货", "待收货", "留言", "退款"};
        for (String tab : tabs) {
            my_good_tab.addTab(my_good_tab.newTab().setText(tab));
        }
        my_good_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String tabPosition = tab.getText().toString();
                switch (tabPosition) {
                    //点击选中item页面跳转
                    case "全部":
                        dymic_vp.setCurrentItem(0, false);
                        break;
                    case "待发货":
                        dymic_vp.setCurrentItem(1, false);
                        break;
                    case "待收货":
                        dymic_vp.setCurrentItem(2, false);
                        break;
                    case "留言":
                        dymic_vp.setCurrentItem(3, false);
                        break;
                    case "退款":
                        dymic_vp.setCurrentItem(4, false);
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
        // Sets the tab tap ripple to the translucent background color.
        my_good_tab.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.translucent_background)));

    }

    private void initConPv() {

        // The order of the adds fixes each fragment's pager index, which must match the cases in
        // initTab.
        fragmentslist = new ArrayList<>();

        BuyAllFragment buyAllFragment = new BuyAllFragment();
        fragmentslist.add(buyAllFragment);

        BuyFaHuoFragment buyFaHuoFragment = new BuyFaHuoFragment();
        fragmentslist.add(buyFaHuoFragment);

        BuyShouFragment buyShouFragment = new BuyShouFragment();
        fragmentslist.add(buyShouFragment);

        BuyLiuFragment buyLiuFragment = new BuyLiuFragment();
        fragmentslist.add(buyLiuFragment);

        BuyTuiFragment buyTuiFragment = new BuyTuiFragment();
        fragmentslist.add(buyTuiFragment);

        fragAdapter = new GoodFragAdapter(mFragmentManager, fragmentslist);
        dymic_vp.setAdapter(fragAdapter);
        // All three callbacks are empty, so page changes do nothing extra here.
        dymic_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // A limit of 6 exceeds the five pages, so every fragment stays alive once created and
        // switching tabs does not rebuild it.
        dymic_vp.setOffscreenPageLimit(6);
        my_good_tab.setupWithViewPager(dymic_vp);
        // The tabs created by setupWithViewPager are removed, so after initTab the strip holds
        // exactly the five text tabs with their own selection listener.
        my_good_tab.removeAllTabs();
        initTab();
        // The starting page is applied last, after the adapter and tabs exist.
        dymic_vp.setCurrentItem(nowPage);
    }

    @Subscribe
    public void upDymicVo(RefresVo refresVo) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
