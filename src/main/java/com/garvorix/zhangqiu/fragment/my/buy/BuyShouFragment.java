/*
 * Lists purchase records page by page, requested with orderStatus "3", inside a pull-to-refresh
 * container, with a placeholder shown when nothing comes back. initView binds the views, registers
 * with EventBus, sets the list height and creates the adapter, and initData then loads page 1.
 * Refresh, load-more and RefresVo events all call httpList, whose callbacks share currPage with
 * the listeners. Load-more increments currPage before requesting, onError decrements it back, and
 * onSuccess ignores replies whose page is no longer current.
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

public class BuyShouFragment extends BaseFragment {


    /**
     * After onDestroyView these fields are null, and the HTTP callbacks check dymic_srl for that
     * case.
     */
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;

    private BuyMangeAdapter adapter;
    /**
     * Used both as the count request field and as the page size given to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Holds the page of the most recent request, and the callbacks compare against it to discard
     * outdated replies.
     */
    private int currPage = 1;
    private boolean isClick = false;
    /**
     * Every list request sends this value as orderStatus.
     */
    private String orderStatus = "3";
    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        // The layout comes first, then binding, because initRvHigh and initAdapter both use the
        // bound views.
        setContentView(R.layout.fragment_buy_all);
        ButterKnife.bind(this,mView);
        // Registration lasts until onDestroy, and each posted RefresVo meanwhile restarts at page
        // 1.
        EventBus.getDefault().register(this);
        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
        // With currPage at 1, the first reply goes through the branch that replaces the rows and
        // picks list or placeholder.
        httpList(currPage);
    }

    //设置列表的高度
    public void initRvHigh() {
        // good_rv must sit directly in a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) good_rv.getLayoutParams();
        // Example: for a 2000 px screen, a y190 dimension of 200 px and a 50 px status bar, the
        // height becomes 1750 px.
        int height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y190) - MeasureUtil.getStatusBarHeight(getContext());
        layoutParams.height = height;
        good_rv.setLayoutParams(layoutParams);
    }

    private void initAdapter() {

        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting currPage first also makes any pending load-more reply stale.
                currPage = 1;
                httpList(currPage);
            }
        });

        // Begins empty; rows are added only through getData() in httpList.
        adapter = new BuyMangeAdapter(null);
        // This call is repeated for every page-1 reply, so load-more comes back after a false
        // notification switched it off.
        adapter.openLoadMore(pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);
            }
        });
        // This loading footer appears during load-more and plays the rv_load SVGA animation.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view,null,false);
        SVGAImageView svga_view = v.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(),svga_view);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(v);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(linearLayoutManager);
        good_rv.setAdapter(adapter);
    }

    private void httpList(final int page) {
        Map<String,Object> map = new HashMap<>();
        map.put("count",pageSize);
        map.put("page",page);
        map.put("orderStatus",orderStatus);
        HttpUtils.okPost(getActivity(), Constants.URL_buyGood_buyGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                Log.d("MyGoodsFragment",response);
                // Ignores load-more replies that are out of date. Example: page 2 is pending, a
                // RefresVo event resets currPage to 1, and the page-2 reply then fails 2 == 1 and
                // is dropped. Page-1 replies are never dropped here.
                if (page > 1 && page != currPage) {
                    return;
                }
                _ResponseVo res_vo = JsonUtil.getObject(response,_ResponseVo.class);
                _ResponseHeadVo res_hd = res_vo.getRes_hd();
                // Success means res_code "1"; otherwise the server message is shown and the
                // failure path runs.
                if(res_hd.getRes_code().equals("1")) {
                    BuyMangeListVo listvo = JsonUtil.getObjectFromObject(res_vo.getRes_bd(),BuyMangeListVo.class);
                    // The views were unbound while the request ran, so nothing is updated.
                    if (dymic_srl == null) {
                        return;
                    }
                    dymic_srl.setRefreshing(false);
                    if(page == 1){
                        // The first page clears the old rows and turns load-more on again.
                        adapter.openLoadMore(pageSize,true);
                        adapter.getData().clear();
                        adapter.getData().addAll(listvo.getList());
                        adapter.notifyDataSetChanged();
                        // With no rows, the list is hidden and zan_zanwu_cl is shown instead.
                        if (adapter.getData().size() == 0) {
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        } else {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    }else{
                        adapter.getData().addAll(listvo.getList());
                        // getCount() serves as the total. Example: with a count of 12, page 1
                        // gives 10 rows and page 2 adds 2 more, so 12 < 12 is false and load-more
                        // ends; with a count of 30, it would stay on.
                        if (adapter.getData().size() < listvo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                }else{
                    ToastUtils.ToastMessage(getActivity(),res_hd.getMsg());
                    // Treats a rejected response like a transport error, passing a null exception.
                    onError(call, response1, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The spinner is stopped; a failed load-more gives its page number back.
                if (dymic_srl == null) {
                    return;
                }
                dymic_srl.setRefreshing(false);
                // Only the newest load-more is rolled back. Example: page 3 fails while currPage
                // is 3, so currPage returns to 2, the last page actually shown, and the adapter
                // receives false as for a complete list.
                if (page > 1 && currPage == page) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Subscribe
    public void upDymicVo(RefresVo dymicVos){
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
        // After this the fragment no longer receives RefresVo events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields to views in the view that BaseFragment created.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the dymic_srl checks in the callbacks rely on.
        ButterKnife.unbind(this);
    }
}
