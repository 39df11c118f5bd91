/*
 * Shows a paged, pull-to-refresh list of recommended users for the town passed in as a TownVo,
 * with a follow toggle and a link to each user's profile. currPage is the shared cursor: initData
 * and refresh request page 1, and load-more increments it. httpList's callback then uses the page
 * it asked for to decide whether to replace or append rows, whether more pages remain, and whether
 * to show the empty view. Follow taps go through httpSavefollow, which flips the item's isFollow
 * flag locally only after the server confirms. initArgs must supply the TownVo before initData,
 * since every list request reads its id.
 */
package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.adapter.DarenAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DarenListVo;
import com.garvorix.zhangqiu.model.response.DarenVo;
import com.garvorix.zhangqiu.model.response.TownVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DaRenListActivity extends MySwipeBackActivity {


    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    /**
     * pageSize is both the request count and the threshold passed to openLoadMore; currPage starts
     * at 1 and is stepped back after a failed load-more.
     */
    private int pageSize = 10;
    private int currPage = 1;
    private DarenAdapter adapter;
    private TownVo townVo;

    @Override
    protected void initArgs(Intent intent) {
        townVo = (TownVo) intent.getSerializableExtra("TownVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_da_ren_list);
        ButterKnife.bind(this);
        initAdapter();
        initRvHigh();
    }

    private void initAdapter(){
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets the cursor so the callback takes its first-page branch and replaces the
                // rows.
                currPage = 1;httpList(currPage);
            }
        });
        // Starts with no data; rows arrive only through httpList.
        adapter = new DarenAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage ++;
                httpList(currPage);
            }
        });

        // 1.关注 2.查看推主详情
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list; the listener's adapter parameter hides
                // the field, so the field is reached through DaRenListActivity.this.
                final DarenVo darenVo = DaRenListActivity.this.adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.msg_con_cl:
                        Intent intent = new Intent(DaRenListActivity.this, OtherPerInfoActivity.class);
                        intent.putExtra("userId",darenVo.getUserId());
                        startActivity(intent);
                        break;
                    case R.id.fan_dtl_follow_btn:
                        // A user not yet followed (isFollow 0) is followed at once; unfollowing
                        // first asks for confirmation, and only the confirm button sends the
                        // request.
                        if(darenVo.getIsFollow() == 0){
                            httpSavefollow(darenVo,position);
                        } else {
                            // 提示是否取消关注
                            new DialogPopup(DaRenListActivity.this, "是否取消关注", "我再想想", "确认", new DialogPopup.CancelClick() {
                                @Override
                                public void onCancelClick(DialogPopup dialogPopup) {

                                }
                            }, new DialogPopup.ComitClick() {
                                @Override
                                public void onComitClick(DialogPopup dialogPopup) {
                                    dialogPopup.dismiss();
                                    httpSavefollow(darenVo,position);
                                }
                            }).showReveal();
                        }
                        break;
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(manager);
        fan_rv.setAdapter(adapter);
    }

    public void initRvHigh(){
        // The cast requires fan_rv's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) fan_rv.getLayoutParams();
        // Fixes the list height to the screen height minus the y100 dimension and the status bar;
        // for example, a 1920 px screen, a 150 px dimension and a 60 px status bar give 1710 px.
        int mainHight =getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y100) - MeasureUtil.getStatusBarHeight(this);
        linearParams.height = mainHight;
        fan_rv.setLayoutParams(linearParams);
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    /**
     * The parameter hides the field, so the callback below judges the response by the page it
     * requested, not by any later change to the field.
     */
    private void httpList(int currPage){
        Map<String, Object> params = new HashMap<>();
        params.put("count",pageSize);
        params.put("page",currPage);
        params.put("townId",townVo.getId());
        HttpUtils.okPost(this, Constants.URL_townRecommend_talentList, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DaRenListActivity",json);
                _ResponseVo _responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    DarenListVo darenListVo = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), DarenListVo.class);
                    // Any earlier "no more" footer is dropped first, so the new state decides
                    // whether to add one again.
                    adapter.removeAllFooterView();
                    // A first page clears the old rows, stops the refresh spinner and re-arms
                    // load-more. If it already holds every item (list size equals count), the
                    // no-more footer is added at once.
                    if(currPage == 1){
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.openLoadMore(pageSize, true);
                        if(darenListVo.getList().size() == darenListVo.getCount()){
                            View noMoreView = LayoutInflater.from(DaRenListActivity.this).inflate(R.layout.foot_no_more, null, false);
                            adapter.addFooterView(noMoreView);
                        }
                    } else {
                        // The check runs before the new rows are appended, so it adds both sizes.
                        // With count 25 and pageSize 10, page 2 gives 10 + 10 = 20 < 25 and keeps
                        // loading; page 3 gives 20 + 5 = 25, which stops loading and adds the
                        // footer.
                        if(adapter.getData().size() + darenListVo.getList().size() < darenListVo.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                            View noMoreView = LayoutInflater.from(DaRenListActivity.this).inflate(R.layout.foot_no_more, null, false);
                            adapter.addFooterView(noMoreView);
                        }
                    }
                    adapter.getData().addAll(darenListVo.getList());
                    adapter.notifyDataSetChanged();
                    // If the data is empty after the update, the empty-state layout replaces the
                    // list; otherwise the list is shown.
                    if(adapter.getData().size() == 0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    } else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.ToastMessage(DaRenListActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
                // Here currPage is the requested page. A failed load-more steps the field back so
                // the next attempt asks for the same page again; a failed first page only stops
                // the spinner.
                if(currPage > 1){
                    DaRenListActivity.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void httpSavefollow(final DarenVo darenVo, final int position){
        Map<String, Object> params = new HashMap<>();
        params.put("beiUserId",darenVo.getUserId());
        // isStatus "1" is sent for a user currently followed and "0" otherwise, with the flag read
        // at tap time.
        if(darenVo.getIsFollow() == 1){
            params.put("isStatus","1");
        } else {
            params.put("isStatus","0");
        }
        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity", json);
                _ResponseVo _responseVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    // Flips the flag of the item at the position captured at tap time, then
                    // redraws only that row.
                    if(darenVo.getIsFollow() == 1){
                        adapter.getData().get(position).setIsFollow(0);
                    } else {
                        adapter.getData().get(position).setIsFollow(1);
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.ToastMessage(DaRenListActivity.this,res_hd.getMsg());
                }
            }

            // A failure leaves the follow flag and button unchanged and shows no message.
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
