/*
 * Shows a paged list from the same-distance endpoint, with pull-to-refresh and loading of further
 * pages as the user scrolls. initView binds the views and builds the adapter, and initData
 * requests page one. A refresh resets to page one, and the load-more listener advances currPage
 * before each request. The success callback replaces the rows for page one or appends later pages,
 * turns load-more off once the rows held reach the server's count, and shows the empty layout when
 * nothing is held. Tapping a row's photo opens OtherPerInfoActivity for that user.
 */
package com.garvorix.zhangqiu.activity.home.location;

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
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.SamDisAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.SamDisListVo;
import com.garvorix.zhangqiu.model.response.SamDisVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LocSamDisActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.zan_rv)
    RecyclerView zan_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Its getData() list is edited directly in httpList, then the adapter is notified.
     */
    private SamDisAdapter adapter;

    private int pageSize = 10;
    /**
     * Page last requested; advanced before each load-more request and reset to 1 on refresh.
     */
    private int currPage = 1;

    @Override
    protected void initArgs(Intent intent) {


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loc_sam_dis);
        // Binding must come first, because initAdapter uses srl and zan_rv.
        ButterKnife.bind(this);
        initAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    private void initAdapter() {
        //初始化下拉刷新控件
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(1);
            }
        });

        adapter = new SamDisAdapter(null);

        // Enables load-more with a page size of 10 rows; page one's response enables it again
        // after a refresh.
        adapter.openLoadMore(pageSize, true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request, so after the first page the next call asks for page
                // 2.
                currPage++;
                httpList(currPage);
            }
        });

        //列表子项点击事件监听
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.photo_iv:
                        Intent intent = new Intent(LocSamDisActivity.this, OtherPerInfoActivity.class);
                        // Cast to SamDisVo because the adapter's data list holds those items;
                        // position is the row's index in getData().
                        intent.putExtra("userId", LocSamDisActivity.this.adapter.getData().get(position).getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        zan_rv.setLayoutManager(manager);
        zan_rv.setAdapter(adapter);
    }

    private void httpList(int page) {
        Map<String, Object> paramsMap = new HashMap<>();

        paramsMap.put("count", pageSize);
        paramsMap.put("page", page);

        HttpUtils.okPost(this, Constants.URL_LOCATIONUSER_EQUALLIST, paramsMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {

                Log.d("LocSamDisActivity", response);
                _ResponseVo res = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = res.getRes_hd();
                // Only a res_code of "1" updates the list; otherwise the server's msg is shown as
                // a toast.
                if (res_hd.getRes_code().equals("1")) {

                    SamDisListVo samDisListVo = JsonUtil.getObjectFromObject(res.getRes_bd(), SamDisListVo.class);
                    // Page one clears the old rows and stops the refresh spinner before load-more
                    // is enabled again.
                    if (page == 1) {
                        adapter.getData().clear();
                        srl.setRefreshing(false);

                        adapter.openLoadMore(pageSize, true);
                    } else {
                        // Counts rows before appending: with count 15, page 2 arrives while 10 are
                        // held, so load-more stays on; the page 3 response finds 15 held and turns
                        // it off.
                        if (adapter.getData().size() < samDisListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // Needs notifyDataSetChanged because rows are added straight to getData().
                    adapter.getData().addAll(samDisListVo.getList());
                    adapter.notifyDataSetChanged();

                    // Empty data hides srl and shows zan_zanwu_cl; any rows reverse this.
                    if (adapter.getData().size() == 0) {
                        srl.setVisibility(View.GONE);
                        zan_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        srl.setVisibility(View.VISIBLE);
                        zan_zanwu_cl.setVisibility(View.GONE);
                    }

                } else {

                    ToastUtils.ToastMessage(LocSamDisActivity.this, res_hd.getMsg());
                    onListFailed(page);

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onListFailed(page);
            }
        });
    }

    /**
     * Stops the refresh spinner, or ends the load-more state and steps currPage back so the page
     * can be requested again.
     */
    private void onListFailed(int page) {
        if (page == 1) {
            srl.setRefreshing(false);
        } else {
            if (currPage == page) {
                currPage = page - 1;
            }
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Back button closes the activity.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
