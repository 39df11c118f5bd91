/*
 * Pages through a member list the server returns for one chat group. initArgs takes the group and
 * a count from the intent. initView sets the title and builds the adapter with pull to refresh and
 * load more, and initData fetches page 1. httpList is the single request path: page 1 replaces the
 * rows, later pages append, and the empty-state layout takes over when no rows are held. Tapping a
 * row or its follow button opens that member's profile.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.OnLineAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChatTilGroupListVo;
import com.garvorix.zhangqiu.model.response.ChatTilGroupVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OnLineActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * pageSize is both the count sent to the server and the page size given to the adapter's load
     * more. currPage is the last page asked for.
     */
    private int pageSize = 10;
    private int currPage = 1;

    private OnLineAdapter adapter;

    /**
     * initArgs overwrites this default. A missing extra leaves null, and the title then keeps its
     * layout text.
     */
    private String onLineCount = "0";
    private ChatInfo mChatInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArgs(Intent intent) {
        // The chat info supplies the group id for every request, so this screen must be started
        // with that extra.
        mChatInfo = (ChatInfo) intent.getSerializableExtra("chat_info_vo");
        onLineCount = intent.getStringExtra("on_line_count");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_on_line);
        ButterKnife.bind(this);
        if (!StringUtils.isBlank(onLineCount)) {
            // For a count of "12", the title reads 在线12人.
            title.setText("在线" + onLineCount + "人");
        }
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    public void initRvHigh() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) srl.getLayoutParams();
        // Height left for the list is the screen height minus the y118 dimension and the status
        // bar height. For example, a 1920 pixel screen with the dimension at 200 and a 60 pixel
        // status bar gives 1660.
        Integer height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y118) - MeasureUtil.getStatusBarHeight(this);
        layoutParams.height = height;
        srl.setLayoutParams(layoutParams);
    }

    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, and httpList then clears the old rows before
                // adding the new ones.
                currPage = 1;
                httpList(currPage);
            }
        });
        // The adapter starts with no data. Rows arrive only through httpList.
        adapter = new OnLineAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request and is rolled back if the request
                // fails.
                currPage++;
                httpList(currPage);
            }
        });

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int postion) {
                // Reads the row from this activity's adapter field, which holds the list that
                // httpList fills.
                ChatTilGroupVo vo = OnLineActivity.this.adapter.getData().get(postion);
                switch (view.getId()) {
                    // Both the row body and its follow button open the member's profile, keyed by
                    // the row's user id.
                    case R.id.msg_con_cl:
                    case R.id.on_line_follow_btn:
                        Intent intent = new Intent(OnLineActivity.this, OtherPerInfoActivity.class);
                        intent.putExtra("userId", vo.getUserId());
                        startActivity(intent);
                        break;
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(manager);
        fan_rv.setAdapter(adapter);
    }

    private void httpList(int currPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", pageSize);
        params.put("page", currPage);
        params.put("groupId", mChatInfo.getId());
        // Inside the callback, currPage is this method's parameter, the page that was requested.
        // It is not the field, which may have moved on since.
        HttpUtils.okPost(this, Constants.URL_imGroup_onlineMemberList, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String str, Call call, Response response) {
                Log.d("OnLineActivity", str);
                _ResponseVo vo = JsonUtil.getObject(str, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ChatTilGroupListVo chatTilGroupListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), ChatTilGroupListVo.class);
                    // Page 1 replaces the list and stops the refresh spinner. Later pages keep
                    // load more on only while fewer items are held than the server's total count,
                    // counting this page.
                    if (currPage == 1) {
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.openLoadMore(pageSize, true);
                    } else if (adapter.getData().size() + chatTilGroupListVo.getList().size() < chatTilGroupListVo.getCount()) {
                        // Example with a count of 25 and pages of 10: page 2 has 10 held plus 10
                        // new, and 20 is below 25, so load more stays on. Page 3 has 20 plus 5,
                        // and 25 is not below 25, so load more stops.
                        adapter.notifyDataChangedAfterLoadMore(true);
                    } else {
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                    adapter.getData().addAll(chatTilGroupListVo.getList());
                    adapter.notifyDataSetChanged();
                    // This check runs after every successful load, so a page 1 with no rows hides
                    // the list and shows the empty layout.
                    if (adapter.getData().size() == 0) {
                        srl.setVisibility(View.GONE);
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        srl.setVisibility(View.VISIBLE);
                        fan_zanwu_cl.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.ToastMessage(OnLineActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed page 1 only stops the spinner and keeps the rows it had. A failed later
                // page also turns load more off.
                srl.setRefreshing(false);
                if (currPage > 1) {
                    OnLineActivity.this.currPage = currPage - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        // Only the back control is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
