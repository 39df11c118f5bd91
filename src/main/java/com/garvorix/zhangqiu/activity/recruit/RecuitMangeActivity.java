/*
 * Shows a user's recruitment records in three filtered pages ("全部", "已发布", "未通过") under a tab bar,
 * switches the whole screen between two report types, and lets the user select records and delete
 * them on the server. initView inflates and binds the layout, registers for EventBus and sizes the
 * pager. initConPv, called from initData, builds the three RecuitMangeFragment pages that every
 * click and page handler later reads from fragmentslist. Changing the page or the report type
 * clears every fragment and restores the toolbar through clearFragData and reset, then refreshes
 * only the visible page. currItem, reportType, selVis and isAllSel are shared state that the
 * handlers keep in step with the buttons' text, icons and visibility.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.GoodFragAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.fragment.RecuitMangeFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.AllSelVo;
import com.garvorix.zhangqiu.model.response.RecuitMangeRecuitVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecuitMangeActivity extends BaseActivity {



    /**
     * Bound fields are package-visible because the ViewBinder assigns them directly. They stay
     * null until ButterKnife.bind runs in initView.
     */
    @Bind(R.id.my_good_tab)
    XTabLayout my_good_tab;
    @Bind(R.id.dymic_vp)
    ViewPager dymic_vp;

    @Bind(R.id.sel_iv)
    ImageView sel_iv;

    @Bind(R.id.recuit_manage_btn)
    Button recuit_manage_btn;
    @Bind(R.id.recuit_btn)
    Button recuit_btn;
    @Bind(R.id.recuit_del_ib)
    ImageButton recuit_del_ib;
    @Bind(R.id.recuit_del_cl)
    ConstraintLayout recuit_del_cl;


    /**
     * Passed to GoodFragAdapter in initConPv, so initView, which sets it, must run before
     * initData.
     */
    private FragmentManager mFragmentManager;
    private GoodFragAdapter fragAdapter;
    /**
     * Holds the three pages in tab order (index 0, 1, 2). Every cast to RecuitMangeFragment relies
     * on it holding nothing else. It is null until initConPv runs.
     */
    private ArrayList<Fragment> fragmentslist;


    /**
     * Index of the page on screen. It starts from the intent, is updated by onPageSelected, and is
     * set back to 0 by fragSetReportType.
     */
    private int currItem = 0;
    // 4: recruitment posts (hrWork), 5: job applications (userApplyJob)
    private int reportType = 4;

    /**
     * selVis is true while the selection and delete bar is showing; isAllSel is true while the
     * select-all icon is checked. reset sets both back to false.
     */
    private boolean selVis = false;
    private boolean isAllSel = false;


    @Override
    protected void initArgs(Intent arg) {
        // A missing "currItem" extra falls back to page 0.
        currItem = arg.getIntExtra("currItem",0);
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_recuit_mange);
        // Binding comes first because initRvHigh, and any AllSelVo event delivered after register,
        // use bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mFragmentManager = getSupportFragmentManager();

        initRvHigh();
    }

    @Subscribe
    public void refer(RefresVo refresVo){
    }

    /**
     * Keeps isAllSel and the select-all icon in step with what a fragment reports, so the next tap
     * on recuit_del_ib toggles from the right state.
     */
    @Subscribe
    public void isAllSel(AllSelVo allSelVo){
        if(allSelVo.isAllSel()){
            isAllSel = true;
            recuit_del_ib.setImageResource(R.mipmap.dymic_city_sel);
        }else{
            isAllSel = false;
            recuit_del_ib.setImageResource(R.mipmap.dymic_city_nor);

        }
    }







    @Override
    protected void initData() {
        initConPv();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    /**
     * Gives the pager a fixed height: the screen height minus three dimension resources and the
     * status bar. For example, a 1920 px screen with 500 px of deductions gives a 1420 px pager.
     * The layout params are cast to the ConstraintLayout type, so the pager's parent must be a
     * ConstraintLayout.
     */
    public void initRvHigh(){
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)dymic_vp.getLayoutParams();
        layoutParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y72) -getResources().getDimensionPixelSize(R.dimen.y118)-getResources().getDimensionPixelSize(R.dimen.y94)- MeasureUtil.getStatusBarHeight(this);
        dymic_vp.setLayoutParams(layoutParams);
    }




    @OnClick({R.id.back,R.id.sel_iv,R.id.recuit_manage_btn,R.id.recuit_btn,R.id.recuit_del_ib})
    public void  OnViewClicked(View view){
        // All five click targets share this handler and are told apart by view id.
        switch (view.getId()){

            case R.id.back:
                finish();
                break;


            case R.id.sel_iv:
                // Each tap flips the report type between 4 and 5, swaps the selector's background,
                // and reloads the pages through fragSetReportType.
                switch (reportType){
                    case 4:
                        sel_iv.setBackgroundResource(R.mipmap.recuit_sel_job_bg);
                        reportType = 5;
                        fragSetReportType();
                        break;
                    case 5:
                        sel_iv.setBackgroundResource(R.mipmap.recuit_sel_bg);
                        reportType = 4;
                        fragSetReportType();
                        break;
                }
                break;



            case R.id.recuit_manage_btn:

                // Selection mode toggles only when the visible page has records; on an empty page
                // the button does nothing. The new state is passed to the fragment so its rows
                // show or hide selection.
                RecuitMangeFragment fragManage = (RecuitMangeFragment) fragmentslist.get(currItem);
                if(fragManage.getData().size()>0){
                    if(selVis){
                        selVis = false;
                        recuit_manage_btn.setText("管理");
                        recuit_del_cl.setVisibility(View.GONE);
                    }else{
                        selVis = true;
                        recuit_manage_btn.setText("完成");
                        recuit_del_cl.setVisibility(View.VISIBLE);
                    }
                    fragManage.setSelVis(selVis);
                }

                break;
            case R.id.recuit_btn:

                // Deletion covers only the visible page. httpRecuitDel picks out the selected
                // records itself.
                RecuitMangeFragment fragGoHr = (RecuitMangeFragment) fragmentslist.get(currItem);
                httpRecuitDel(fragGoHr.getData());
                break;
            case R.id.recuit_del_ib:
                // Toggles isAllSel, writes the same value into every record of the visible page,
                // and redraws its list. So if every row was already checked by hand and isAllSel
                // was set through the event, a tap unchecks them all.
                if(isAllSel){
                    isAllSel = false;
                    recuit_del_ib.setImageResource(R.mipmap.dymic_city_nor);
                }else{
                    isAllSel = true;
                    recuit_del_ib.setImageResource(R.mipmap.dymic_city_sel);
                }

                RecuitMangeFragment fragAll = (RecuitMangeFragment) fragmentslist.get(currItem);
                for(RecuitMangeRecuitVo.ListBean listBean:fragAll.getData()){
                    listBean.setSel(isAllSel);
                }

                fragAll.getAdapter().notifyDataSetChanged();
                break;

        }


    }



    /**
     * Switching the report type starts over from page 0. The fragments are cleared, the toolbar is
     * reset and each fragment gets the new type, then the tab and the pager move to index 0. The
     * explicit refresh at the end is needed because when page 0 is already showing, ViewPager
     * fires no onPageSelected, so nothing else would reload it.
     */
    public void  fragSetReportType(){
        clearFragData();
        reset();
        for(Fragment fragment:fragmentslist){
            RecuitMangeFragment recuitMangeFragment = (RecuitMangeFragment)fragment;
            recuitMangeFragment.setReportType(reportType);
        }
        currItem = 0;
        my_good_tab.getTabAt(currItem).select();
        dymic_vp.setCurrentItem(currItem,false);
         clearFragData();


        RecuitMangeFragment recuitMangeFragment = (RecuitMangeFragment)fragmentslist.get(currItem);
        recuitMangeFragment.refresh(String.valueOf(currItem),reportType);
    }

    /**
     * Empties every page and turns off its selection mode, not just the visible page's, so no page
     * keeps rows or checkboxes from the previous type or filter.
     */
    public void  clearFragData(){
        for(Fragment fragment:fragmentslist){
            RecuitMangeFragment recuitMangeFragment = (RecuitMangeFragment)fragment;
            recuitMangeFragment.clearData();
            recuitMangeFragment.setSelVis(false);
        }
    }
    /**
     * Adds the three titles in page order and maps a selected tab back to page 0, 1 or 2 by its
     * text. A title not in the switch would move no page, so the strings in the array and in the
     * switch must match.
     */
    public void  initTab(){
        String titls[] = {"全部", "已发布", "未通过"};
        for (String titl : titls) {
            my_good_tab.addTab(my_good_tab.newTab().setText(titl));
        }
        my_good_tab.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                String name = tab.getText().toString();
                switch (name) {
                    case "全部":
                        dymic_vp.setCurrentItem(0, false);
                        break;
                    case "已发布":
                        dymic_vp.setCurrentItem(1, false);
                        break;

                    case "未通过":
                        dymic_vp.setCurrentItem(2, false);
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
    /**
     * Builds the three pages with types "0", "1" and "2" in tab order, attaches them to the pager,
     * and runs a clear, reset and refresh cycle on each page change.
     */
    private void initConPv() {


        fragmentslist = new ArrayList<Fragment>();

        RecuitMangeFragment fg1 = new RecuitMangeFragment();
        fg1.setType("0");
        fragmentslist.add(fg1);
        RecuitMangeFragment fg2 = new RecuitMangeFragment();
        fg2.setType("1");
        fragmentslist.add(fg2);

        RecuitMangeFragment fg3 = new RecuitMangeFragment();
        fg3.setType("2");
        fragmentslist.add(fg3);




        fragAdapter = new GoodFragAdapter(mFragmentManager, fragmentslist);
        dymic_vp.setAdapter(fragAdapter);
        dymic_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Each page change drops selection mode and all list data, then reloads only the
                // new page, passing its index as a string along with the current report type.
                currItem = position;
                clearFragData();
                reset();
                RecuitMangeFragment recuitMangeFragment = (RecuitMangeFragment) fragmentslist.get(position);
                recuitMangeFragment.refresh(String.valueOf(position),reportType);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // A limit of 3 keeps all three pages alive, since with three pages at most two are ever
        // off screen.
        dymic_vp.setOffscreenPageLimit(3);
        // setupWithViewPager links the tab bar to the pager. Any tabs it created are then removed,
        // so the titles from initTab are the only ones.
        my_good_tab.setupWithViewPager(dymic_vp);
        my_good_tab.removeAllTabs();
        initTab();


        // Opens the page requested by the intent. With the default 0 no onPageSelected follows,
        // because the pager already shows page 0.
        dymic_vp.setCurrentItem(currItem);


    }


    /**
     * Puts the toolbar back in its non-selection state: icon unchecked, button text "管理", delete
     * bar hidden.
     */
    public void reset(){
        isAllSel = false;
        selVis = false;
        recuit_del_ib.setImageResource(R.mipmap.dymic_city_nor);
        recuit_manage_btn.setText("管理");
        recuit_del_cl.setVisibility(View.GONE);
    }


    /**
     * Sends the ids of the selected records as a JSON array under "ids". If nothing is selected it
     * shows a toast and sends no request.
     */
    private void httpRecuitDel(final List<RecuitMangeRecuitVo.ListBean> listBeans){
        List<String> ids = new ArrayList<>();
        for(int i = 0;i<listBeans.size();i++){
            if(listBeans.get(i).isSel())
                ids.add(String.valueOf(listBeans.get(i).getId()));
        }
        if(ids.size()==0){
            ToastShow("删除内容不能为空");
            return;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("ids", JsonUtil.getJsonString(ids));


        // The report type picks the endpoint: 4 gives postL 1 and the hrWork delete URL, 5 gives
        // postL 2 and the userApplyJob one. This code only ever assigns 4 or 5 to reportType, so
        // url is always set.
        int postL = 0;
        switch (reportType){
            case 4:
                postL = 1;
                break;
            case 5:
                postL = 2;
                break;
        }

        String url = "";
        switch (postL){
            case 1:
                url = Constants.url_hrWork_delHrWork;
                break;
            case 2:
                url = Constants.url_userApplyJob_delUserApplyJob;
                break;
        }

        HttpUtils.okPost(this, url, params, new HttpUtils.OnPostCall() {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        Log.d("MyFragment", result);
                        _ResponseVo vo = JsonUtil.getObject(result, _ResponseVo.class);
                        _ResponseHeadVo _ResponseHeadVo = vo.getRes_hd();
                        // A res_code of "1" counts as success, and the page at currItem reloads
                        // with the current report type. Any other code shows the server's message
                        // as a toast.
                        if (_ResponseHeadVo.getRes_code().equals("1")) {
                            RecuitMangeFragment allFrag = (RecuitMangeFragment) fragmentslist.get(currItem);
                            allFrag.refresh(reportType);

                        } else {
                            ToastUtils.ToastMessage(RecuitMangeActivity.this, _ResponseHeadVo.getMsg());

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                }
        );
    }


    /**
     * Unregisters the subscription made in initView, so EventBus no longer holds the finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
