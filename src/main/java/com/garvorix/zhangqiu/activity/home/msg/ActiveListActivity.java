/*
 * Shows a paged list of ActiveVo items fetched by POST, with pull-to-refresh and adapter-driven
 * load-more. Refresh and load-more both set the shared currPage counter and call httpList. On
 * success, httpList either replaces the data (page 1) or appends it, then switches between the
 * list and an empty-state view. On failure, onListFailed stops the spinner and rolls the counter
 * back. Tapping an item whose isRun is "1" opens it in WebViewActivity.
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
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.adapter.ActiveAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ActiveListVo;
import com.garvorix.zhangqiu.model.response.ActiveVo;
import com.garvorix.zhangqiu.model.response.FanVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActiveListActivity extends MySwipeBackActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Holds the list shown in fan_rv; httpList writes into its data list directly and then
     * notifies it.
     */
    private ActiveAdapter adapter;
    /**
     * Sent to the server as "count" and also given to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * One-based page counter: refresh resets it to 1, load-more increments it, and onListFailed
     * decrements it.
     */
    private int currPage = 1;

    @Override
    protected void initArgs(Intent arguments) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_active_list);
        // Binding must come first, because initRvHigh and initAdapter both dereference srl and
        // fan_rv.
        ButterKnife.bind(this);
        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    public void initRvHigh(){
        // The cast assumes srl's parent is a ConstraintLayout; any other parent throws
        // ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) srl.getLayoutParams();
        int statusHeight = MeasureUtil.getStatusBarHeight(this);
        // The height fills what the y118 dimension and the status bar leave. For example, a 1920
        // px screen minus 236 px minus a 72 px status bar gives 1612 px.
        params.height = getScrnHeight()  - getResources().getDimensionPixelSize(R.dimen.y118) - statusHeight;
        srl.setLayoutParams(params);
    }

    private void initAdapter(){
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 sends onSuccess into the branch that clears the old items
                // before adding the new ones.
                currPage = 1;
                httpList(currPage);
            }
        });
        adapter = new ActiveAdapter(null);
        adapter.openLoadMore(pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is advanced before the request and is rolled back if the request
                // fails or returns an error code.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // Only the content container reacts; taps on any other child view are ignored.
                if (i == R.id.msg_con_cl) {
                    ActiveVo msgVo = ActiveListActivity.this.adapter.getData().get(position);
                    // Items whose isRun is not "1" are not opened.
                    if (msgVo.getIsRun().equals("1")) {
                        Intent intent = new Intent(ActiveListActivity.this, WebViewActivity.class);
                        intent.putExtra("title", msgVo.getBanContent());
                        String http = msgVo.getHtmlUrl();
                        if (msgVo.getIsLogin().equals("1")){
                            // The stored operId is appended as a query string, so a url plus
                            // "?userId=" plus the saved id becomes the page address; if nothing is
                            // saved, the value after "=" is empty.
                            http = http + "?userId=" + SPUtils.get(ActiveListActivity.this,"operId","");
                        }
                        // The whole item travels with the title and url, together with a "share"
                        // value under the "right" key.
                        intent.putExtra("ActiveVo",msgVo);
                        intent.putExtra("url",http);
                        intent.putExtra("right","share");
                        startActivity(intent);
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(manager);
        fan_rv.setAdapter(adapter);
    }

    /**
     * The parameter hides the field, so the callbacks work with the page this request asked for,
     * not whatever currPage becomes later.
     */
    private void httpList(int currPage){
        Map map = new HashMap();
        map.put("count", pageSize);
        map.put("page", currPage);
        HttpUtils.okPost(this, Constants.URL_BANNER_QUERYALLLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("ActiveListActivity",json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                // A res_code of "1" counts as success; any other code is treated like a network
                // error and also shows the server's message.
                if (head.getRes_code().equals("1")){
                    ActiveListVo activeListVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), ActiveListVo.class);
                    // Page 1 clears the items, turns load-more back on and stops the refresh
                    // spinner.
                    if (currPage == 1){
                        adapter.getData().clear();
                        adapter.notifyDataChangedAfterLoadMore(true);
                        srl.setRefreshing(false);
                    } else {
                        // The check uses the size before this page is appended. With count 15:
                        // page 2 sees 10 < 15 and keeps load-more on, then adds 5 items; page 3
                        // sees 15 < 15 is false and turns it off.
                        if (adapter.getData().size() < activeListVo.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(activeListVo.getList());
                    adapter.notifyDataSetChanged();
                    // An empty list shows fan_zanwu_cl and hides the refresh layout, so
                    // pull-to-refresh is unreachable while it is empty.
                    if (adapter.getData().size() == 0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        srl.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        srl.setVisibility(View.VISIBLE);
                    }
                } else {
                    onListFailed(currPage);
                    ToastUtils.ToastMessage(ActiveListActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onListFailed(currPage);
            }
        });
    }

    /**
     * The counter is rolled back only if it still equals the failed page. If a refresh reset it to
     * 1 while a page-3 request was still running, a late failure of that request leaves it at 1. A
     * page-1 failure only stops the spinner.
     */
    private void onListFailed(int page){
        srl.setRefreshing(false);
        if (page > 1){
            if (currPage == page){
                currPage = page - 1;
            }
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Called through the binder's debounced listener on the back button.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view){
        if (view.getId() == R.id.back){
            finish();
        }
    }

    /**
     * Posts a follow state for the fan's user: isStatus is "1" when getIsFollow() is 1 and "0"
     * otherwise. On success it only redraws the row at position.
     */
    private void httpSavefollow(FanVo fanVo, int position){
        Map map = new HashMap();
        map.put("beiUserId", fanVo.getMyUserId());
        if (fanVo.getIsFollow() == 1){
            map.put("isStatus", "1");
        } else {
            map.put("isStatus", "0");
        }
        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity",json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                if (head.getRes_code().equals("1")){
                    adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.ToastMessage(ActiveListActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

}
