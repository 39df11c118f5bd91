/*
 * Shows a paged list of FanVo rows for the user named in the otherUserId extra, with
 * pull-to-refresh, load-more, a jump to each row's profile and a follow toggle per row. Refresh,
 * load-more and the first load all go through httpList, which posts a page number and merges the
 * reply into the adapter. The field currPage is the page counter they share: refresh resets it to
 * 1, load-more raises it and a failed load-more lowers it. Follow taps go through httpSavefollow,
 * which flips the row's isHu flag on success and redraws that row. An empty result swaps the list
 * for the empty-state layout.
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
import com.garvorix.zhangqiu.adapter.FanAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.FanListVo;
import com.garvorix.zhangqiu.model.response.FanVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FanListActivity extends MySwipeBackActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Rows asked for per request; the same number is handed to openLoadMore as the adapter's page
     * size.
     */
    private int pageSize = 10;
    private FanAdapter adapter;
    /**
     * 1-based page counter shared by the refresh, load-more and error paths.
     */
    private int currPage = 1;
    /**
     * Sent as userId with every list request; getStringExtra leaves it null if the starting intent
     * has no such extra.
     */
    private String otherUserId;

    @Override
    protected void initArgs(Intent args) {
        otherUserId = args.getStringExtra("otherUserId");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fan_list);
        // Views must be bound before initAdapter runs, because it uses srl and fan_rv.
        ButterKnife.bind(this);

        initAdapter();
    }

    @Override
    protected void initData() {

        // Asks for whatever page currPage holds, which is 1 on a fresh activity.
        httpList(currPage);
    }

    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull starts again from page 1; the page-1 branch of httpList then clears the
                // old rows and re-enables load-more.
                currPage = 1;
                httpList(currPage);
            }
        });
        // The adapter starts with no data; httpList appends to adapter.getData() directly and then
        // notifies.
        adapter = new FanAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request; a failed load-more rolls it back.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data directly, and the FanVo is captured so the
                // dialog callback acts on the tapped row object even if the list changes before
                // the user confirms.
                FanVo fanVo = FanListActivity.this.adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.msg_con_cl:
                        Intent os = new Intent(FanListActivity.this, OtherPerInfoActivity.class);
                        os.putExtra("userId", fanVo.getMyUserId());
                        startActivity(os);
                        break;
                    case R.id.fan_dtl_follow_btn:
                        // An isHu of "0" sends the request at once; any other value shows the
                        // popup first and only sends on confirm, while the cancel handler does
                        // nothing.
                        if(fanVo.getIsHu().equals("0")){
                            httpSavefollow(fanVo,position);
                        } else {
                            new DialogPopup(FanListActivity.this, "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                                @Override
                                public void onCancelClick(DialogPopup pop) {
                                }
                            }, new DialogPopup.ComitClick() {
                                @Override
                                public void onComitClick(DialogPopup pop) {
                                    pop.dismiss();
                                    httpSavefollow(fanVo,position);
                                }
                            }).showReveal();
                        }
                        break;
                }
            }
        });
        LinearLayoutManager fanManager = new LinearLayoutManager(this);
        fanManager.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(fanManager);
        fan_rv.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field, so each callback knows which page it asked for even if
     * refresh or load-more has changed currPage in the meantime.
     */
    private void httpList(final int currPage){
        Map<String,Object> httpPar = new HashMap<>();

        int pageNum = this.pageSize;
        httpPar.put("count",pageNum);
        int page = currPage;
        httpPar.put("page",page);
        httpPar.put("userId",otherUserId);
        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_MYFANSLIST, httpPar, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("FanListActivity",result);
                _ResponseVo<Object> res = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo resHead = res.getRes_hd();
                // Only a res_code of "1" is treated as success; any other code shows the head's
                // msg as a toast and leaves the list unchanged.
                if (resHead.getRes_code().equals("1")) {// 请求成功
                    FanListVo fanList = JsonUtil.getObjectFromObject(res.getRes_bd(),FanListVo.class);
                    // Page 1 replaces the list: it clears the old rows, passes true to allow
                    // load-more again after an earlier page turned it off, and stops the refresh
                    // spinner.
                    if (currPage==1){
                        adapter.getData().clear();
                        adapter.notifyDataChangedAfterLoadMore(true);
                        srl.setRefreshing(false);
                    } else {
                        // The size check runs before this page is appended: with getCount() 25,
                        // page 3 sees 20 rows and keeps load-more on, and page 4 sees 25 and turns
                        // it off.
                        if (adapter.getData().size()<fanList.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // Rows go straight into the adapter's list; notifyDataSetChanged then redraws
                    // all of it, including after a page-1 clear.
                    adapter.getData().addAll(fanList.getList());
                    adapter.notifyDataSetChanged();
                    // If the list is still empty after the merge, the empty-state layout takes the
                    // RecyclerView's place.
                    if(adapter.getData().size()==0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.ToastMessage(FanListActivity.this, resHead.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The refresh spinner is reset on failure; a failed load-more is ended and its page
                // rolled back, and load-more stays off until the next first page.
                srl.setRefreshing(false);
                if (currPage > 1) {
                    // The counter is only lowered if nothing has moved it since: a failed page 3
                    // with currPage at 3 leaves 2, but if a refresh has already set it to 1 it
                    // stays 1.
                    if (FanListActivity.this.currPage == currPage) {
                        FanListActivity.this.currPage--;
                    }
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Also reached through the binder's debounced listener on the back button.
     */
    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * isStatus mirrors the row's current isHu: "1" when it is "1", and "0" for any other value.
     */
    private void httpSavefollow(final FanVo fanVo,final int position){
        Map<String,Object> httpPar = new HashMap<>();
        httpPar.put("beiUserId",fanVo.getMyUserId());
        if (fanVo.getIsHu().equals("1")) {
            httpPar.put("isStatus","1");
        } else {
            httpPar.put("isStatus","0");
        }
        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, httpPar, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("DymicDtlActivity",result);
                _ResponseVo<Object> res = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo resHead = res.getRes_hd();
                if (resHead.getRes_code().equals("1")) {// 请求成功
                    if (fanVo.getIsHu().equals("1")) {
                        // Updated on the row object itself, then redrawn wherever it now sits.
                        fanVo.setIsHu("0");
                    } else {
                        fanVo.setIsHu("1");
                    }
                    // indexOf looks the row up by equals; if a refresh has replaced the list, the
                    // item may be gone and nothing is redrawn, though the flag has already been
                    // flipped on the object.
                    int index = adapter.getData().indexOf(fanVo);
                    if (index >= 0) {
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    ToastUtils.ToastMessage(FanListActivity.this, resHead.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

}
