/*
 * Hosts a three-page pager of goods fragments (listed, delisted and acquired goods) under a tab
 * strip, and starts the add-goods flow from a button. initConPv, called from initData, uses the
 * views bound in initView and the fragment manager stored there, so it must run after initView.
 * The add button posts a verification request, and the reply either opens a confirm dialog leading
 * to GoodAddActivity or shows a toast. The activity stays registered with EventBus from initView
 * until onDestroy.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.GoodFragAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.fragment.shop.DownGoodFragment;
import com.garvorix.zhangqiu.fragment.shop.ShougouGoodFragment;
import com.garvorix.zhangqiu.fragment.shop.UpGoodFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.VerifyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodManageActivity extends BaseActivity {

    @Bind(R.id.my_good_tab)
    TabLayout my_good_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;

    private FragmentManager mFragmentManager;

    private GoodFragAdapter fragAdapter;

    /**
     * Page order here is the tab order: index 0 listed, 1 delisted, 2 acquired, matching the
     * indices that initTab's listener selects.
     */
    private ArrayList<Fragment> fragmentslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_good_manage);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();

    }

    @Override
    protected void initData() {
        initConPv();
    }

    /**
     * Add starts the server-side verification rather than opening the add screen directly, and
     * back closes this screen. Any other id falls through with no action.
     */
    @OnClick({R.id.good_add_tv, R.id.back})
    public void OnViewClicked(View view) {
        switch (view.getId()) {
            case R.id.good_add_tv:
                httpVerifyGoods();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Builds the three fixed tabs after setupWithViewPager's own tabs were removed, so the titles
     * come from here rather than from the adapter.
     */
    public void initTab() {
        String[] tabList = new String[]{"上架商品", "下架商品", "收购商品"};
        for (String tab : tabList) {
            my_good_tab.addTab(my_good_tab.newTab().setText(tab));
        }

        my_good_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Pages are chosen by matching the tab text, so a changed title must also change
                // its case label, and an unmatched title selects no page. Passing false jumps
                // straight to the page without the sliding animation.
                switch (tab.getText().toString()) {

                    case "上架商品":
                        dymic_vp.setCurrentItem(0,false);
                        break;
                    case "下架商品":
                        dymic_vp.setCurrentItem(1,false);
                        break;
                    case "收购商品":
                        dymic_vp.setCurrentItem(2,false);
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

        fragmentslist = new ArrayList<>();
        UpGoodFragment upGoodFragment = new UpGoodFragment();
        fragmentslist.add(upGoodFragment);
        DownGoodFragment downGoodFragment = new DownGoodFragment();
        fragmentslist.add(downGoodFragment);
        ShougouGoodFragment shougouGoodFragment = new ShougouGoodFragment();
        fragmentslist.add(shougouGoodFragment);

        fragAdapter = new GoodFragAdapter(mFragmentManager, fragmentslist);
        dymic_vp.setAdapter(fragAdapter);
        dymic_vp.setCurrentItem(0);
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
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // rebuild their views.
        dymic_vp.setOffscreenPageLimit(3);

        // setupWithViewPager links the strip and pager and fills tabs from the adapter.
        // removeAllTabs then clears those so initTab can add its own titles in the same 0 to 2
        // order.
        my_good_tab.setupWithViewPager(dymic_vp);
        my_good_tab.removeAllTabs();
        initTab();
    }

    /**
     * 发布商品验证
     */
    private void httpVerifyGoods() {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_good_myVerifyGoods, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("GoodManageActivity", json);
                _ResponseVo vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo vo_hd = vo.getRes_hd();
                // Header codes "1" and "2" both count as a readable reply, and the body's own code
                // then decides between the dialog and a toast of its message. Any other header
                // code shows the header message.
                if (vo_hd.getRes_code().equals("1") || vo_hd.getRes_code().equals("2")){
                    VerifyGoodsVo verifyGoodsVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), VerifyGoodsVo.class);
                    if (verifyGoodsVo.getCode().equals("1")){
                        new DialogPopup(GoodManageActivity.this, verifyGoodsVo.getMsg(), "取消", "确定", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup dialogPopup) {
                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup dialogPopup) {
                                // The dialog is dismissed before starting GoodAddActivity, which
                                // receives the openId from the verification reply under the extra
                                // key "openId".
                                dialogPopup.dismiss();
                                Intent intent = new Intent(GoodManageActivity.this, GoodAddActivity.class);
                                intent.putExtra("openId", verifyGoodsVo.getOpenId());
                                startActivity(intent);
                            }
                        }).showReveal();
                    }else {
                        ToastUtils.ToastMessage(GoodManageActivity.this, verifyGoodsVo.getMsg());
                    }
                }else {
                    ToastUtils.ToastMessage(GoodManageActivity.this, vo_hd.getMsg());
                }
            }

            // Failures show a short message, so a failed check still gives the user feedback.
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(GoodManageActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initView; without it EventBus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void upDymicVo(RefresVo refresVo) {

    }
}
