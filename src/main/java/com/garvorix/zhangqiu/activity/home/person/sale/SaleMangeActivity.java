/*
 * Hosts the seller order screen: a five-page ViewPager of order fragments driven by a hand-built
 * tab strip, a header of monthly order count and money totals, and a QR scan entry. initArgs reads
 * the starting page. initView binds the views, registers with EventBus, asks for the camera
 * permission and sizes the pager. initData builds the pages and tabs, then fetches the totals. A
 * scan goes from OnViewClicked to CaptureActivity and back through onActivityResult, which hands
 * the scanned code to httpTakeCode; onDestroy releases the EventBus registration made in initView.
 */
package com.garvorix.zhangqiu.activity.home.person.sale;

import android.Manifest;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.activity.CaptureActivity;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.GoodFragAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.fragment.my.sale.SaleAllFragment;
import com.garvorix.zhangqiu.fragment.my.sale.SaleFaHuoFragment;
import com.garvorix.zhangqiu.fragment.my.sale.SaleLiuFragment;
import com.garvorix.zhangqiu.fragment.my.sale.SaleShouFragment;
import com.garvorix.zhangqiu.fragment.my.sale.SaleTuiFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.SellGoodMoneyVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 卖货管理
*/
public class SaleMangeActivity extends BaseActivity {
    @Bind(R.id.my_good_tab)
    TabLayout my_good_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;

    @Bind(R.id.order_til_tv)
    TextView order_til_tv;
    @Bind(R.id.order_val_tv)
    TextView order_val_tv;
    @Bind(R.id.tixian_val_tv)
    TextView tixian_val_tv;
    @Bind(R.id.dongjie_val_tv)
    TextView dongjie_val_tv;



    private int nowPage = 0;  // 决定初始显示哪一个fragment

    /**
     * Set in initView and read in initConPv, so initView must run before initData builds the
     * pages.
     */
    private FragmentManager mFragmentManager;
    /**
     * Holds the five order fragments in tab order; it is created once per initConPv call.
     */
    private GoodFragAdapter fragAdapter;
    //fragments
    private ArrayList<Fragment> fragmentslist;

    /**
     * Only the camera permission is asked for, up front in initView, before the scan screen can be
     * opened.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA
    };

    /**
     * Below API 23 permissions are granted at install, so no runtime request is made. Request code
     * 100 ties the outcome to the two annotated handlers below.
     */
    public void reqPermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            PermissionGen.needPermission(this, 100, //每个Activity可以传递不同的requestCode，即可根据不同需求处理不同的逻辑业务
                    permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Called by PermissionGen when request 100 is granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething(){

    }
    /**
     * Called by PermissionGen when request 100 is refused.
     */
    @PermissionFail(requestCode = 100)
    public void doFailSomething(){

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing nowPage extra leaves the default of 0, the first page.
     */
    @Override
    protected void initArgs(Intent intent) {
        nowPage = intent.getIntExtra("nowPage", 0);  // 正常进入为0
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sale_mange);
        // Binding has to come before register, reqPermission and initVpHigh, because initVpHigh
        // reads dymic_vp.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mFragmentManager = getSupportFragmentManager();

        reqPermission();

        initVpHigh();
    }

    /**
     * Pages and tabs are built before the totals request, so the pager is ready whatever the
     * network timing.
     */
    @Override
    protected void initData() {
        // init fragment
        initConPv();

        httpSellGoodMoney();

    }
    /**
     * The pager gets whatever screen height is left after two fixed dimension heights and the
     * status bar. For example, with a 1920px screen, dimens of 200px and 300px and a 60px status
     * bar, the pager becomes 1360px tall. The cast assumes dymic_vp sits in a ConstraintLayout.
     */
    public void initVpHigh(){
        ConstraintLayout.LayoutParams mp = (ConstraintLayout.LayoutParams) dymic_vp.getLayoutParams();
        mp.height = getScrnHeight()
                - getResources().getDimensionPixelSize(R.dimen.y190)
                - getResources().getDimensionPixelSize(R.dimen.y328)
                - MeasureUtil.getStatusBarHeight(this);
        dymic_vp.setLayoutParams(mp);
    }

    @OnClick({
            R.id.back,
            R.id.san_ib,
            R.id.sao_tv
    })
    public void OnViewClicked(View view){
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // With no break, san_ib falls through to sao_tv, so both open the same scanner.
            case R.id.san_ib:

            case R.id.sao_tv:
                // The request code must match the check in onActivityResult, or the scan result is
                // ignored.
                startActivityForResult(new Intent(this, CaptureActivity.class), 11002);
                break;
        }
    }

    /**
     * The labels are added in the same order as the fragments in initConPv, so tab index and page
     * index line up.
     */
    public void initTab(){
        String[] loadTabName = new String[]{
                "全部",
                "待发货",
                "待收货",
                "退款",
                "留言"
        };
        for (String item : loadTabName) {
            my_good_tab.addTab(my_good_tab.newTab().setText(item));
        }
        my_good_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text, not its index, picks the page. A renamed label would match no
                // case, leave positon at -1 and switch nothing.
                String text = tab.getText().toString();
                int positon = -1;
                switch (text){
                    case "全部":
                        positon = 0;
                        break;
                    case "待发货":
                        positon = 1;
                        break;
                    case "待收货":
                        positon = 2;
                        break;
                    case "退款":
                        positon = 3;
                        break;
                    case "留言":
                        positon = 4;
                        break;
                }
                switch (positon){
                    case 0:
                        // Passing false jumps straight to the page without the sliding animation.
                        dymic_vp.setCurrentItem(0,false);
                        break;
                    case 1:
                        dymic_vp.setCurrentItem(1,false);
                        break;
                    case 2:
                        dymic_vp.setCurrentItem(2,false);
                        break;
                    case 3:
                        dymic_vp.setCurrentItem(3,false);
                        break;
                    case 4:
                        dymic_vp.setCurrentItem(4,false);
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
        // Replaces the tab press ripple with the translucent_background colour.
        my_good_tab.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.translucent_background)));//波纹
    }

    /**
     * Fragment order here fixes the page index of each tab: 0 all, 1 to ship, 2 to receive, 3
     * refund, 4 messages.
     */
    private void initConPv() {
        //设置适配器  内容
        fragmentslist = new ArrayList<Fragment>();
        SaleAllFragment saleAllFragment = new SaleAllFragment();
        fragmentslist.add(saleAllFragment);
        SaleFaHuoFragment saleFaHuoFragment = new SaleFaHuoFragment();
        fragmentslist.add(saleFaHuoFragment);
        SaleShouFragment saleShouFragment = new SaleShouFragment();
        fragmentslist.add(saleShouFragment);
        SaleTuiFragment saleTuiFragment = new SaleTuiFragment();
        fragmentslist.add(saleTuiFragment);
        SaleLiuFragment saleLiuFragment = new SaleLiuFragment();
        fragmentslist.add(saleLiuFragment);

        // The adapter is given the support fragment manager from initView.
        fragAdapter = new GoodFragAdapter(mFragmentManager, fragmentslist);
        dymic_vp.setAdapter(fragAdapter);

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
        // Six is more than the four neighbours five pages can have, so every fragment stays alive
        // while the user switches tabs.
        dymic_vp.setOffscreenPageLimit(6);

        // tab
        my_good_tab.setupWithViewPager(dymic_vp);
        // setupWithViewPager fills the strip with tabs of its own, so they are removed and initTab
        // adds the labelled ones with their own selection listener.
        my_good_tab.removeAllTabs();
        initTab();
        // Selects the page chosen by initArgs; for example, nowPage 2 opens the to-receive page
        // directly.
        dymic_vp.setCurrentItem(nowPage);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner request with RESULT_OK is handled; a cancelled scan does nothing.
        if (requestCode == 11002) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                // The scanned text is read from the "qr_scan_result" extra and sent unchanged as
                // the takeCode.
                String qrcpde = bundle.getString("qr_scan_result");
                httpTakeCode(qrcpde);

            }
        }
    }

    /**
     * Posts the scanned code as takeCode. On code "1" the server message is shown through
     * ToastShow, and on any other code it is shown through ToastUtils.
     */
    private void httpTakeCode(String qrcpde) {
        Map<String,Object> map = new HashMap<>();
        map.put("takeCode",qrcpde);
        HttpUtils.okPost(this, Constants.URL_sellGood_takeCode, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyGoodsFragment",json);
                _ResponseVo object = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = object.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    ToastShow(res_hd.getMsg());
                }else {
                    ToastUtils.ToastMessage(SaleMangeActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }
    /**
     * Fetches this seller's money summary with banType "1" and fills the four header views on
     * success.
     */
    private void httpSellGoodMoney() {
        Map<String,Object> map = new HashMap<>();
        map.put("banType","1");
        HttpUtils.okPost(this, Constants.URL_sellGood_money, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("SaleMangeActivity",json);
                _ResponseVo rVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = rVo.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    SellGoodMoneyVo sellGoodMoneyVo = JsonUtil.getObjectFromObject(rVo.getRes_bd(), SellGoodMoneyVo.class);
                    // An orderNumber of 8 shows as "当月订单8笔".
                    order_til_tv.setText("当月订单"+sellGoodMoneyVo.getOrderNumber()+"笔");
                    // Html.fromHtml renders the yuan sign at normal size and the amount in a
                    // larger font. An earnMoney of 120.50 shows as ¥ followed by an enlarged
                    // 120.50; the next two lines do the same for withdrawable and frozen money.
                    order_val_tv.setText(Html.fromHtml("\u00a5<font><big>"+sellGoodMoneyVo.getEarnMoney()+"</big></font>"));
                    tixian_val_tv.setText(Html.fromHtml("\u00a5<font><big>"+sellGoodMoneyVo.getWithdrawalMoney()+"</big></font>"));
                    dongjie_val_tv.setText(Html.fromHtml("\u00a5<font><big>"+sellGoodMoneyVo.getFreezeMoney()+"</big></font>"));

                }else {
                    ToastUtils.ToastMessage(SaleMangeActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }

    @Subscribe
    public void upDymicVo(RefresVo vo) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
