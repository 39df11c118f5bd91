/*
 * Shows a paged weekly ranking list from the server in a RecyclerView with pull-to-refresh.
 * initView inflates the layout, binds the views and builds the adapter. initData then requests
 * page one, and every pull-to-refresh requests page one again. httpList posts count and page; its
 * success callback either replaces the adapter's rows (page one) or appends to them, then switches
 * between the list and the empty-state layout. Tapping a row's container opens
 * OtherPerInfoActivity for that row's user, and the list height is recomputed from rank_iv
 * whenever the window gains focus.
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
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.LocRankAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.LocRankListVo;
import com.garvorix.zhangqiu.model.response.LocRankVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LocRankListActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.zan_rv)
    RecyclerView zan_rv;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.zan_zanwu_iv)
    ImageView zan_zanwu_iv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.rank_iv)
    ImageView rank_iv;

    /**
     * Created in initAdapter with no initial data; httpList's callback edits its getData() list
     * directly and then notifies it, so it must exist before the first response arrives.
     */
    private LocRankAdapter adapter;

    /**
     * Sent as the request's count and passed to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * Page the next request asks for; pull-to-refresh resets it to 1.
     */
    private int currPage = 1;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loc_rank_list);
        // Must run before initAdapter, which reads srl and zan_rv; unbound fields would still be
        // null there.
        ButterKnife.bind(this);
        initAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {
        // Loads the first page on start, since currPage begins at 1.
        httpList(currPage);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View heights are known only after layout, so the resize waits until the window has
        // focus, and it repeats each time focus returns.
        if (hasFocus) {
            initRvHigh();
        }
    }

    public void initRvHigh() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) zan_rv.getLayoutParams();
        // Sizes the list from rank_iv: a 1000 px rank_iv and a dimension that resolves to 300 px
        // give a 700 px list.
        layoutParams.height = rank_iv.getHeight() - getResources().getDimensionPixelSize(R.dimen.y288);
        zan_rv.setLayoutParams(layoutParams);
    }

    private void initAdapter() {
        //初始化下拉刷新控件
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset together with the request so that page counting starts over from the first
                // page.
                currPage = 1;
                httpList(1);
            }
        });

        adapter = new LocRankAdapter(null);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                httpList(currPage);
            }
        });

        //列表子项点击事件监听
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rank_dis_item_cl:
                        Intent intent = new Intent(LocRankListActivity.this, OtherPerInfoActivity.class);
                        // position indexes the field adapter's current data, so it is valid only
                        // while the rows shown match getData().
                        intent.putExtra("userId", LocRankListActivity.this.adapter.getData().get(position).getUserId());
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

        HttpUtils.okPost(this, Constants.URL_LOCATIONUSER_WEEKRANKLIST, paramsMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {

                Log.d("LocRankListActivity", response);
                _ResponseVo res = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = res.getRes_hd();
                // A res_code of "1" marks success; any other code shows the server's msg as a
                // toast and leaves the list untouched.
                if (res_hd.getRes_code().equals("1")) {
                    LocRankListVo locRankListVo = JsonUtil.getObjectFromObject(res.getRes_bd(), LocRankListVo.class);
                    // Page one replaces the list: it re-enables load-more, empties the current
                    // rows and stops the refresh spinner.
                    if (page == 1) {

                        adapter.openLoadMore(pageSize, true);

                        adapter.getData().clear();
                        srl.setRefreshing(false);
                    } else {
                        // The comparison uses the row count before this page is appended: with
                        // count 25 and 10 rows held, 10 < 25 keeps load-more on.
                        if (adapter.getData().size() < locRankListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // Rows are appended straight to getData(), which bypasses the adapter's own
                    // notifications, so notifyDataSetChanged must follow.
                    adapter.getData().addAll(locRankListVo.getList());
                    adapter.notifyDataSetChanged();

                    // An empty result hides the list and shows zan_zanwu_cl instead; any rows
                    // bring the list back.
                    if (adapter.getData().size() == 0) {
                        srl.setVisibility(View.GONE);
                        zan_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        srl.setVisibility(View.VISIBLE);
                        zan_zanwu_cl.setVisibility(View.GONE);
                    }

                } else {

                    srl.setRefreshing(false);
                    ToastUtils.ToastMessage(LocRankListActivity.this, res_hd.getMsg());

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Bound to the back button; closes the activity.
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
