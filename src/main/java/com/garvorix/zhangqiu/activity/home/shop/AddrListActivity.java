/*
 * Shows the user's addresses as a paged list fetched from the server, with pull-to-refresh,
 * load-more, and an empty-state view. Swipe refresh, a posted RefresVo event and initData all call
 * httpList; swipe refresh and RefresVo reset currPage to 1 first, while load-more advances it. The
 * response callbacks then replace or append adapter data. The shared currPage field decides
 * whether a response replaces or appends the list. Tapping an item's location area posts that
 * AddrVo on the EventBus and closes the screen, while its edit button opens AddrAddActivity with
 * the item attached.
 */
package com.garvorix.zhangqiu.activity.home.shop;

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
import com.garvorix.zhangqiu.adapter.AddrAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.AddrListVo;
import com.garvorix.zhangqiu.model.response.AddrVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddrListActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    private AddrAdapter adapter;

    private int pageSize = 10;
    /**
     * Pages are 1-based; page 1 always means replace the list rather than append to it.
     */
    private int currPage = 1;

    /**
     * Any RefresVo posted on the default EventBus reloads the list from the first page, for
     * example after an address is added or edited elsewhere.
     */
    @Subscribe
    public void getRefre(RefresVo vo) {
        currPage = 1;
        httpList(currPage);
    }

    @Override
    protected void initArgs(Intent bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addr_list);
        ButterKnife.bind(this);

        // Registration here is paired with unregister in onDestroy, so events stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().register(this);

        initAdapter();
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
        adapter = new AddrAdapter(null);
        // Enables load-more with a page size of 10.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request is sent. onError rolls it back if the
                // request fails.
                currPage += 1;
                httpList(currPage);
            }
        });

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data list, so it refers to the row whose
                // child view was tapped.
                AddrVo addrVo = AddrListActivity.this.adapter.getData().get(position);
                switch (view.getId()){
                    case R.id.edit_tv:
                        Intent intent = new Intent(AddrListActivity.this, AddrAddActivity.class);
                        intent.putExtra("AddrVo", addrVo);
                        startActivity(intent);
                        break;
                    case R.id.loc_cl:
                        // The selected address goes to whichever subscriber listens for AddrVo,
                        // and the screen closes right away.
                        EventBus.getDefault().post(addrVo);
                        finish();
                        break;
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(manager);
        fan_rv.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field, so the callbacks below see the page this request asked for,
     * not the field's current value.
     */
    private void httpList(int currPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);
        HttpUtils.okPost(this, Constants.URL_userReceiveAddress_addressList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("AddrListActivity", data);
                _ResponseVo resVo = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo res_hd = resVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    AddrListVo addrsList = JsonUtil.getObjectFromObject(resVo.getRes_bd(), AddrListVo.class);
                    // A first-page response clears the old items, re-enables load-more and stops
                    // the refresh spinner.
                    if(currPage == 1){
                        adapter.getData().clear();
                        adapter.openLoadMore(pageSize, true);
                        srl.setRefreshing(false);
                    }else{
                        // The size is checked before this page is appended. For example, with 10
                        // items shown and a server count of 25, 10 < 25 keeps load-more enabled.
                        if(adapter.getData().size() < addrsList.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else{
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    adapter.getData().addAll(addrsList.getList());
                    adapter.notifyDataSetChanged();

                    // Shows the empty-state layout and hides the list when nothing is loaded, and
                    // the reverse otherwise.
                    if(adapter.getData().size() == 0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    }else{
                        fan_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any result code other than "1" only shows the server's message; the list and
                    // currPage are left unchanged.
                    ToastUtils.ToastMessage(AddrListActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Errors stop the refresh spinner. A failed later page rolls currPage back and
                // ends the adapter's loading state; the data stay as they were.
                srl.setRefreshing(false);
                if (currPage > 1) {
                    // The rollback happens only if the field still holds this request's page. If
                    // page 3 fails while currPage is 3, it becomes 2. If a refresh has meanwhile
                    // reset it to 1, it stays 1.
                    if (AddrListActivity.this.currPage == currPage) {
                        AddrListActivity.this.currPage = currPage - 1;
                    }
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * Back closes the screen; addr_tv opens AddrAddActivity with no AddrVo extra, which
     * distinguishes adding from editing.
     */
    @OnClick({R.id.back, R.id.addr_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.addr_tv:
                startActivity(new Intent(this, AddrAddActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
