/*
 * Lists one month of account detail records in a paged, pull-to-refresh list, sending no type
 * parameter, and opens a detail screen for a tapped record. initView binds the views, registers
 * with EventBus, builds the adapter and sets the month from today's date, and initData then
 * requests page 1. httpList posts page, year and month. Its callback replaces the list on page 1
 * or appends later pages, and checks the currPage field to discard replies that are out of date. A
 * refresh gesture, a RefresVo event or a new month from the picker each reload from page 1.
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

public class ZhangDanAllFragment extends BaseFragment {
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
     * Carries all loaded records; a page-1 reply swaps its data and later pages add to it.
     */
    private ChongzhiAdapter adapter;
    private int pageSize = 10;
    /**
     * Page most recently requested, starting at 1; later-page replies are kept only if they match
     * it.
     */
    private int currPage = 1;
    private boolean isClick = false;
    /**
     * The month shown, "year-month"; set by the date picker and sent with each request.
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

        // data and dataStr come from today's date; data must hold the year and month separated by
        // '-' for httpList to split.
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
        // Enables load more for pages of pageSize items; every page-1 reply calls this again, so
        // paging resumes after an earlier end.
        adapter.openLoadMore(pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);
            }
        });
        // The footer's SVGA animation is started once here, then the view becomes the adapter's
        // loading view.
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
                    // Uses the fragment's adapter field rather than the callback parameter that
                    // shares its name; the id goes out as a String together with moneyType.
                    ChongzhiVo chongzhiVo = ZhangDanAllFragment.this.adapter.getData().get(position);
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
     * The parameter currPage hides the field: callbacks use it as the page requested, while
     * ZhangDanAllFragment.this.currPage is where the list is now.
     */
    private void httpList(final int currPage){
        Map<String,Object> param = new HashMap<>();
        param.put("count",pageSize);
        param.put("page",currPage);
        // year and mouth both come from data; if it has no '-', split("-")[1] throws and no
        // request is made.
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
                            // After onDestroyView unbinds the views, a successful reply is parsed
                            // but not shown.
                            if(dymic_srl == null){
                                return;
                            }
                            // On page 1, load more is re-enabled, the spinner stops and all data
                            // is replaced; an empty result hides the list and shows zan_zanwu_cl.
                            if(currPage == 1){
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
                                // A later-page reply is kept only while the list is still at that
                                // page. For example, page 3 is requested, then a pull-to-refresh
                                // sets the field to 1, so the page-3 reply is skipped.
                                if(currPage != ZhangDanAllFragment.this.currPage){
                                    return;
                                }
                                adapter.getData().addAll(chongzhiListVo.getList());
                                // The loaded total decides whether more pages remain. With a count
                                // of 25 and 10 per page, 20 < 25 after page 2 keeps load more on;
                                // 25 after page 3 turns it off.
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
                        // Only a failed later page that is still current is rolled back. For
                        // example, if page 2 fails, the field goes from 2 to 1, and the adapter is
                        // passed false, as when every record is loaded.
                        if(currPage > 1 && ZhangDanAllFragment.this.currPage == currPage){
                            ZhangDanAllFragment.this.currPage--;
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                });
    }

    @Subscribe
    public void upDymicVo(RefresVo vo){
        // Restarts from page 1 for the month already chosen.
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
        // The subscription outlives onDestroyView, so a reload can begin with the views unbound;
        // the callbacks' null checks handle it.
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
        // unbind sets the bound view fields to null, which is what the dymic_srl checks in
        // httpList's callbacks test for.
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
                        // The day argument is unused; year Y and month M produce data "Y-M" and
                        // the label "Y年M月".
                        data = year + "-" + month;
                        dataStr = year+"年"+month+"月";
                        time_tv.setText(dataStr);
                        // Paging starts over at page 1, so only the newly chosen month is listed.
                        currPage = 1;
                        httpList(currPage);
                    }
                }).showReveal();
                break;
        }
    }
}
