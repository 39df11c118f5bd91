/*
 * Shows the user's comments (CommVo) page by page, with pull-to-refresh and load-more sharing the
 * currPage counter through httpList. Tapping an avatar opens that user's profile. Tapping a
 * comment opens a DymicCommPopup, and its send button posts a reply through httpSaveText. A
 * network error stops the refresh spinner or rolls back the page counter. A non-"1" res_code only
 * shows the server's message.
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
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.CommAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.CommListVo;
import com.garvorix.zhangqiu.model.response.CommVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DymicCommPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CommListActivity extends MySwipeBackActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.zan_rv)
    RecyclerView zan_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    private CommAdapter adapter;
    /**
     * Sent to the server as "count" and also given to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * One-based page counter: refresh sets it to 1, load-more increments it, and onError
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
        setContentView(R.layout.activity_comm_list);
        // Binding must come before initAdapter, which dereferences srl and zan_rv.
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
                // Going back to page 1 sends onSuccess into the branch that clears the old items.
                currPage = 1;
                httpList(currPage);
            }
        });
        adapter = new CommAdapter(null);
        adapter.openLoadMore(pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is rolled back when a request fails.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read before the id check and is final so that the popup's send
                // callback can reach it later.
                final CommVo commVo = CommListActivity.this.adapter.getData().get(position);
                int i = view.getId();
                if (i == R.id.fan_dtl_photo_iv) {//用户头像
                    Intent intent = new Intent(CommListActivity.this, OtherPerInfoActivity.class);
                    intent.putExtra("userId",commVo.getUserId());
                    startActivity(intent);
                } else if (i == R.id.msg_con_cl) {//评论内容
                    //回复评论
                    DymicCommPopup popup = new DymicCommPopup(CommListActivity.this, new DymicCommPopup.LiveCommentSendClick() {
                        @Override
                        public void onSendClick(View v, boolean tendency, String text){
                            // Only the typed text and the tapped comment are used; tendency is
                            // ignored.
                            httpSaveText(text,commVo);
                        }
                    });
                    // Prefills the input with the reply prefix followed by the commenter's name.
                    popup.setCommDefText("回复 "+ commVo.getUserName());
                    popup.showReveal();

                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        zan_rv.setLayoutManager(manager);
        zan_rv.setAdapter(adapter);
    }

    /**
     * The parameter hides the field, so the callbacks compare against the page this request asked
     * for.
     */
    private void httpList(int currPage){
        Map map = new HashMap();
        map.put("count", pageSize);
        map.put("page", currPage);
        HttpUtils.okPost(this, Constants.URL_USERACTIONCOMMENT_MYLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("CommListActivity",json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                if (head.getRes_code().equals("1")){
                    CommListVo vo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), CommListVo.class);
                    if (currPage == 1){
                        adapter.getData().clear();
                        adapter.notifyDataChangedAfterLoadMore(true);
                        srl.setRefreshing(false);
                    } else {
                        // The check uses the size before this page is appended. With count 15:
                        // page 2 sees 10 < 15 and keeps load-more on; page 3 sees 15 < 15 is false
                        // and turns it off.
                        if (adapter.getData().size() < vo.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(vo.getList());
                    adapter.notifyDataSetChanged();
                    // An empty list hides the refresh layout and shows zan_zanwu_cl instead.
                    if (adapter.getData().size() == 0){
                        srl.setVisibility(View.GONE);
                        zan_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        srl.setVisibility(View.VISIBLE);
                        zan_zanwu_cl.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.ToastMessage(CommListActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A page-1 failure only stops the spinner. A later page is rolled back only while
                // the field still holds that page, so a failure that arrives after a refresh does
                // not move the counter below 1.
                if (currPage == 1){
                    srl.setRefreshing(false);
                } else {
                    if (CommListActivity.this.currPage == currPage){
                        CommListActivity.this.currPage--;
                    }
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * Posts a reply tied to the tapped comment's actionId, with parentCommId fixed at -1. The
     * location comes from saved preferences and defaults to "0.0" and "0" when none is stored.
     */
    private void httpSaveText(String text, CommVo vo){
        Map map = new HashMap();
        map.put("content", text);
        map.put("parentCommId", -1);
        map.put("lng", (String) SPUtils.get(this,"linling_earthLng","0.0"));
        map.put("actionId", vo.getActionId());
        map.put("lat", (String) SPUtils.get(this,"linling_earthLat","0"));
        HttpUtils.okPost(this, Constants.URL_USERACTIONCOMMENT_SAVETEXT, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("CommListActivity",json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                if (head.getRes_code().equals("1")){
                    // A successful reply only shows a toast; the list is not reloaded.
                    ToastShow("回复成功");
                } else {
                    ToastUtils.ToastMessage(CommListActivity.this,head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastShow("回复失败");
            }
        });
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
}
