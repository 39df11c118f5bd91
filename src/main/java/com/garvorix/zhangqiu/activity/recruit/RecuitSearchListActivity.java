/*
 * Searches one of two paginated listings by the keyword typed into search_et and keeps a short
 * search history for each listing in shared preferences. initArgs reads reportType and the stored
 * history before initView builds the layout, the history tag cloud and both list adapters, so
 * jiluList must already be filled when initAdapter wraps it. A search or a pull-to-refresh resets
 * the shared currPage to 1 and posts page 1. Load-more advances currPage and posts the next page,
 * and onSuccess merges the rows into the adapter and toggles the empty-state view. The history
 * list is edited in place, saved as JSON and redrawn through jiluAdapter.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.adapter.JobManiAdapter;
import com.garvorix.zhangqiu.adapter.RecuitManiAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.JobMainListVo;
import com.garvorix.zhangqiu.model.response.JobMainVo;
import com.garvorix.zhangqiu.model.response.RecuitMainListVo;
import com.garvorix.zhangqiu.model.response.RecuitMainVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RecuitSearchListActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.job_rv)
    RecyclerView job_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.search_et)
    EditText search_et;
    @Bind(R.id.search_btn)
    Button search_btn;
    @Bind(R.id.cha)
    ImageButton cha;
    @Bind(R.id.search_tip)
    TextView search_tip;
    @Bind(R.id.jilu_cl)
    ConstraintLayout jilu_cl;
    @Bind(R.id.jilu_rv)
    TagFlowLayout jilu_rv;
    @Bind(R.id.no_search_tv)
    TextView no_search_tv;

    private RecuitManiAdapter adapter;
    private JobManiAdapter jobAdapter;
    /**
     * Number of rows asked for per request; also the threshold handed to openLoadMore on both
     * adapters.
     */
    private int pageSize = 10;
    /**
     * One page counter shared by both adapters' load-more listeners; the refresh listener and
     * search_btn reset it to 1.
     */
    private int currPage = 1;
    /**
     * Keyword sent with the last first-page request; load-more pages reuse it.
     */
    private String searchKey = "";
    /**
     * Recent keywords, newest first, at most six after a search adds one. The same instance is
     * wrapped by jiluAdapter, so it must be changed in place after initAdapter rather than
     * reassigned.
     */
    private List<JiluVo> jiluList = new ArrayList<>();
    private TagAdapter jiluAdapter;
    /**
     * 4 selects the recruit list, the recuit endpoint and the recuit history key; 5 selects the
     * job list. Any value other than 4 uses the job history key, but only 4 and 5 ever send a
     * request.
     */
    private int reportType;

    @Override
    protected void initArgs(Intent intent) {
        // Falls back to 4 when the caller put no "reportType" extra.
        reportType = intent.getIntExtra("reportType", 4);
        String jiluStr;
        if (reportType == 4){
            jiluStr = (String) SPUtils.get(this,"linling_recuit_search_list","");
        }else {
            jiluStr = (String) SPUtils.get(this,"linling_job_search_list","");
        }

        // A blank value means nothing was stored or the history was cleared (the delete dialog
        // stores ""), so jiluList stays the empty list.
        if (!StringUtils.isBlank(jiluStr)) {
            // Replaces the field before initView runs, which is why the tag adapter later wraps
            // the loaded entries.
            jiluList = JsonUtil.jsonToArrayList(jiluStr, JiluVo.class);
            Log.d("SearchHistory",jiluList.get(0).toString());
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_recuit_search_list);
        ButterKnife.bind(this);
        initAdapter();
        initJobAdapter();
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank text enables search_btn and shows the history block, hiding the
                // tip left by an earlier search.
                if (!StringUtils.isBlank(search_et.getText().toString())) {
                    jilu_cl.setVisibility(View.VISIBLE);
                    no_search_tv.setVisibility(View.GONE);
                    search_tip.setVisibility(View.GONE);
                    search_btn.setEnabled(true);
                    search_btn.setBackgroundResource(R.drawable.commit_btn_bg);
                } else {
                    // Blank text hides the recruit results and the empty-state view and disables
                    // search; job_rv is left as it is.
                    fan_zanwu_cl.setVisibility(View.GONE);
                    fan_rv.setVisibility(View.GONE);
                    search_btn.setEnabled(false);
                    search_btn.setBackgroundResource(R.drawable.commit_btn_nor_bg);
                }
            }
        });
        // Must come after binding, since it reads and resizes the bound lists.
        initRvHigh();
        search_tip.setVisibility(View.GONE);
        // Shows either the history tags or the "no history" text, depending on what initArgs
        // loaded.
        if (jiluList.size() > 0) {
            jilu_cl.setVisibility(View.VISIBLE);
            no_search_tv.setVisibility(View.GONE);
        } else {
            jilu_cl.setVisibility(View.GONE);
            no_search_tv.setVisibility(View.VISIBLE);
        }
        // Only the list matching reportType is made visible here; the other keeps its layout
        // default.
        switch (reportType){
            case 4:
                fan_rv.setVisibility(View.VISIBLE);
                break;
            case 5:
                job_rv.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always restarts from the first page of whichever list
                // reportType selects.
                currPage = 1;
                switch (reportType){
                    case 4:
                        httpList(1);
                        break;
                    case 5:
                        httpJobList(1);
                        break;
                }
            }
        });
        // Renders each JiluVo as an inflated item_search_jilu showing its name. It is inflated
        // with attachToRoot false so that the flow layout adds the view itself.
        jiluAdapter = new TagAdapter<JiluVo>(jiluList) {
            @Override
            public View getView(FlowLayout parent, int position, JiluVo vo) {
                View view = LayoutInflater.from(RecuitSearchListActivity.this).inflate(R.layout.item_search_jilu, jilu_rv, false);
                TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
                name_tv.setText(vo.getName());
                return view;
            }
        };
        jilu_rv.setAdapter(jiluAdapter);
        jilu_rv.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag only fills the search box; the text watcher then enables the
                // button, but no request is sent until search_btn is pressed.
                JiluVo vo = jiluList.get(position);
                search_et.setText(vo.getName());
                return true;
            }
        });

        // Starts with no data and enables load-more once a page reaches pageSize rows.
        adapter = new RecuitManiAdapter(null);
        adapter.openLoadMore(pageSize, true);
        // 上拉加载监听
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The counter is advanced before the request, so httpList receives the page number
                // after the last one loaded.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data; the field is used rather than the
                // listener parameter, and both refer to the same adapter here.
                RecuitMainVo vo = RecuitSearchListActivity.this.adapter.getData().get(position);
                switch (view.getId()) {
                    // The chat button opens a one-to-one chat with the user who posted this entry,
                    // passing a ChatInfo built from the entry's user id and name.
                    case R.id.recuit_ib: {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(vo.getUserId());
                        info.setChatName(vo.getUserName());
                        Intent intent = new Intent(RecuitSearchListActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                    break;

                    case R.id.msg_con_cl:
                        // Tapping the row body opens the recruit detail, passing the entry id
                        // under "recuit_id".
                        Intent intent = new Intent(RecuitSearchListActivity.this, RecuitDtlActivity.class);
                        intent.putExtra("recuit_id", vo.getId());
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

    public void initJobAdapter() {
        // Mirrors initAdapter for the job listing, but the pull-to-refresh and history tags are
        // set up only once, in initAdapter.
        jobAdapter = new JobManiAdapter(null);
        jobAdapter.openLoadMore(pageSize, true);
        // 上拉加载监听
        jobAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                httpJobList(currPage);
            }
        });
        jobAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the job entry at the tapped position from jobAdapter's data.
                JobMainVo vo = RecuitSearchListActivity.this.jobAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.recuit_ib: {
                        ChatInfo info = new ChatInfo();
                        info.setType(TIMConversationType.C2C);
                        info.setId(vo.getUserId());
                        info.setChatName(vo.getUserName());
                        Intent intent = new Intent(RecuitSearchListActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", info);
                        startActivity(intent);
                    }
                    break;

                    case R.id.msg_con_cl:
                        // The job detail screen receives the id under the same "recuit_id" key.
                        Intent intent = new Intent(RecuitSearchListActivity.this, JobDtlActivity.class);
                        intent.putExtra("recuit_id", vo.getId());
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        job_rv.setLayoutManager(manager);
        job_rv.setAdapter(jobAdapter);
    }

    public void initRvHigh() {
        // The cast assumes fan_rv sits in a LinearLayout. The height is the screen height minus
        // two dimension resources and the status bar; for example 1920 − 200 − 160 − 60 = 1500 px
        // with those sample values.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fan_rv.getLayoutParams();
        layoutParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y118) - getResources().getDimensionPixelSize(R.dimen.y98) - MeasureUtil.getStatusBarHeight(this);
        fan_rv.setLayoutParams(layoutParams);
        // The same params object goes to job_rv, so both lists get the same height.
        job_rv.setLayoutParams(layoutParams);
    }

    private void httpList(final int page){
        Map<String, Object> params = new HashMap<>();
        // The raw text is sent; jobName is added only when it is not blank, otherwise the request
        // is unfiltered.
        String keyStr = page == 1 ? search_et.getText().toString() : searchKey;
        searchKey = keyStr;
        params.put("count", pageSize);
        params.put("page", page);
        if (!StringUtils.isBlank(keyStr)) {
            params.put("jobName", keyStr);
        }
        // onError stops the refresh spinner or ends the pending load-more and steps the page back.
        HttpUtils.okPost(this, Constants.url_hrWork_list, params, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (page == 1) {
                    srl.setRefreshing(false);
                } else {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("FollowListActivity", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // Res_code "1" marks success; any other code shows the server's message as a toast
                // and leaves the list untouched.
                if (responseHeadVo.getRes_code().equals("1")) {
                    RecuitMainListVo vo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), RecuitMainListVo.class);
                    // Page 1 replaces the list: it turns load-more back on, empties the data and
                    // stops the refresh spinner.
                    if (page == 1) {
                        adapter.openLoadMore(pageSize, true);
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                    } else {
                        // The size is compared before this page is appended. With vo.getCount() 25
                        // and 20 rows held, 20 < 25 passes true and the next 5 rows arrive; the
                        // following request sees 25 < 25 fail and passes false.
                        if (adapter.getData().size() < vo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(vo.getList());
                    adapter.notifyDataSetChanged();
                    // The empty-state view replaces the list only when the merged data has no rows
                    // at all.
                    if (adapter.getData().size() == 0) {
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.ToastMessage(RecuitSearchListActivity.this, responseHeadVo.getMsg());
                }
            }
        });
    }

    /**
     * @param page 第几页
     */
    private void httpJobList(final int page){
        // Same request and merge flow as httpList, sent to the job endpoint and feeding
        // jobAdapter.
        Map<String, Object> params = new HashMap<>();
        String keyStr = page == 1 ? search_et.getText().toString() : searchKey;
        searchKey = keyStr;
        params.put("count", pageSize);
        params.put("page", page);
        if (!StringUtils.isBlank(keyStr)) {
            params.put("jobName", keyStr);
        }
        HttpUtils.okPost(this, Constants.url_userApplyJob_list, params, new HttpUtils.OnPostCall() {
            @Override
            public void onError(Call call, Response response, Exception e) {
                if (page == 1) {
                    srl.setRefreshing(false);
                } else {
                    currPage--;
                    jobAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("FollowListActivity", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                if (responseHeadVo.getRes_code().equals("1")) {
                    // The body is parsed as a job list rather than a recruit list.
                    JobMainListVo vo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), JobMainListVo.class);
                    if (page == 1) {
                        jobAdapter.openLoadMore(pageSize, true);
                        jobAdapter.getData().clear();
                        srl.setRefreshing(false);
                    } else {
                        if (jobAdapter.getData().size() < vo.getCount()) {
                            jobAdapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            jobAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    jobAdapter.getData().addAll(vo.getList());
                    jobAdapter.notifyDataSetChanged();
                    // Shares the empty-state view fan_zanwu_cl with the recruit list.
                    if (jobAdapter.getData().size() == 0) {
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        job_rv.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        job_rv.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.ToastMessage(RecuitSearchListActivity.this, responseHeadVo.getMsg());
                }
            }
        });
    }

    /**
     * Receives taps from the four ids wired up by the view binder.
     */
    @OnClick({R.id.back, R.id.search_btn, R.id.cha, R.id.jilu_del_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_btn: {
                // The search flow: record the keyword in history, show the tip, then request page
                // 1.
                String name = search_et.getText().toString();
                if (!StringUtils.isBlank(name)) {
                    jilu_cl.setVisibility(View.GONE);
                    no_search_tv.setVisibility(View.GONE);
                    // Duplicates are matched by exact string equality; a repeated keyword is
                    // neither added again nor moved to the front.
                    boolean isNo = true;
                    for (JiluVo vo : jiluList) {
                        if (vo.getName().equals(name)) {
                            isNo = false;
                            break;
                        }
                    }
                    if (isNo) {
                        JiluVo vo = new JiluVo();
                        vo.setName(name);
                        // A new keyword goes to the front and the oldest is dropped past six; a
                        // seventh entry makes size 7, so index 6 is removed.
                        jiluList.add(0, vo);
                        if (jiluList.size() > 6) {
                            jiluList.remove(jiluList.size() - 1);
                        }
                        // Saved under the key for the current reportType, matching the key
                        // initArgs reads.
                        if (reportType == 4){
                            SPUtils.put(RecuitSearchListActivity.this, "linling_recuit_search_list", JsonUtil.getJsonString(jiluList));
                        }else {
                            SPUtils.put(RecuitSearchListActivity.this, "linling_job_search_list", JsonUtil.getJsonString(jiluList));
                        }
                        jiluAdapter.notifyDataChanged();
                    }
                    // The tip echoes the searched keyword in quotes.
                    search_tip.setText("搜索“" + name + "”");
                    search_tip.setVisibility(View.VISIBLE);
                } else {
                    // Blank input restores the history or the "no history" text; the request below
                    // still runs, without a jobName filter.
                    search_tip.setVisibility(View.GONE);
                    if (jiluList.size() > 0) {
                        jilu_cl.setVisibility(View.VISIBLE);
                        no_search_tv.setVisibility(View.GONE);
                    } else {
                        jilu_cl.setVisibility(View.GONE);
                        no_search_tv.setVisibility(View.VISIBLE);
                    }
                }
                // Every search restarts paging so the new results replace the old ones.
                currPage = 1;
                switch (reportType){
                    case 4:
                        httpList(currPage);
                        break;
                    case 5:
                        httpJobList(currPage);
                        break;
                }

            }
            break;
            case R.id.cha:
                // Clearing the text fires the watcher's blank branch; the history block is then
                // shown whatever jiluList's size.
                search_et.setText("");
                jilu_cl.setVisibility(View.VISIBLE);
                no_search_tv.setVisibility(View.GONE);
                search_tip.setVisibility(View.GONE);
                break;
            case R.id.jilu_del_ib:
                // Asks for confirmation before wiping the history. The cancel callback has no
                // body.
                new DialogPopup(RecuitSearchListActivity.this, "确认删除全部历史记录吗？", "我再想想", "确认", new DialogPopup.CancelClick() {
                    @Override
                    public void onCancelClick(final DialogPopup popup) {

                    }
                }, new DialogPopup.ComitClick() {
                    @Override
                    public void onComitClick(final DialogPopup popup1) {
                        // On confirm: close the dialog, empty the list in place and redraw the
                        // tags, then store "" so initArgs treats the history as absent next time.
                        popup1.dismiss();
                        jiluList.clear();
                        jiluAdapter.notifyDataChanged();
                        //清除历史记录 区分reportType
                        if (reportType == 4){
                            SPUtils.put(RecuitSearchListActivity.this, "linling_recuit_search_list", "");
                        }else {
                            SPUtils.put(RecuitSearchListActivity.this, "linling_job_search_list", "");
                        }
                        jilu_cl.setVisibility(View.GONE);
                        no_search_tv.setVisibility(View.VISIBLE);
                    }
                }).showReveal();
                break;
        }
    }

    /**
     * One history entry, stored and restored as JSON through JsonUtil.
     */
    public class JiluVo{
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
