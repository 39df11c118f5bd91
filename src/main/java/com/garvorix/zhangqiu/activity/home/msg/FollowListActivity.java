/*
 * Shows a searchable, paged list of FollowVo rows for the user named in the otherUserId extra,
 * with pull-to-refresh, load-more, a profile jump per row and a follow toggle. Refresh, load-more
 * and every edit of search_et go through httpList, which posts the page number plus any search
 * text and merges the reply into the adapter, with currPage as the shared page counter. Replies
 * whose search text no longer matches the field are dropped. Failures go through onListFailed,
 * which stops the spinner and rolls back a load-more page. A successful unfollow removes its row,
 * while a follow only flips the row's isFollow flag.
 */
package com.garvorix.zhangqiu.activity.home.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.FollowAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.FollowListVo;
import com.garvorix.zhangqiu.model.response.FollowVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FollowListActivity extends MySwipeBackActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.search_et)
    EditText search_et;

    private int pageSize = 10;
    private FollowAdapter adapter;
    private int currPage = 1;
    private String otherUserId;
    /**
     * True when the viewed user is the stored operId; it is handed to FollowAdapter when the
     * adapter is built.
     */
    private boolean isMe = false;

    @Override
    protected void initArgs(Intent args) {
        String operId = (String) SPUtils.get(this, "operId", "");
        otherUserId = args.getStringExtra("otherUserId");
        // The intent must carry otherUserId, since equals is called on it.
        if(otherUserId.equals(operId)){
            isMe = true;
        } else {
            isMe = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_follow_list);
        ButterKnife.bind(this);

        // initAdapter reads isMe, so the adapter gets the right value only if initArgs has run by
        // this point.
        initAdapter();

        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit starts again at page 1 with the new text; httpList's callbacks
                // discard replies to earlier edits.
                currPage = 1;
                httpList(currPage);
            }
        });

        initRvHigh();
    }

    @Override
    protected void initData() {

        httpList(currPage);
    }

    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });
        // isMe is copied into the adapter here, so a later change to the field does not reach it.
        adapter = new FollowAdapter(null,isMe);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row object is captured so a confirmed dialog acts on this FollowVo; its
                // position is looked up again when the reply arrives.
                FollowVo fanVo = FollowListActivity.this.adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.msg_con_cl:
                        Intent os = new Intent(FollowListActivity.this, OtherPerInfoActivity.class);
                        os.putExtra("userId", fanVo.getBeiUserId());
                        startActivity(os);
                        break;
                    case R.id.fan_dtl_follow_btn:
                        // An isFollow of 0 sends the request at once; any other value waits for
                        // the popup's confirm.
                        if(fanVo.getIsFollow()==0){
                            httpSavefollow(fanVo,position);
                        } else {
                            new DialogPopup(FollowListActivity.this, "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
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

    /*
    设置RecyclerView的高度
     */
    public void initRvHigh() {
        // The cast requires fan_rv's parent to be a LinearLayout.
        LinearLayout.LayoutParams myLayoutParams = (LinearLayout.LayoutParams) fan_rv.getLayoutParams();
        // The height is the screen height minus the y118 and y98 dimensions and the status bar,
        // for example 1920 − 150 − 120 − 60 = 1590 pixels.
        int rvH = getScrnHeight()-getResources().getDimensionPixelSize(R.dimen.y118)
                - getResources().getDimensionPixelSize(R.dimen.y98)
                - MeasureUtil.getStatusBarHeight(this);
        myLayoutParams.height = rvH;
        fan_rv.setLayoutParams(myLayoutParams);
    }

    private void httpList(final int currPage){
        Map<String,Object> httpPar = new HashMap<>();

        // The text is captured when the request is built so each callback can tell whether the
        // field has changed since: typing "a" then "ab" sends two requests, and the reply for "a"
        // is ignored once the field reads "ab".
        final String searchCont = search_et.getText().toString();

        int pageNum = this.pageSize;
        httpPar.put("count",pageNum);
        int page = currPage;
        httpPar.put("page",page);
        httpPar.put("userId",otherUserId);
        // Blank text leaves userName out of the request entirely.
        if (!StringUtils.isBlank(searchCont)) {
            httpPar.put("userName",searchCont);
        }
        HttpUtils.okPost(this, Constants.URL_userFollow_followList, httpPar, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("FollowListActivity",result);
                // A stale reply returns before touching the list, the spinner or the counter.
                if (!searchCont.equals(search_et.getText().toString())) {
                    return;
                }
                _ResponseVo<Object> res = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo resHead = res.getRes_hd();
                if (resHead.getRes_code().equals("1")) {// 请求成功
                    FollowListVo fanList = JsonUtil.getObjectFromObject(res.getRes_bd(),FollowListVo.class);
                    // Page 1 replaces the list and calls openLoadMore again, so load-more works
                    // even after an earlier page or failure turned it off.
                    if (currPage==1){
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.openLoadMore(pageSize,true);
                    } else {
                        // The comparison runs before this page is appended: with getCount() 15,
                        // page 2 sees 10 rows and keeps load-more on, and page 3 sees 20 and turns
                        // it off.
                        if (adapter.getData().size()<fanList.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(fanList.getList());
                    adapter.notifyDataSetChanged();
                    // If the list is empty after the merge, the empty-state layout takes the
                    // RecyclerView's place.
                    if(adapter.getData().size()==0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-success code is handled like a transport error, so a load-more page is
                    // rolled back here too.
                    onListFailed(currPage);
                    ToastUtils.ToastMessage(FollowListActivity.this, resHead.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures for an outdated search are ignored so they neither stop the newer
                // request's spinner nor rewind its counter.
                if (searchCont.equals(search_et.getText().toString())) {
                    onListFailed(currPage);
                }
            }
        });
    }

    /**
     * Stops the spinner and, for page 2 or later, sets currPage one below the failed page and ends
     * load-more: a failed page 3 leaves currPage at 2, so the next load-more asks for 3 again.
     */
    private void onListFailed(int page) {
        srl.setRefreshing(false);
        if (page > 1) {
            currPage = page - 1;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Also called by the binder's debounced back-button listener.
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
     * isStatus is "1" when the row's isFollow is 1, and "0" for any other value.
     */
    private void httpSavefollow(final FollowVo fanVo, final int position){
        Map<String,Object> httpPar = new HashMap<>();
        httpPar.put("beiUserId",fanVo.getBeiUserId());
        if (fanVo.getIsFollow()==1) {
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
                    // The flag is flipped before the row is removed, so the change only matters to
                    // references that still hold this FollowVo.
                    // Only an unfollow removes the row; the row is found by its item, not by the
                    // tapped position.
                    int index = adapter.getData().indexOf(fanVo);
                    // If a refresh or a search has replaced the list since the tap, the item is
                    // gone and nothing changes, the flag included.
                    if (index < 0) {
                        return;
                    }
                    if (fanVo.getIsFollow()==1) {
                        fanVo.setIsFollow(0);
                        adapter.getData().remove(index);
                    } else {
                        fanVo.setIsFollow(1);
                    }
                    // A full redraw covers both cases, since a removal shifts every later row.
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(FollowListActivity.this, resHead.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

}
