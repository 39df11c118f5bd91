/*
 * Shows one month of account detail records of type "6" in a paged, pull-to-refresh list, and
 * opens a detail screen for a tapped record. initView binds the views, registers with EventBus,
 * sets up the adapter and fills the month from today's date, and initData then asks for page 1.
 * httpList posts the page, year and month. Its callback either replaces the list for page 1 or
 * appends for later pages, and uses the currPage field to drop replies that no longer match.
 * Pull-to-refresh, a RefresVo event and a month chosen in the picker each reset to page 1 and
 * reload.
 */
package com.garvorix.zhangqiu.fragment.shop.zhangdan;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanDtlActivity;
import com.garvorix.zhangqiu.adapter.ChongzhiAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChongzhiListVo;
import com.garvorix.zhangqiu.model.response.ChongzhiVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.view.popup.TimePopup;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZShouFragment extends BaseFragment {
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.time_tv)
    TextView time_tv;
    @Bind(R.id.sum_tv)
    TextView sum_tv;
    /**
     * Holds every loaded record; page-1 replies replace its data and later pages append to it.
     */
    private ChongzhiAdapter adapter;
    private int pageSize = 10;
    /**
     * Latest page asked for, starting at 1; replies for pages past 1 are dropped unless they match
     * it.
     */
    private int currPage = 1;
    private boolean isClick = false;
    /**
     * Set to "year-month" by the date picker and sent with each request as year and mouth.
     */
    private String data = "";
    private String dataStr = "";



    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_chongzhi);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        initAdapter();

        // data and dataStr both start from today's date; data is what httpList splits into year
        // and month.
        data = CalendarUtil.getTimeString(new Date(), CalendarUtil.STR_FOMATER_DATA_TIME8);
        dataStr = CalendarUtil.getTimeString(new Date(), CalendarUtil.STR_FOMATER_DATA_TIME9);
        time_tv.setText(dataStr);
    }

    @Override
    protected void initData() {
        httpList(currPage);

    }

    private void initAdapter(){
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);

            }
        });
        adapter = new ChongzhiAdapter(null);
        // Turns load more on for pages of pageSize items; each page-1 reply calls this again, so
        // loading resumes after an earlier end.
        adapter.openLoadMore(pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);
            }
        });
        // The loading footer's SVGA animation is started once here, before the view is handed to
        // the adapter.
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view,null,false);
        SVGAImageView loading_svga_iv = loadingView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(),loading_svga_iv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadingView);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int vId = view.getId();
                if (vId == R.id.good_item_cl) {
                    // Reads from the fragment's adapter field, not the callback parameter of the
                    // same name; the id is sent as a String along with moneyType.
                    ChongzhiVo chongzhiVo = ZShouFragment.this.adapter.getData().get(position);
                    Intent intent = new Intent(getContext(),ZhangDanDtlActivity.class);
                    intent.putExtra("id",String.valueOf(chongzhiVo.getId()));
                    intent.putExtra("moneyType",chongzhiVo.getMoneyType());
                    startActivity(intent);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(linearLayoutManager);
        good_rv.setAdapter(adapter);







    }
    /**
     * The currPage parameter hides the field, so the callbacks see the page this request was for,
     * while ZShouFragment.this.currPage is the page the list is at now.
     */
    private void httpList(final int currPage){
        Map<String,Object> param = new HashMap<>();
        param.put("count",pageSize);
        param.put("page",currPage);
        param.put("type","6");
        // Both parts come from data; without a '-' in it, the [1] lookup throws before any request
        // is sent.
        param.put("year",data.split("-")[0]);
        param.put("mouth",data.split("-")[1]);
        HttpUtils.okPost(getActivity(), Constants.URL_USERACCOUNTDETAILED_LIST, param,
                new HttpUtils.OnPostCall() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d("MyGoodsFragment",s);
                        _ResponseVo responseVo = JsonUtil.getObject(s, _ResponseVo.class);
                        _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                        if (responseHeadVo.getRes_code().equals("1")) {
                            ChongzhiListVo chongzhiListVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(),ChongzhiListVo.class);
                            // Once onDestroyView has unbound the views, the parsed reply is
                            // dropped.
                            if(dymic_srl == null){
                                return;
                            }
                            if(currPage == 1){
                                // A page-1 reply re-enables load more, stops the spinner and
                                // replaces all data; with zero records the list is hidden and
                                // zan_zanwu_cl shown instead.
                                adapter.openLoadMore(pageSize,true);
                                dymic_srl.setRefreshing(false);
                                adapter.getData().clear();
                                adapter.getData().addAll(chongzhiListVo.getList());
                                adapter.notifyDataSetChanged();
                                if(adapter.getData().size() == 0){
                                    good_rv.setVisibility(View.GONE);
                                    zan_zanwu_cl.setVisibility(View.VISIBLE);
                                }else {
                                    good_rv.setVisibility(View.VISIBLE);
                                    zan_zanwu_cl.setVisibility(View.GONE);
                                }
                            }else {
                                // A later-page reply counts only if the list is still at that
                                // page. For example, load more asks for page 3, then a refresh
                                // sets the field to 1, so the page-3 reply (3 != 1) is ignored.
                                if(currPage != ZShouFragment.this.currPage){
                                    return;
                                }
                                adapter.getData().addAll(chongzhiListVo.getList());
                                // The loaded total is compared with getCount. With a count of 25
                                // and 10 per page, the list holds 20 < 25 after page 2, so load
                                // more stays on; after page 3 it holds 25, so it is switched off.
                                if(adapter.getData().size() < chongzhiListVo.getCount()){
                                    adapter.notifyDataChangedAfterLoadMore(true);
                                }else {
                                    adapter.notifyDataChangedAfterLoadMore(false);
                                }
                            }
                        }else{
                            // A res_code other than "1" shows the server message, then is handled
                            // as a failed request.
                            ToastUtils.ToastMessage(getActivity(),responseHeadVo.getMsg());
                            onError(call, response, null);
                        }


                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // views are unbound once the fragment view is destroyed
                        if(dymic_srl != null){
                            dymic_srl.setRefreshing(false);
                        }
                        // Only a failed later page that is still current is given back. For
                        // example, if page 2 fails, the field drops from 2 to 1, and the adapter
                        // gets false, the same signal as when all records are in.
                        if(currPage > 1 && ZShouFragment.this.currPage == currPage){
                            ZShouFragment.this.currPage--;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                });
    }

    @Subscribe
    public void upDymicVo(RefresVo vo){
        // Reloads from page 1 with the month currently chosen.
        currPage = 1;
        httpList(currPage);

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
        // Registration lasts until here, past onDestroyView, so a reload can start after the views
        // are unbound; the callback's null checks cover that case.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, which the dymic_srl checks in httpList's callbacks
        // rely on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.time_ib, R.id.time_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_ib:
            case R.id.time_tv:
                new TimePopup(getActivity(),new TimePopup.LiveCommentSendClick(){

                    @Override
                    public void onSendClick(TimePopup fullPopup, String year, String month, String day) {
                        // The chosen day is ignored; year Y and month M give data "Y-M" and the
                        // label "Y年M月".
                        data = year + "-" + month;
                        dataStr = year+"年"+month+"月";
                        time_tv.setText(dataStr);
                        // Paging restarts at page 1, so the list holds only the new month.
                        currPage = 1;
                        httpList(currPage);
                    }
                }).showReveal();
                break;
        }
    }
}
