/*
 * Shows a paged list of town and township topics from the server and hands the one the user taps
 * back to whichever screen is listening on the EventBus, then closes. Setup happens in initView,
 * where views are bound and the adapter, refresh and load-more listeners are wired; initData then
 * requests page 1. initView must run before initData, because httpList writes into the adapter and
 * the views. Swipe-to-refresh resets currPage to 1 and load-more increments it, and both go
 * through httpList. On success, httpList clears the list for page 1 or reports the load-more state
 * for later pages, appends the new items, switches between the list and the empty placeholder, and
 * updates the count label.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicCityAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicCityListVo;
import com.garvorix.zhangqiu.model.response.DymicCityVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CityListActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.zan_rv)
    RecyclerView zan_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.city_num_tv)
    TextView city_num_tv;
    /**
     * The adapter's data list is the only store of loaded items: page 1 replaces it and every
     * later page is appended to it.
     */
    private DymicCityAdapter adapter;
    /**
     * Sent to the server as "count" and also given to the adapter as the load-more page size, so
     * the two agree on how many rows make a page.
     */
    private int pageSize = 10;
    /**
     * 1-based page index; the value 1 is what makes the success handler clear old rows instead of
     * appending.
     */
    private int currPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_list);
        // Binding must come before initAdapter, which touches srl and zan_rv.
        ButterKnife.bind(this);
        EventBus.getDefault().unregister(this);
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    @Override
    protected void initArgs(Intent intent) {
    }

    @Subscribe
    public void getCityVo(DymicCityVo cityVo) {
    }

    private void initAdapter() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes httpList clear the current rows and stop the refresh
                // spinner when the reply arrives.
                currPage = 1;
                httpList(currPage);
            }
        });
        // Starts with no rows; rows only ever come from httpList.
        adapter = new DymicCityAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is advanced before the request, so the reply handler sees a
                // value above 1 and takes the append branch.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the dymic_city_cl child select a city; other child views in the row
                // are ignored.
                if (view.getId() == R.id.dymic_city_cl) {
                    // Posts the tapped DymicCityVo taken from this activity's adapter by position;
                    // the listening screen receives it, and finish returns the user there.
                    EventBus.getDefault().post(CityListActivity.this.adapter.getData().get(position));
                    finish();
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        zan_rv.setLayoutManager(manager);
        zan_rv.setAdapter(adapter);
    }

    /**
     * Posts count and page, parses the head/body envelope, and updates the list on the main
     * callback.
     */
    private void httpList(int currentPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currentPage);
        HttpUtils.okPost(this, Constants.URL_TOWNRECOMMEND_TOPICLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo head = responseVo.getRes_hd();
                // A result code of "1" means success; any other code only shows the server's
                // message and leaves the list untouched.
                if (head.getRes_code().equals("1")) {
                    DymicCityListVo cityListVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), DymicCityListVo.class);
                    // The first page replaces everything, so the old rows are cleared before the
                    // append below.
                    if (currentPage == 1) {
                        adapter.getData().clear();
                        adapter.notifyDataChangedAfterLoadMore(true);
                        srl.setRefreshing(false);
                    } else {
                        // Decides whether more pages remain by comparing the rows held with this
                        // page counted against the server's total. With a total of 25 and pages
                        // of 10: page 2 gives 20 < 25, so there are more; page 3 brings 5 rows and
                        // gives 25, so load-more is turned off.
                        if (adapter.getData().size() + cityListVo.getList().size() < cityListVo.getCount())
                            adapter.notifyDataChangedAfterLoadMore(true);
                        else
                            adapter.notifyDataChangedAfterLoadMore(false);
                    }
                    adapter.getData().addAll(cityListVo.getList());
                    adapter.notifyDataSetChanged();
                    // With no rows, the whole refresh layout is hidden and the empty placeholder
                    // is shown instead; either branch restores the other view.
                    if (adapter.getData().size() == 0) {
                        srl.setVisibility(View.GONE);
                        zan_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        srl.setVisibility(View.VISIBLE);
                        zan_zanwu_cl.setVisibility(View.GONE);
                    }
                    // The label shows the server's total, not the rows loaded so far.
                    city_num_tv.setText("共有" + cityListVo.getCount() + "个镇和乡");
                } else {
                    ToastUtils.ToastMessage(CityListActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the refresh spinner is stopped and a failed later page is stepped
                // back, and load-more stops until the next first page; the list stays as it was.
                srl.setRefreshing(false);
                if (currentPage > 1 && currPage == currentPage) {
                    currPage--;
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with any EventBus registration made while the screen lived.
        EventBus.getDefault().unregister(this);
    }
}
