/*
 * Hosts a two-tab screen whose tab strip and ViewPager are kept in step in both directions.
 * initData builds a DymicTilVo per title, then adds the tabs and their listener, then fills the
 * pager with FondUserFragment and TownShopFragment. Selecting a tab moves the pager. When the
 * pager settles on a page, it marks that page's DymicTilVo as selected and selects the matching
 * tab. EventBus registration starts in initView and ends in onDestroy.
 */
package com.garvorix.zhangqiu.fragment.home.found;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicTilAdapter;
import com.garvorix.zhangqiu.adapter.FoundFragAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model.response.DymicTilVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FoundFragment extends BaseFragment {

    @Bind(R.id.til_tab)
    XTabLayout til_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;
    private FoundFragAdapter fragAdapter;
    private ArrayList<Fragment> fragmentslist;
    private List<DymicTilVo> tilVoList = new ArrayList<>();
    /**
     * The order of these titles fixes the tab order and the tilVoList order, and it must match the
     * fragment order in initConPv and the strings in the tab listener's switch.
     */
    private String[] tilStrArr = {"用户","乡镇"};
    private DymicTilAdapter tilAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_found);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initArgs(Bundle bundle) {

    }
    @Override
    protected void initData() {
        initTilVo();
        initTil();
        initConPv();
    }

    @Subscribe
    public void upDymicVo(RefresVo vo){

    }

    /**
     * Creates one entry per title, each starting at page 1, with only the first marked selected.
     */
    public void initTilVo(){
        for (int i=0;i<tilStrArr.length;i++){
            DymicTilVo vo = new DymicTilVo();
            vo.setTil(tilStrArr[i]);
            vo.setCurrPage(1);
            if(i==0){
                vo.setSelected(true);
            }else{
                vo.setSelected(false);
            }
            tilVoList.add(vo);
        }
    }

    public void initTil(){
        //添加标题
        for (int i=0,len= tilStrArr.length;i<len;i++) {
            til_tab.addTab(til_tab.newTab().setText(tilStrArr[i]));}



        //监听tabLayout标题
        til_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Tabs are matched by their text, so a title changed in tilStrArr but not here
                // would stop moving the pager.
                switch (tab.getText().toString()){
                    case "用户"://用户页面
                        // Passing false jumps to the page without a smooth scroll.
                        dymic_vp.setCurrentItem(0, false);
                        break;
                    case "乡镇"://乡镇页面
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

    private void initConPv() {
        fragmentslist = new ArrayList<>();
        //用户页面
        Fragment fondUserFragment = new FondUserFragment();
        fragmentslist.add(fondUserFragment);
        new BusinFragment();
        //乡镇页面
        Fragment TownShopFragment = new TownShopFragment();
        fragmentslist.add(TownShopFragment);


        // A child fragment manager is used because the pages are nested inside this fragment.
        fragAdapter = new FoundFragAdapter(getChildFragmentManager(), fragmentslist);
        //为ViewPager绑定适配器
        dymic_vp.setAdapter(fragAdapter);
        //设置起始页
        dymic_vp.setCurrentItem(0);
        //为ViewPager绑定滑动监听器
        dymic_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /***
             * 当页面在滑动的时候会调用此方法，在滑动被停止之前，此方法回一直被调用。其中，
             * 第一个参数  position :   当前页面，及你点击滑动的页面
             * 第二个参数  positionOffset:  当前页面偏移的百分比
             * 第三个参数  positionOffsetPixels:  当前页面偏移的像素位置
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
                // Runs on every scroll frame, but only updates the tab once the pager has
                // settled on a page, so a partial drag does not switch the tab.
                if (positionOffset != 0) {
                    return;
                }
                // Clears every flag before setting the one at position, so exactly one entry is
                // selected.
                int length = tilVoList.size();
                for (int i=0;i<length;i++){
                    tilVoList.get(i).setSelected(false);
                }
                tilVoList.get(position).setSelected(true);
                //监听viewpager改变tabLayout指示器
                til_tab.getTabAt(position).select();
            }

            @Override
            public void onPageSelected(int position){

            }

            @Override
            public void onPageScrollStateChanged(int state){

            }
        });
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
        // Releases the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }
}
