/*
 * Shows a paged list fetched from Constants.URL_countFind_sysNoticelist, pageSize items per
 * request, with pull-to-refresh reloading page 1 and the adapter's load-more fetching the next
 * page. initView builds the views and the adapter that initData's first request relies on. A good
 * response clears the data on page 1, appends the items, decides whether load-more stays open and
 * toggles the empty-state layout; a rejected or failed one goes to onListFailed. Item taps are not
 * acted on.
 */
package com.garvorix.zhangqiu.activity.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.SysMsgAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.SysMsgListVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SysMsgListActivity extends MySwipeBackActivity {


    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;

    private SysMsgAdapter adapter;

    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Sent as count with each request and used by openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * Last page requested, from 1 upward; refresh resets it, load-more raises it and onListFailed
     * may lower it.
     */
    private int currPage = 1;
    @Override
    protected void initArgs(Intent bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sys_msg_list);
        // Must run after setContentView and before initRvHigh and initAdapter, which use the bound
        // fields.
        ButterKnife.bind(this);

        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
       httpList(currPage);
    }

    public void initRvHigh() {
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) srl.getLayoutParams();
        // Height is the screen less the y118 dimension and the status bar: a 1280 px screen, a 100
        // px dimension and a 40 px status bar leave 1140 px.
        clp.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y118) - MeasureUtil.getStatusBarHeight(this);

        srl.setLayoutParams(clp);
    }

    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });

        adapter = new SysMsgAdapter(null);
        adapter.openLoadMore(pageSize, true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request and is stepped back if the request
                // fails, so the next attempt asks for the same page again.
                currPage = currPage + 1;
                httpList(currPage);
            }
        });
        // The listener is empty, so taps on item children do nothing here.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            }
        });

        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(layout);
        fan_rv.setAdapter(adapter);
    }

    /**
     * Within the callbacks currPage is this parameter, the page that was requested, not the field.
     */
    private void httpList(final int currPage){
        Map map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);

        HttpUtils.okPost(this, Constants.URL_countFind_sysNoticelist, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("SysMsgListActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo shVo = vo.getRes_hd();

                if(shVo.getRes_code().equals("1")){
                    SysMsgListVo listVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), SysMsgListVo.class);
                    // A first page clears the data, stops the spinner and opens load-more again
                    // through openLoadMore, undoing a close left by a failure or a final page;
                    // later pages stay open only while the items held before appending number
                    // fewer than the response's count.
                    if(currPage == 1){
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.openLoadMore(pageSize, true);
                    }else if(adapter.getData().size() < listVo.getCount()){
                        adapter.notifyDataChangedAfterLoadMore(true);
                    }else{
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }

                    // Appending after the check means a count of 25 with 20 held keeps page 3 open
                    // and adds 5, and a later page then sees 25 < 25 false and closes load-more.
                    adapter.getData().addAll(listVo.getList());
                    adapter.notifyDataSetChanged();

                    if(adapter.getData().size() == 0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    }else{
                        fan_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }


                }else{
                    // Any res_code but "1" shows the server's message and leaves the data
                    // unchanged.
                    ToastUtils.ToastMessage(SysMsgListActivity.this, shVo.getMsg());
                    onListFailed(currPage);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error the spinner is stopped and a failed load-more waits for the
                // next first page. Data stays untouched.
                onListFailed(currPage);
            }
        });

    }

    /**
     * Ends the refresh spinner and, for a failed load-more, steps the page back and stops
     * load-more until the next first page.
     */
    private void onListFailed(int page) {
        srl.setRefreshing(false);
        if (page > 1) {
            // Steps back only while the field still holds the failed page: if a refresh reset it
            // to 1 before page 3 failed, it stays 1 rather than becoming 2.
            if (currPage == page) {
                currPage = page - 1;
            }
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
