/*
 * Pages through the same server list endpoint as BuyAllFragment, but every request also carries
 * orderStatus, so the server can return a filtered list. The order of setup is the same: binding,
 * EventBus registration, list sizing and adapter setup, then a first request from initData.
 * Responses for page 1 replace the data and switch between the list and the empty view; later
 * pages append. currPage is the single cursor that refresh, load-more and EventBus events reset or
 * advance, and the callbacks read it to discard or roll back requests.
 */
package com.garvorix.zhangqiu.fragment.my.buy;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.BuyMangeAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyMangeListVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyFaHuoFragment extends BaseFragment {

    protected void initArgs(Bundle bundle) {
    }
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    private BuyMangeAdapter adapter;
    /**
     * Used as the count request parameter and as the page size given to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Holds the last page asked for; 1 whenever a refresh or event restarts the list.
     */
    private int currPage = 1;
    private boolean isClick = false;
    /**
     * Sent unchanged with every request as orderStatus.
     */
    private String orderStatus = "1";//发货

    @Override
    protected void initView(Bundle bundle) {
        // Reuses the fragment_buy_all layout, so the ids bound below must exist there.
        setContentView(R.layout.fragment_buy_all);
        ButterKnife.bind(this,mView);
        // Unregistered in onDestroy, not onDestroyView, so events can arrive after views are
        // unbound; the null check in onSuccess covers that case.
        EventBus.getDefault().register(this);
        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }


    /**
     * 初始化 RecyclerView 的高度
     */
    public void initRvHigh(){
        // Throws ClassCastException unless good_rv's parent is a RelativeLayout. Example: a 2340
        // px screen minus a 400 px y190 and an 80 px status bar leaves 1860 px.
        RelativeLayout.LayoutParams rvLp = (RelativeLayout.LayoutParams) good_rv.getLayoutParams();
        //获取RecyclerView高度,屏幕高度-y190-状态栏高度
        int rvHight = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y190) - MeasureUtil.getStatusBarHeight(getContext()) ;
        rvLp.height = rvHight;
        good_rv.setLayoutParams(rvLp);
    }


    private void initAdapter(){
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes any in-flight load-more reply stale, so onSuccess ignores
                // it.
                currPage = 1;
                httpList(currPage);

            }
        });
        adapter = new BuyMangeAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage ++;
                httpList(currPage);
            }
        });
        // Builds the footer that the adapter shows while a next page loads, with its SVGA
        // animation already running.
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view,null,false);
        SVGAImageView mImageView = (SVGAImageView) loadingView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(),mImageView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadingView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(manager);
        good_rv.setAdapter(adapter);
    }

    /**
     * Each call posts count, page and orderStatus; the page argument is captured so both callbacks
     * can compare it with currPage.
     */
    private void httpList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("count",pageSize);
        map.put("page",page);
        map.put("orderStatus",orderStatus);
        HttpUtils.okPost(getActivity(), Constants.URL_buyGood_buyGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("MyGoodsFragment", response);
                // A reply for a page other than the current one is dropped unless it is page 1.
                // Example: currPage 1 after a refresh and a page 2 reply arrives, so it is
                // skipped.
                if (page > 1 && page != currPage) {
                    return;
                }
                _ResponseVo responseVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Success is res_code "1"; any other code toasts the message and reuses onError to
                // stop the spinner and roll back.
                if(res_hd.getRes_code().equals("1")){
                    BuyMangeListVo resDynamic = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), BuyMangeListVo.class);
                    //视图已解绑时不再更新
                    if (dymic_srl == null)
                        return;
                    dymic_srl.setRefreshing(false);
                    if(page==1){
                        // Load-more may have been closed by an earlier last page, so each fresh
                        // first page turns it back on before replacing the data.
                        adapter.openLoadMore(pageSize, true);
                        adapter.getData().clear();
                        adapter.getData().addAll(resDynamic.getList());
                        adapter.notifyDataSetChanged();
                        if(adapter.getData().size()==0){
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        }else{
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    }else{
                        adapter.getData().addAll(resDynamic.getList());
                        // Compares the items held with the server's total. Example: total 12, page
                        // 2 brings 2 more for 12, which is not < 12, so load-more ends.
                        if(adapter.getData().size()<resDynamic.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else{
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                }else{
                    ToastUtils.ToastMessage(getActivity(),res_hd.getMsg());
                    onError(call, response1, null);
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // The spinner is stopped; a failed load-more gives its page number back.
                if (dymic_srl != null)
                    dymic_srl.setRefreshing(false);
                // Page 1 failures leave currPage alone. A current load-more failure steps currPage
                // back and tells the adapter no next page is coming.
                if (page > 1 && currPage == page) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Subscribe
    public void upDymicVo(RefresVo vo){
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbind clears dymic_srl, good_rv and zan_zanwu_cl; the fragment and its adapter stay
        // alive, so late replies must not touch these views.
        ButterKnife.unbind(this);
    }
}
