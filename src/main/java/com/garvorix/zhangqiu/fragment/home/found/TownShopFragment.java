/*
 * Shows a paged list of towns loaded from the server, with swipe-to-refresh, load-more and a
 * follow button on each row. initView binds the views, sizes the refresh layout and builds the
 * adapter, and initData then requests page 1. httpActionList either replaces the data (page 1) or
 * appends a page, switches between the empty panel and the tip text, and swaps the page's first
 * followed town to the top of the list. The follow button posts a save-follow request, guarded by
 * isClick and confirmed by a dialog when the town is already followed, and a successful request
 * reloads from page 1. EventBus registration in initView is paired with unregistration in
 * onDestroy.
 */
package com.garvorix.zhangqiu.fragment.home.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.TownDtlActivity;
import com.garvorix.zhangqiu.adapter.FontTownAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.TownListVo;
import com.garvorix.zhangqiu.model.response.TownVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TownShopFragment extends BaseFragment {


    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.dymic_rv)
    RecyclerView dymic_rv;
    /**
     * Shown only when the loaded data is empty, while town_tip_tv is shown only when it is not.
     */
    @Bind(R.id.dymic_zanwu_cl)
    ConstraintLayout dymic_zanwu_cl;
    @Bind(R.id.town_tip_tv)
    TextView town_tip_tv;


    private  FontTownAdapter adapter;
    /**
     * Sent as count in every list request and passed to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * The 1-based page last requested: reset to 1 on refresh or after a follow change, incremented
     * on load-more, and decremented when that load fails.
     */
    private int currPage = 1;
    /**
     * True while a follow request is in flight, so further follow taps are ignored; both callbacks
     * of httpSavefollow clear it.
     */
    private boolean isClick = false;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set and the views bound before initRvHigh and initAdapter touch the
        // fields.
        setContentView(R.layout.fragment_found_town);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initData() {
        // Loads page 1 for the first display; initAdapter has already turned the refresh spinner
        // on.
        httpActionList(currPage);
    }

    public void initRvHigh() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dymic_srl.getLayoutParams();
        // Screen height minus a fixed dimension and the status bar, e.g. a 1920 px screen with 540
        // px for the dimension and a 60 px status bar gives 1320 px.
        layoutParams.height = getScrnHeight()- getResources().getDimensionPixelSize(R.dimen.y360)  - MeasureUtil.getStatusBarHeight(getContext());
        dymic_srl.setLayoutParams(layoutParams);
    }

    public void initAdapter() {
        ((SimpleItemAnimator) dymic_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        // A refresh always restarts from page 1, which makes httpActionList clear the data before
        // adding.
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpActionList(currPage);
            }
        });
        dymic_srl.setRefreshing(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dymic_rv.setLayoutManager(layoutManager);
        // Starts empty; rows arrive through getData().addAll in httpActionList.
        adapter = new FontTownAdapter(null);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView svgaImageView = (SVGAImageView) view.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), svgaImageView);
        svgaUtils.initAnimator();
        // Starts the loading footer's animation here, and again on each load-more request.
        svgaUtils.startAnimator("rv_load");

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the row by position in the adapter's current data, which includes any
                // swap made by httpActionList.
                final TownVo townVo = TownShopFragment.this.adapter.getData().get(position);
                switch (view.getId()) {

                    case R.id.town_cl:
                        Intent intent = new Intent(getActivity(), TownDtlActivity.class);
                        intent.putExtra("TownVo", townVo);
                        startActivity(intent);
                        break;
                    case R.id.town_foll_ib:
                        if (!isClick){
                            // "0" sends the follow request at once; any other value first shows a
                            // confirm dialog and sends the same request only on confirm.
                            if (townVo.getIsFollow().equals("0")){
                                isClick = true;
                                httpSavefollow(townVo,position);
                            }else {
                                new DialogPopup(getContext(), "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                                    @Override
                                    public void onCancelClick(DialogPopup popView) {

                                    }
                                }, new DialogPopup.ComitClick() {
                                    @Override
                                    public void onComitClick(DialogPopup popView) {
                                        popView.dismiss();
                                        // isClick is set only on confirm, so cancelling the dialog
                                        // leaves follow taps enabled.
                                        isClick = true;
                                        httpSavefollow(townVo,position);
                                    }
                                })
                                        .showReveal();
                            }
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        adapter.setLoadingView(view);
        // Load-more stays disabled until page 1 succeeds, where it is reopened with true.
        adapter.openLoadMore(pageSize, false);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                svgaUtils.startAnimator("rv_load");
                // The field advances before the request, and onError steps it back if this page
                // fails.
                currPage++;
                httpActionList(currPage);
            }
        });
        dymic_rv.setAdapter(adapter);
    }

    /**
     * This currPage parameter shadows the field; callers set the field to the page they ask for.
     */
    private void httpActionList(final int currPage) {
        // The request body is count and page; on success res_bd holds a TownListVo with the page's
        // list and the server's total count.
        Map<String, Object> param = new HashMap<>();
        param.put("count", pageSize);
        param.put("page", currPage);
        HttpUtils.okPost(getActivity(), Constants.URL_TOWNRECOMMEND_LIST, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("TownShopFragment",json);
                _ResponseVo res_vo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = res_vo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server message and
                // then runs the same cleanup as a network error.
                if (res_hd.getRes_code().equals("1")) {
                    TownListVo townListVo = JsonUtil.getObjectFromObject(res_vo.getRes_bd(), TownListVo.class);
                    if (currPage == 1) {
                        dymic_srl.setRefreshing(false);
                        // Page 1 replaces the data.
                        adapter.getData().clear();
                        adapter.openLoadMore(pageSize, true);
                    } else {
                        // This page is counted with the loaded items, so more is requested only
                        // while they are below the server count.
                        if (adapter.getData().size() + townListVo.getList().size() < townListVo.getCount()) {
                            // With count 23 and a page size of 10: after page 2 the total is 10 +
                            // 10 = 20 < 23, so more stays on; page 3 gives 20 + 3 = 23, not below
                            // 23, so load-more ends.
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // Adding after the branch means page 1 fills a cleared list, while later pages
                    // follow the rows already loaded.
                    adapter.getData().addAll(townListVo.getList());

                    if (adapter.getData().size()!=0){
                        dymic_zanwu_cl.setVisibility(View.GONE);
                        town_tip_tv.setVisibility(View.VISIBLE);

                        // Only the page just received is scanned, stopping at its first followed
                        // town; the cast requires getList to return an ArrayList.
                        ArrayList<TownVo> list = (ArrayList<TownVo>) townListVo.getList();
                        int size = list.size();
                        int follStatus = -1;
                        for (int i = 0; i < size; i++) {

                            if (list.get(i).getIsFollow().equals("1")){

                                follStatus = i;
                                break;
                            }
                        }
                        if (follStatus!=-1){
                            // Move the followed town to the top of the list
                            town_tip_tv.setText("您选择了"+townListVo.getList().get(follStatus).getTownTitle()+"，已帮您置顶！");
                            // The page's rows sit at the end of the data, so page index i is data
                            // size − page size + i; e.g. 25 rows, a 5-row page and a match at 2
                            // swap index 22 with index 0.
                            Collections.swap(adapter.getData(), 0, adapter.getData().size() - size + follStatus);
                        }else {
                            // Shown when no row in this page is followed.
                            town_tip_tv.setText("还未选择所属乡镇，快选择一个吧!  (仅限一个)");
                        }

                    }else {
                        dymic_zanwu_cl.setVisibility(View.VISIBLE);
                        town_tip_tv.setVisibility(View.GONE);
                    }
                    // A full refresh after every successful parse covers the clear, the append and
                    // the swap together.
                    adapter.notifyDataSetChanged();


                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                    // Calls this callback's own onError with no exception, so the spinner stops
                    // and a load-more page is rolled back.
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The spinner is stopped; a failed load-more gives its page number back.
                dymic_srl.setRefreshing(false);

                // Rolls back only when the field still holds this response's page; a refresh or a
                // newer request in the meantime changes the field and skips the rollback. A page 1
                // failure rolls nothing back.
                if (currPage > 1 && TownShopFragment.this.currPage == currPage) {
                    TownShopFragment.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    private void httpSavefollow( TownVo vo,final int position) {
        Map<String,Object> param=new HashMap<>();
        param.put("twonRecommId",vo.getId());
        HttpUtils.okPost(getContext(), Constants.URL_TOWNRECOMMEND_SAVETOWNFOLLOW, param, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo resVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo resHd = resVo.getRes_hd();
                if (resHd.getRes_code().equals("1")){
                    // After a successful change the list reloads from page 1, so the follow flags
                    // and the pinned town come from the server.
                    currPage = 1;
                    httpActionList(currPage);

                }else {
                    ToastUtils.ToastMessage(getContext(),resHd.getMsg());
                }
                // Cleared whether or not the server accepted the change, which re-enables follow
                // taps.
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                isClick = false;
            }
        });
    }


    @Subscribe
    public void upDymicVo(RefresVo vo) {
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
        // Removes the EventBus registration made in initView.
        EventBus.getDefault().unregister(this);
    }

}
