/*
 * Shows one of two paged lists, recruitment posts or job-seeker posts, inside a single
 * pull-to-refresh area; selMode picks which one. refreData resets to page 1 and calls the fetch
 * method for the current mode. Each adapter's load-more listener increments currPage and fetches
 * the next page. The HTTP callbacks append the results, hide the other list and show an empty
 * panel when there are no items. Both lists share currPage, pageSize, srl and that panel. A
 * RefresVo event on EventBus also triggers refreData. The publish button first asks the server for
 * a status and then opens either the verification screen or the publish screen.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.linling.mylibrary.widget.IconText;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.person.RealActivity;
import com.garvorix.zhangqiu.adapter.JobManiAdapter;
import com.garvorix.zhangqiu.adapter.RecuitManiAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.JobMainListVo;
import com.garvorix.zhangqiu.model.response.JobMainVo;
import com.garvorix.zhangqiu.model.response.RecuitMainListVo;
import com.garvorix.zhangqiu.model.response.RecuitMainVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 找招聘主页
 */

public class RecuitMainActivity extends BaseActivity {

    @Bind(R.id.recuit_rv)
    RecyclerView recuit_rv;
    @Bind(R.id.job_rv)
    RecyclerView job_rv;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.main_it)
    IconText main_it;
    @Bind(R.id.publish_it)
    IconText publish_it;
    @Bind(R.id.my_it)
    IconText my_it;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.sel_iv)
    ImageView sel_iv;

    /**
     * Both adapters start with null data; the fetch callbacks later clear and append to getData()
     * directly.
     */
    private RecuitManiAdapter recuitAdapter;
    private JobManiAdapter jobAdapter;
    /**
     * Sent to the server as "count" and also handed to each adapter's openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Shared by both lists. Load-more increments it before the request, a failed load-more rolls
     * it back, and refreData resets it to 1, which also happens when the mode is switched.
     */
    private int currPage = 1;
    // 0招聘列表  1求职列表
    private int selMode = 0;


    /**
     * Any posted RefresVo reloads the first page of whichever list selMode currently selects.
     */
    @Subscribe
    public void refrehsData(RefresVo vo) {
        refreData();
    }


    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set and ButterKnife bound before the adapters and initRvHeight run,
        // because they use the bound fields.
        super.setContentView(R.layout.activity_recuit_main);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // init recuit
        initRecuitAdapter();

        // init job
        initJobAdapter();

        initRvHeight();

    }

    @Override
    protected void initData() {
        refreData();
    }

    public void  initRvHeight() {
        ViewGroup.LayoutParams lp = srl.getLayoutParams();
        // Takes the screen height and subtracts the status bar height and three dimension values.
        // For example, with a 1920 px screen, a 60 px status bar and 118, 100 and 100 px
        // dimensions, the height is 1920 - 60 - 318 = 1542 px.
        lp.height = getScrnHeight() - MeasureUtil.getStatusBarHeight(this)
                - getResources().getDimensionPixelSize(R.dimen.y118)
                - getResources().getDimensionPixelSize(R.dimen.y100)
                - getResources().getDimensionPixelSize(R.dimen.y100);
        srl.setLayoutParams(lp);
    }


    private void initRecuitAdapter() {
        recuitAdapter = new RecuitManiAdapter(null);
        // Arms the adapter's load-more with the same page size that is sent to the server.
        recuitAdapter.openLoadMore(pageSize,true);
        //设置加载更多监听器
        recuitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advancing the page before the request is why onError must step it back.
                currPage++;
                httpRecuitList(currPage);
            }
        });

        recuitAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same data list that the fetch callbacks clear and append
                // to.
                RecuitMainVo vo = recuitAdapter.getData().get(position);
                switch (view.getId()) {

                    case R.id.msg_con_cl:
                        Intent intent = new Intent(RecuitMainActivity.this, RecuitDtlActivity.class);
                        // The detail screen receives the item id under the key "recuit_id".
                        intent.putExtra("recuit_id", vo.getId());
                        startActivity(intent);
                        break;

                    case R.id.recuit_ib:
                        // Opens a one-to-one chat with the post's user id and user name, passed to
                        // ChatActivity as "chat_info_vo".
                        ChatInfo cInfo = new ChatInfo();
                        cInfo.setType(TIMConversationType.C2C);//会话类型：单聊
                        cInfo.setId(vo.getUserId());
                        cInfo.setChatName(vo.getUserName());
                        Intent intent2 = new Intent(RecuitMainActivity.this, ChatActivity.class);
                        intent2.putExtra("chat_info_vo",  cInfo);
                        startActivity(intent2);

                        break;
                }
            }
        });

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recuit_rv.setLayoutManager(linearLayoutManager);

        recuit_rv.setAdapter(recuitAdapter);
    }

    private void initJobAdapter() {
        // This listener is registered during the job list setup, but it serves both lists, because
        // refreData dispatches on selMode.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                refreData();
            }
        });

        jobAdapter = new JobManiAdapter(null);
        jobAdapter.openLoadMore(pageSize,true);
        //设置加载更多监听器
        jobAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                httpJobList(currPage);
            }
        });

        jobAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener(){

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Mirrors the recruit handler, but opens JobDtlActivity; the id is still passed
                // under the key "recuit_id".
                JobMainVo vo = jobAdapter.getData().get(position);
                switch (view.getId()) {

                    case R.id.msg_con_cl:
                        Intent intent = new Intent(RecuitMainActivity.this, JobDtlActivity.class);
                        intent.putExtra("recuit_id", vo.getId());
                        startActivity(intent);
                        break;

                    case R.id.recuit_ib:
                        ChatInfo cInfo = new ChatInfo();
                        cInfo.setType(TIMConversationType.C2C);//会话类型：单聊
                        cInfo.setId(vo.getUserId());
                        cInfo.setChatName(vo.getUserName());
                        Intent intent2 = new Intent(RecuitMainActivity.this, ChatActivity.class);
                        intent2.putExtra("chat_info_vo",  cInfo);
                        startActivity(intent2);

                        break;
                }
            }
        });

        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        job_rv.setLayoutManager(linearLayoutManager);
        job_rv.setAdapter(jobAdapter);
    }


    /**
     * Always restarts from page 1. Only selMode 0 and 1 trigger a request; any other value fetches
     * nothing.
     */
    public void refreData(){
        currPage = 1;
        switch (selMode) {

            case 0:
                httpRecuitList(currPage);
                break;
            case 1:
                httpJobList(currPage);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * The parameter currPage shadows the field. The callbacks use the page number captured when
     * the request was sent, not the field's value when the response arrives.
     */
    private void httpRecuitList(int currPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", pageSize);
        params.put("page", currPage);
        HttpUtils.okPost(this, Constants.url_hrWork_list, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("RecuitMainActivity", data);
                _ResponseVo vo = JsonUtil.getObject(data, _ResponseVo.class);

                _ResponseHeadVo head = vo.getRes_hd();


                // A res_code of "1" is the only success case; any other code stops the spinner and
                // toasts the server's message.
                if (head.getRes_code().equals("1")) {


                    RecuitMainListVo item = JsonUtil.getObjectFromObject(vo.getRes_bd(), RecuitMainListVo.class);

                    // On page 1, the old items are cleared before this page is appended, so a
                    // refresh replaces the list instead of extending it. The spinner is stopped
                    // only on this path.
                    if (currPage == 1) {
                        recuitAdapter.getData().clear();
                        recuitAdapter.notifyDataChangedAfterLoadMore(true);
                        srl.setRefreshing(false);;
                    } else {
                        // The size is read before this page is appended. For example, 10 items
                        // held with a count of 25 keeps load-more on; 30 items held with a count
                        // of 30 turns it off.
                        if (recuitAdapter.getData().size() < item.getCount()) {
                            recuitAdapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            recuitAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    recuitAdapter.getData().addAll(item.getList());
                    recuitAdapter.notifyDataSetChanged();

                    // Hiding the other list means the list whose fetch succeeded last is the one
                    // on screen.
                    job_rv.setVisibility(View.GONE);
                    // An empty result shows the empty panel in place of the list.
                    if (recuitAdapter.getData().size() == 0) {
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        recuit_rv.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        recuit_rv.setVisibility(View.VISIBLE);
                    }

                } else {

                    srl.setRefreshing(false);
                    ToastUtils.ToastMessage(RecuitMainActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed first page only stops the spinner. A failed later page restores
                // currPage to the page before it and turns load-more off.
                srl.setRefreshing(false);
                if (currPage > 1) {
                    RecuitMainActivity.this.currPage = currPage - 1;
                    recuitAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    private void httpJobList(int currPage) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", pageSize);
        params.put("page", currPage);
        // The same flow as httpRecuitList, but against the job-seeker endpoint and the job
        // adapter.
        HttpUtils.okPost(this, Constants.url_userApplyJob_list, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("RecuitMainActivity", data);
                _ResponseVo vo = JsonUtil.getObject(data, _ResponseVo.class);

                _ResponseHeadVo head = vo.getRes_hd();


                if (head.getRes_code().equals("1")) {


                    JobMainListVo item = JsonUtil.getObjectFromObject(vo.getRes_bd(), JobMainListVo.class);

                    // As in the recruit flow, a first page replaces the job list and ends the
                    // refresh spinner.
                    if (currPage == 1) {
                        jobAdapter.getData().clear();
                        jobAdapter.notifyDataChangedAfterLoadMore(true);
                        srl.setRefreshing(false);
                    } else {
                        // The same check as in the recruit flow: the current size is compared with
                        // the server's count before this page is appended.
                        if (jobAdapter.getData().size() < item.getCount()) {
                            jobAdapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            jobAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    jobAdapter.getData().addAll(item.getList());
                    jobAdapter.notifyDataSetChanged();

                    // This hides the recruit list, so switching modes swaps the visible list only
                    // once the new fetch succeeds.
                    recuit_rv.setVisibility(View.GONE);
                    if (jobAdapter.getData().size() == 0) {
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        job_rv.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        job_rv.setVisibility(View.VISIBLE);
                    }

                } else {

                    srl.setRefreshing(false);
                    ToastUtils.ToastMessage(RecuitMainActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
                // The same rollback as in the recruit flow: only a failed later page moves
                // currPage back and disables load-more.
                if (currPage > 1) {
                    RecuitMainActivity.this.currPage = currPage - 1;
                    jobAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }


    /**
     * Sends an empty parameter map and branches on the "bankStatus" string in the response body.
     */
    private void httpIsBank() {
        HashMap<String,Object> hashMap = new HashMap<>();
        HttpUtils.okPost(this, Constants.url_hrWork_isBank, hashMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("RecuitMainActivity", data);
                _ResponseVo vo = JsonUtil.getObject(data, _ResponseVo.class);

                _ResponseHeadVo head = vo.getRes_hd();

                if (head.getRes_code().equals("1")) {

                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtil.getJsonString(vo.getRes_bd()));
                        String bankStatus = jsonObject.getString("bankStatus");
                        // "1" opens RealActivity; any other value opens the publish screen.
                        if (bankStatus.equals("1")) {
                            // 跳转到实名
                            Intent intent = new Intent(RecuitMainActivity.this, RealActivity.class);
                            startActivity(intent);
                        } else {
                            // 跳转到发布招聘页面
                            Intent intent = new Intent(RecuitMainActivity.this, RecuitJobPubActivity.class);
                            intent.putExtra("reportType", 4);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        // A response body without "bankStatus" lands here and is only printed, so
                        // the user sees no screen change.
                        e.printStackTrace();
                    }


                } else {

                    ToastUtils.ToastMessage(RecuitMainActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request only stops the spinner; no message is shown.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * This single handler receives every click that the binder forwards.
     */
    @OnClick({R.id.main_it, R.id.my_it, R.id.publish_it, R.id.search_iv, R.id.sel_iv, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.main_it:
                // Tapping main_it does nothing.
                break;
            case R.id.my_it:
                startActivity(new Intent(this, RecuitMyActivity.class));
                break;
            case R.id.publish_it:
                // Publishing goes through the server status check in httpIsBank instead of opening
                // a screen directly.
                httpIsBank();
                break;
            case R.id.search_iv: {
                Intent intent = new Intent(this, RecuitSearchListActivity.class);
                // 招聘搜索
                if (selMode == 0) {
                    // The search screen gets reportType 4 in mode 0 and 5 in mode 1.
                    intent.putExtra("reportType", 4);
                } else {
                    // 求职搜索
                    intent.putExtra("reportType", 5);
                }
                startActivity(intent);
            }
            break;
            case R.id.sel_iv: {
                // 招聘状态
                if (selMode == 0) {
                    sel_iv.setBackgroundResource(R.mipmap.recuit_sel_job_bg);
                    selMode= 1;
                    refreData();
                } else {
                    // 求职状态
                    sel_iv.setBackgroundResource(R.mipmap.recuit_sel_bg);
                    selMode= 0;
                    refreData();
                }
            }


            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later RefresVo events from reaching this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
