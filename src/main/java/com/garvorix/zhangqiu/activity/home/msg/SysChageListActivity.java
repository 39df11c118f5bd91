/*
 * Shows a paged list posted for from Constants.URL_countFind_rechargelist, pageSize items per
 * request. initView binds the views, sizes the refresh layout and builds the adapter, which
 * initData needs before it asks for page 1. Pull-to-refresh restarts at page 1 and the adapter's
 * load-more asks for the next page, both through httpList, whose callback fills the adapter and
 * swaps in the empty-state layout when nothing is held. The field currPage is shared by these
 * paths and lowered by loadMoreFailed; tapping an item's content opens ZhangDanDtlActivity.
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
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanDtlActivity;
import com.garvorix.zhangqiu.adapter.SysChageAdapter;
import com.garvorix.zhangqiu.base.MySwipeBackActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.SysChageListVo;
import com.garvorix.zhangqiu.model.response.SysChageVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SysChageListActivity extends MySwipeBackActivity {


    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;

    private SysChageAdapter adapter;

    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Sent as count on every request and given to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * The last page asked for, starting at 1; refresh resets it, load-more raises it and
     * loadMoreFailed lowers it.
     */
    private int currPage = 1;
    @Override
    protected void initArgs(Intent bundle) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sys_msg_list);
        // Binding must follow setContentView, whose layout holds the views, and precede initRvHigh
        // and initAdapter, which read the bound fields.
        ButterKnife.bind(this);

        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    public void initRvHigh() {
        ConstraintLayout.LayoutParams clp = (ConstraintLayout.LayoutParams) srl.getLayoutParams();
        // The refresh layout fills the screen minus the y118 dimension and the status bar: a 1920
        // px screen, a 150 px dimension and a 60 px status bar give 1710 px.
        clp.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y118) - MeasureUtil.getStatusBarHeight(this);

        srl.setLayoutParams(clp);
    }

    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });

        adapter = new SysChageAdapter(null);
        adapter.openLoadMore(pageSize, true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request and is rolled back if that load-more
                // fails; loading more then stops until the list is loaded again.
                currPage = currPage + 1;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // The position indexes the adapter's data directly; only a tap on msg_con_cl
                // reacts, passing the record's id as a string plus its moneyType.
                SysChageVo sysChageVo = adapter.getData().get(i);
                switch (view.getId()){
                    case R.id.msg_con_cl:
                        Intent intent1 = new Intent(SysChageListActivity.this,ZhangDanDtlActivity.class);
                        intent1.putExtra("id", String.valueOf(sysChageVo.getId()));
                        intent1.putExtra("moneyType", sysChageVo.getMoneyType());
                        startActivity(intent1);
                        break;
                }

            }
        });

        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(layout);
        fan_rv.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field, so inside the callbacks currPage is the page this request
     * asked for, not the field's value when the response arrives.
     */
    private void httpList(final int currPage){
        Map map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);

        HttpUtils.okPost(this, Constants.URL_countFind_rechargelist, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("SysMsgListActivity", s);
                _ResponseVo vo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo shVo = vo.getRes_hd();

                if(shVo.getRes_code().equals("1")){
                    SysChageListVo listVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), SysChageListVo.class);
                    // Page 1 clears the data, stops the spinner and keeps load-more open; later
                    // pages keep it open only while the items held before appending number fewer
                    // than the response's count. With a count of 25 and 20 held, page 3 sees 20 <
                    // 25, stays open and adds 5; a page 4 then sees 25 < 25 false and closes it.
                    if(currPage == 1){
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.notifyDataChangedAfterLoadMore(true);
                    }else if(adapter.getData().size() < listVo.getCount()){
                        adapter.notifyDataChangedAfterLoadMore(true);
                    }else{
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }

                    adapter.getData().addAll(listVo.getList());
                    adapter.notifyDataSetChanged();

                    // The empty-state layout shows only when nothing is held at all, such as a
                    // first page with no items.
                    if(adapter.getData().size() == 0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    }else{
                        fan_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }


                }else{
                    // A res_code other than "1" leaves the data as it was and shows the server's
                    // message.
                    ToastUtils.ToastMessage(SysChageListActivity.this, shVo.getMsg());
                    loadMoreFailed(currPage);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network error the spinner is stopped and a failed load-more page is
                // rolled back. Data stays untouched.
                srl.setRefreshing(false);
                loadMoreFailed(currPage);
            }
        });

    }

    /**
     * Acts on pages above 1 only: a failed page 3 sets the field to 2 and closes load-more, while
     * a failed page 1 leaves both as they are.
     */
    private void loadMoreFailed(int page) {
        if (page > 1) {
            currPage = page - 1;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
