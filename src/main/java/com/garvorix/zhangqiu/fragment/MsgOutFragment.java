/*
 * Hosts two pages, a notice page (MsgFragment) and a message page (MsgTwoFragment), in a ViewPager
 * under a two-tab XTabLayout, and keeps tab and page in step in both directions. initData runs
 * initTilVo, initTil and initConPv in that order. Tabs are matched to pages by their text, a
 * settled scroll selects the tab at the page index, and selecting a page tells that page to
 * reload. The fragment is registered with EventBus from initView until onDestroy, and the set_ib
 * button opens NotifySetActivity.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.NotifySetActivity;
import com.garvorix.zhangqiu.adapter.DymicTilAdapter;
import com.garvorix.zhangqiu.adapter.FoundFragAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model.response.DymicTilVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgOutFragment extends BaseFragment {

    @Bind(R.id.til_tab)
    XTabLayout til_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;

    private FoundFragAdapter fragAdapter;

    private DymicTilAdapter tilAdapter;
    private ArrayList<Fragment> fragmentslist;

    /**
     * Selection state for each tab, index-aligned with tilStrArr and updated whenever the pager
     * settles on a page.
     */
    private List<DymicTilVo> tilVoList = new ArrayList<>();
    private String[] tilStrArr = {"通知", "消息"};

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_msg_out);
        ButterKnife.bind(this,mView);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        initTilVo();
        initTil();
        initConPv();
    }

    public void initTilVo() {
        // Only the first tab starts selected, matching the pager's starting page 0; every entry
        // starts at page 1.
        for (int i=0; i<tilStrArr.length; i++) {
            DymicTilVo tilVo = new DymicTilVo();
            tilVo.setTil(tilStrArr[i]);
            tilVo.setCurrPage(1);
            if (i == 0) {
                tilVo.setSelected(true);
            } else {
                tilVo.setSelected(false);
            }

            tilVoList.add(tilVo);
        }
    }

    public void initTil() {
        for (String s : tilStrArr) {
            til_tab.addTab(til_tab.newTab().setText(s));
        }
        til_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tabs are matched by label, so the case strings must equal the entries in
                // tilStrArr. Passing false switches pages without the scroll animation.
                switch (tab.getText().toString()) {
                    case "通知":

                        dymic_vp.setCurrentItem(0, false);
                        break;
                    case "消息":

                        dymic_vp.setCurrentItem(1, false);
                        break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    private void initConPv(){
        // List order fixes the page index: 0 is MsgFragment and 1 is MsgTwoFragment, and
        // onPageSelected relies on this when it casts.
        fragmentslist = new ArrayList<Fragment>();

        MsgFragment msgOneFragment1 = new MsgFragment();
        fragmentslist.add(msgOneFragment1);
        MsgTwoFragment msgOneFragment = new MsgTwoFragment();
        fragmentslist.add(msgOneFragment);

        fragAdapter = new FoundFragAdapter(getChildFragmentManager(), fragmentslist);
        dymic_vp.setAdapter(fragAdapter);
        dymic_vp.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so the initial page triggers no reload
        // here; MsgFragment loads its own data in initData.
        dymic_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Runs on every scroll frame; i is the leftmost visible page, and once the offset
                // is zero it is the settled page, which keeps the selected tab in step.
                if (v != 0f) {
                    return;
                }
                // Clearing every flag first leaves exactly one entry selected.
                for (int i2=0, size=tilVoList.size(); i2<size; i2++) {
                    tilVoList.get(i2).setSelected(false);
                }
                tilVoList.get(i).setSelected(true);
                // Selecting the tab fires onTabSelected, which sets the pager to the page it is
                // already on.
                til_tab.getTabAt(i).select();
            }

            @Override
            public void onPageSelected(int i) {
                // Each page reloads when it is selected: page 0 refetches its counts, and page 1
                // calls initImMsg.
                switch (i) {
                    case 0:
                        ((MsgFragment)fragmentslist.get(i)).httpList();
                        break;
                    case 1:
                        ((MsgTwoFragment)fragmentslist.get(i)).initImMsg();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    @Subscribe
    public void upDymicVo(RefresVo refresVo) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls til_tab and dymic_vp, so nothing may use them after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.set_ib)
    public void onViewClicked() {

        // Runs from the debounced set_ib listener that the binder installs.
        Intent jmIn = new Intent(getContext(), NotifySetActivity.class);
        startActivity(jmIn);
    }
}
