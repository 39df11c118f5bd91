/*
 * Shows the user's collected recruit or job entries in one paged list, switching between the two
 * with a toggle button. Every reload goes through refreData, which resets to page one, bumps a
 * request generation and maps the current mode to a collect type before posting the list request.
 * Load-more asks for further pages, and responses from an older generation are dropped, so a mode
 * switch or pull-to-refresh is never overwritten by an earlier reply. Tapping an item opens its
 * detail screen or a chat with its poster, and the publish button first checks a bank status with
 * the server. The activity registers with EventBus in initView and unregisters in onDestroy, so a
 * posted RefresVo reloads the list.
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

public class RecuitCollActivity extends BaseActivity {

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
     * Items asked for per request, also given to the adapter as its load-more page size.
     */
    private int pageSize = 10;
    /**
     * One-based page of the last request; refreData and pull-to-refresh set it back to 1.
     */
    private int currPage = 1;
    /**
     * Raised by each refreData; a list callback whose captured value differs from it is ignored.
     */
    private int reqGen = 0;

    private RecuitManiAdapter recuitAdapter;
    private JobManiAdapter jobAdapter;
    /**
     * 0 shows recruit collections, 1 shows job collections; sel_iv flips it.
     */
    private int selMode = 0;
    /**
     * Sent as collectType; refreData sets it to 5 for mode 0 and 6 for mode 1.
     */
    private int collectType = 5;

    /**
     * Called by EventBus when a RefresVo is posted, which reloads from page one in the current
     * mode.
     */
    @Subscribe
    public void refrehsData(RefresVo refresVo) {
        refreData();
    }

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The layout has to be set before ButterKnife.bind, and binding has to happen before the
        // adapter setup and height calculation below, which use the bound views.
        setContentView(R.layout.activity_recuit_coll);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        initRecuitAdapter();
        initRvHeight();
    }

    @Override
    protected void initData() {
        refreData();
    }

    /**
     * Sets the refresh layout's height to the screen height minus the status bar, title and two
     * bottom bars; with a 1920 px screen, a 60 px status bar and dimens of 118, 100 and 100 px
     * this gives 1920 - 60 - 118 - 100 - 100 = 1542 px.
     */
    public void initRvHeight(){
        ViewGroup.LayoutParams layoutParams = srl.getLayoutParams();
        int height = getScrnHeight();
        int head_h = MeasureUtil.getStatusBarHeight(this);
        int title_h = getResources().getDimensionPixelSize(R.dimen.y118);
        int main_bt_h = getResources().getDimensionPixelSize(R.dimen.y100);
        int s_bt = getResources().getDimensionPixelSize(R.dimen.y100);
        layoutParams.height = height - head_h - title_h - main_bt_h - s_bt;
        srl.setLayoutParams(layoutParams);
    }

    private void initRecuitAdapter() {

        // A pull resets to page one; refreData also bumps the generation, so pending pages are
        // discarded.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                refreData();
            }
        });

        // The adapter starts with no data; openLoadMore with pageSize enables the load-more
        // callback.
        recuitAdapter = new RecuitManiAdapter(null);
        recuitAdapter.openLoadMore(pageSize,true);
        recuitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request and is rolled back if the request
                // fails.
                currPage++;
                httpRecuitList(currPage);
            }
        });

        recuitAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Looks the item up by adapter position, then branches on which child view inside
                // the row was tapped.
                RecuitMainVo recuitMainVo = recuitAdapter.getData().get(i);
                switch (view.getId()){
                    case R.id.msg_con_cl: {
                        // The same list holds jobs in mode 1 and recruits in mode 0, so the detail
                        // screen is chosen by selMode.
                        Intent intent = new Intent(RecuitCollActivity.this, selMode == 1 ? JobDtlActivity.class : RecuitDtlActivity.class);
                        intent.putExtra("recuit_id", recuitMainVo.getId());
                        startActivity(intent);
                        break;
                    }

                    case R.id.recuit_ib: {
                        // Opens a one-to-one chat addressed by the poster's user id, with their
                        // name as the title.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setType(TIMConversationType.C2C);
                        chatInfo.setId(recuitMainVo.getUserId());
                        chatInfo.setChatName(recuitMainVo.getUserName());
                        Intent intent = new Intent(RecuitCollActivity.this, ChatActivity.class);
                        intent.putExtra("chat_info_vo", chatInfo);
                        startActivity(intent);

                        break;
                    }
                }
            }
        });


        LinearLayoutManager rv_fan_lm = new LinearLayoutManager(this);
        rv_fan_lm.setOrientation(LinearLayoutManager.VERTICAL);
        recuit_rv.setLayoutManager(rv_fan_lm);
        recuit_rv.setAdapter(recuitAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unregistering here balances the register in initView; without it EventBus would keep
     * delivering refresh events to a finished activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shared click handler for all six bound buttons, told apart by view id.
     */
    @OnClick({R.id.back, R.id.sel_iv, R.id.search_iv, R.id.main_it, R.id.publish_it, R.id.my_it})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.my_it:
                startActivity(new Intent(this, RecuitMyActivity.class));
                break;
            case R.id.publish_it: {
                httpIsBank();
                break;
            }

            case R.id.search_iv: {

                Intent intent = new Intent(this,RecuitSearchListActivity.class);
                // The search screen gets reportType 4 in recruit mode and 5 in job mode.
                if(selMode == 0){
                    intent.putExtra("reportType",4);
                }else{
                    intent.putExtra("reportType",5);
                }
                startActivity(intent);
                break;
            }

            case R.id.sel_iv: {
                // Swaps the toggle image, flips selMode and reloads, so the list always matches
                // the image shown.
                if(selMode == 0){
                    sel_iv.setBackgroundResource(R.mipmap.recuit_sel_job_bg);
                    selMode = 1;
                    refreData();
                }else{
                    sel_iv.setBackgroundResource(R.mipmap.recuit_sel_bg);
                    selMode = 0;
                    refreData();
                }
                break;
            }

        }
    }

    /**
     * The generation bump makes any reply still in flight for the old mode or page count as stale.
     */
    public void refreData() {
        currPage = 1;
        reqGen++;
        switch (selMode){
            case 0: {
                collectType = 5;
                break;
            }
            case 1: {
                collectType = 6;
                break;
            }
        }
        httpRecuitList(currPage);
    }

    // 发布
    private void httpIsBank(){
        // Posts an empty body; only the response's bankStatus decides where publish leads.
        HashMap<String,Object> map = new HashMap<>();
        HttpUtils.okPost(this, Constants.url_hrWork_isBank, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("RecuitCollActivity",json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                // A result code of "1" means success; any other code shows the server's message as
                // a toast.
                if(head.getRes_code().equals("1")){

                    try{
                        JSONObject jsonObject = new JSONObject(JsonUtil.getJsonString(responseVo.getRes_bd()));
                        String status = jsonObject.getString("bankStatus");
                        // bankStatus "1" opens RealActivity; any other value opens the publish
                        // screen with reportType 4.
                        if(status.equals("1")){
                            Intent intent = new Intent(RecuitCollActivity.this, RealActivity.class);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(RecuitCollActivity.this, RecuitJobPubActivity.class);
                            intent.putExtra("reportType",4);
                            startActivity(intent);
                        }

                    }catch (Exception e){
                        // A body without bankStatus, or one that cannot be parsed, only logs the
                        // error and opens nothing.
                        e.printStackTrace();
                    }



                }else{
                    ToastUtils.ToastMessage(RecuitCollActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // A failed check only stops the refresh spinner; no screen opens.
                srl.setRefreshing(false);
            }
        });
    }

    private void httpRecuitList(int currPage){
        // The currPage parameter shadows the field, so the callbacks below test the page this
        // request was sent for.
        Map<String,Object> map = new HashMap<>();
        map.put("count",pageSize);
        map.put("page",currPage);
        map.put("collectType",collectType);
        // Captured so the callbacks can tell whether refreData ran after this request was sent.
        final int gen = reqGen;
        HttpUtils.okPost(this, Constants.url_userCollect_collectList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("RecuitCollActivity",json);
                _ResponseVo responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                if(head.getRes_code().equals("1")){
                    RecuitMainListVo list = JsonUtil.getObjectFromObject(responseVo.getRes_bd(),RecuitMainListVo.class);
                    // A reply from an older generation is dropped before touching the adapter,
                    // e.g. a page-3 reply arriving after a mode switch.
                    if(gen != reqGen){
                        return;
                    }
                    // Page one replaces the list: old items are cleared, load-more is re-enabled
                    // and the spinner stops.
                    if(currPage == 1){
                        recuitAdapter.getData().clear();
                        recuitAdapter.notifyDataChangedAfterLoadMore(true);
                        srl.setRefreshing(false);
                    }else{
                        // The test runs before this page is added: with 10 items held and a count
                        // of 25, load-more stays on; with 30 held and a count of 25, it is turned
                        // off.
                        if(recuitAdapter.getData().size() < list.getCount()){
                            recuitAdapter.notifyDataChangedAfterLoadMore(true);
                        }else{
                            recuitAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // The new page is appended after the clear or load-more update above, then the
                    // whole list is redrawn.
                    recuitAdapter.getData().addAll(list.getList());
                    recuitAdapter.notifyDataSetChanged();

                    // job_rv is always hidden; whether the empty placeholder or the list shows
                    // depends on the item total after appending.
                    job_rv.setVisibility(View.GONE);
                    if(recuitAdapter.getData().size() == 0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        recuit_rv.setVisibility(View.GONE);
                    } else{
                        fan_zanwu_cl.setVisibility(View.GONE);
                        recuit_rv.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.ToastMessage(RecuitCollActivity.this, head.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                // Stops the spinner on failure; a failed load-more gives back its page and ends the
                // adapter's loading state.
                srl.setRefreshing(false);
                // Only a current-generation load-more rolls back, so a stale failure cannot lower
                // the page of a newer request; e.g. a failed page 3 sets currPage back to 2.
                if(gen == reqGen && currPage > 1){
                    RecuitCollActivity.this.currPage = currPage - 1;
                    recuitAdapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });

    }

}
