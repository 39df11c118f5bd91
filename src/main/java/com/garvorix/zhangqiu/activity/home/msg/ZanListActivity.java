/*
 * Shows a paged list, fetched by POST for the user id passed in the intent, whose entries open
 * that entry's user profile when tapped. Loading starts with page 1. Pull-to-refresh goes back to
 * page 1, and the adapter's load-more callback asks for the next page. Every response goes through
 * httpList's callback, which replaces or appends data, updates the load-more state and switches
 * between the list and an empty-state view. The currPage field is shared by refresh, load-more and
 * failure handling, so it tracks the last page requested.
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
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.ZanAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ZanListVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 赞列表
 */
public class ZanListActivity extends MySwipeBackActivity {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.zan_rv)
    RecyclerView zan_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * Number of items asked for per request; it is also passed to openLoadMore as the page size.
     */
    private int pageSize=10;
    /**
     * Last page requested, starting at 1. Load-more advances it, refresh resets it and
     * onListFailed rolls it back.
     */
    private int currPage=1;
    private ZanAdapter adapter;
    private String otherUserId;
    @Override
    protected void initArgs(Intent intent) {
        otherUserId= intent.getStringExtra("otherUserId");
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_zan_list);
        ButterKnife.bind(this);
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    private void initAdapter(){
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage=1;
                httpList(1);
            }
        });
        adapter=new ZanAdapter(null);
        // Load-more is reopened on each successful page-1 response, so a refresh turns it back on
        // after it has been switched off.
        adapter.openLoadMore(pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is advanced before the request and rolled back if the request fails;
                // loading more then stops until the list is loaded again.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.msg_con_cl:
                        Intent intent=new Intent(ZanListActivity.this, OtherPerInfoActivity.class);
                        intent.putExtra("userId",  ZanListActivity.this.adapter.getData().get(position).getUserId());
                        startActivity(intent);
                        break;

                }
            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        zan_rv.setLayoutManager(linearLayoutManager);
        zan_rv.setAdapter(adapter);
    }

    /**
     * The parameter hides the field, so inside the callbacks currPage means the page this request
     * asked for, not the value the field holds when the response arrives.
     */
    private void httpList(final int currPage){
        Map<String,Object> map=new HashMap<>();
        map.put("count",pageSize);
        map.put("page",currPage);
        map.put("userId",otherUserId);
        HttpUtils.okPost(this, Constants.URL_USERACTION_BEIZANLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response response1) {
                Log.d("ZanListActivity",response);
                _ResponseVo res = JsonUtil.getObject(response,_ResponseVo.class);
                _ResponseHeadVo resHd = res.getRes_hd();
                // Only a result code of "1" counts as success; any other code shows the server's
                // message and is handled as a failure.
                if(resHd.getRes_code().equals("1")){
                    ZanListVo zanListVo=JsonUtil.getObjectFromObject(res.getRes_bd(), ZanListVo.class);
                    // A first page replaces the existing data and ends the refresh spinner; later
                    // pages are appended.
                    if(currPage==1){
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.openLoadMore(pageSize,true);
                    }else{
                        // The check compares the items held before this page is appended with the
                        // response's count. For example, with 10 items held and a count of 25, 10
                        // < 25 keeps load-more on.
                        if(adapter.getData().size()<zanListVo.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else{
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(zanListVo.getList());
                    adapter.notifyDataSetChanged();
                    // An empty result hides the whole refresh container, swiping included, and
                    // shows the empty-state layout instead.
                    if(adapter.getData().size()==0){
                        srl.setVisibility(View.GONE);
                        zan_zanwu_cl.setVisibility(View.VISIBLE);
                    }else{
                        srl.setVisibility(View.VISIBLE);
                        zan_zanwu_cl.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.ToastMessage(ZanListActivity.this,resHd.getMsg());
                    onListFailed(currPage);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Stops the refresh spinner and releases the load-more state.
                onListFailed(currPage);
            }
        });
    }

    /**
     * Rolls back currPage only when it still equals the failed page. If page 3 fails while
     * currPage is 3, it becomes 2; if a refresh has since set it to 1, it is left alone. A failed
     * first page leaves the list and the load-more state as they were.
     */
    private void onListFailed(int page){
        srl.setRefreshing(false);
        if(page!=1){
            if(currPage==page){
                currPage--;
            }
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The generated view binder sends debounced back-button clicks here.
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
