/*
 * Hosts three child fragments, location, dynamics and discover, in home_content, switched by three
 * top buttons, plus a search button that opens SearchListActivity. Each child is created and added
 * on its first selection and only hidden or shown afterwards, so its state survives tab switches.
 * The search button and the tabs both ask ActivityUtil first and stop when it returns true.
 * nowPage tracks the visible tab and starts at 2, the dynamics tab.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.dymic.SearchListActivity;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.fragment.home.DymicFragment;
import com.garvorix.zhangqiu.fragment.home.LocFragment;
import com.garvorix.zhangqiu.fragment.home.found.FoundFragment;
import com.garvorix.zhangqiu.utils.ActivityUtil;

/**
 * <p>首页容器
 */

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.home_content)
    FrameLayout home_content;

    @Bind(R.id.mIconText1)
    Button mIconText1;
    @Bind(R.id.mIconText2)
    Button mIconText2;
    @Bind(R.id.mIconText3)
    Button mIconText3;

    @Bind(R.id.search_ib)
    ImageButton search_ib;

    /**
     * 记录动态播放的页面值
     */
    private int dymicNowPage;

    private FragmentManager mFragmentManager;
    private LocFragment locFragment;//定位
    private DymicFragment dymicFragment;//动态
    private FoundFragment foundFragment;//发现

    /**
     * nowPage uses 1 for location, 2 for dynamics and 3 for discover, matching the cases in
     * setIndexFragment. selectId holds the id of the last tapped tab, with 0 meaning none yet.
     */
    private int nowPage = 2, selectId = 0;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home);
        ButterKnife.bind(this, mView);
        // The child manager keeps the tab fragments nested inside this fragment, so they are
        // hidden along with it.
        mFragmentManager = getChildFragmentManager();


        // The dynamics tab shows at start while selectId stays 0, so a first tap on mIconText2
        // still runs the selection code.
        setIndexFragment(nowPage);

        mIconText1.setOnClickListener(this);
        mIconText2.setOnClickListener(this);
        mIconText3.setOnClickListener(this);
        search_ib.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.search_ib:

                // A true result from goLoginActivity ends the handler before anything opens.
                if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;

                Intent intent = new Intent(getContext(), SearchListActivity.class);
                startActivity(intent);
                break;
            default:

                if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;

                // Tapping the tab that is already selected does nothing, which avoids a redundant
                // transaction.
                if (selectId == v.getId()) return;

                // All three buttons are reset first, and then only the tapped one gets the
                // selected background and the #FEB72B text.
                cleanSelect();
                selectId = v.getId();
                v.setSelected(true);
                switch (v.getId()) {
                    case R.id.mIconText1:
                        mIconText1.setBackgroundResource(R.drawable.home_top_item_sel_bg);
                        mIconText1.setTextColor(Color.parseColor("#FEB72B"));
                        nowPage = 1;
                        setIndexFragment(nowPage);

                        break;
                    case R.id.mIconText2:
                        mIconText2.setBackgroundResource(R.drawable.home_top_item_sel_bg);
                        mIconText2.setTextColor(Color.parseColor("#FEB72B"));
                        nowPage = 2;
                        setIndexFragment(nowPage);

                        break;
                    case R.id.mIconText3:
                        mIconText3.setBackgroundResource(R.drawable.home_top_item_sel_bg);
                        mIconText3.setTextColor(Color.parseColor("#FEB72B"));
                        nowPage = 3;
                        setIndexFragment(nowPage);

                        break;
                }
                break;
        }
    }

    private void cleanSelect() {
        mIconText1.setBackgroundResource(R.color.translucent_background);
        mIconText2.setBackgroundResource(R.color.translucent_background);
        mIconText3.setBackgroundResource(R.color.translucent_background);
        mIconText1.setTextColor(Color.parseColor("#333333"));
        mIconText2.setTextColor(Color.parseColor("#333333"));
        mIconText3.setTextColor(Color.parseColor("#333333"));
    }


    /**
     * 设置显示
     *
     * @param index 显示哪个fragment
     */
    private void setIndexFragment(int index) {
        // 开始事务
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // 当前fragment隐藏
        hideFragments(ft);

        // For example, a first switch from dynamics to discover hides dymicFragment, adds a new
        // FoundFragment and commits both changes in one transaction.
        switch (index) {

            case 1:// 定位

                if (locFragment == null) {
                    locFragment = new LocFragment();
                    ft.add(R.id.home_content, locFragment);
                } else {
                    ft.show(locFragment);
                }
                break;

            case 3:// 发现

                if (foundFragment == null) {
                    foundFragment = new FoundFragment();
                    ft.add(R.id.home_content, foundFragment);
                } else {
                    ft.show(foundFragment);
                }
                break;

            case 2: // 动态

                if (dymicFragment == null) {
                    // The stored page is handed over through a static setter before construction,
                    // so it applies only when the DymicFragment is first created here.
                    DymicFragment.setCurrPvPage(dymicNowPage);
                    dymicFragment = new DymicFragment();
                    ft.add(R.id.home_content, dymicFragment);
                } else {
                    ft.show(dymicFragment);
                }
                break;
        }
        // 提交事务
        ft.commitAllowingStateLoss();
    }


    /**
     * 设置隐藏的Fragment
     *
     * @param ft 事务
     */
    private void hideFragments(FragmentTransaction ft) {
        // Every existing child is hidden, including the one about to be shown; the switch below
        // shows it again in the same transaction.
        if (null != locFragment)
            ft.hide(locFragment);
        if (null != dymicFragment)
            ft.hide(dymicFragment);
        if (null != foundFragment)
            ft.hide(foundFragment);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only hiding is handled: the dynamics child is told it is no longer visible, and nothing
        // here restores that when this fragment is shown again.
        if (hidden) {
            if (null != dymicFragment) {
                dymicFragment.setUserVisibleHint(false);
            }
        }
    }

    public int getDymicNowPage() {
        return dymicNowPage;
    }

    /**
     * This value reaches DymicFragment only if it is set before the dynamics tab is first created.
     */
    public void setDymicNowPage(int dymicNowPage) {
        this.dymicNowPage = dymicNowPage;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Returns the dynamics fragment's answer only while the dynamics tab is current and has been
     * created; every other case returns false.
     */
    public boolean onScreenPlay() {

        if (nowPage == 2) {
            if (null != dymicFragment)
                return dymicFragment.onScreenPlay();
        }

        return false;
    }
}
