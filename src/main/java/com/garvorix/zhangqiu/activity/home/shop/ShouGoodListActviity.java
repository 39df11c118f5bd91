/*
 * Shows a paged list of goods fetched by POST, where page 1 replaces the list and later pages
 * append to it. A swipe refresh, a RefresVo event on EventBus and the first load all request page
 * 1, and the adapter's load-more callback requests the next page. All of these paths share
 * currPage, and the response callback compares its own page with it to decide whether a failure
 * gives the page back. Tapping a row posts that item on EventBus and closes the screen, and
 * tapping its photo opens the detail screen.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.SaleGoodAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.MyGoodsListVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 物品列表activity
 */
public class ShouGoodListActviity extends BaseActivity {

    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;

    private SaleGoodAdapter adapter;
    private MyGoodsListVo goodsListVo;
    /**
     * Sent as the request's "count" and given to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * The last page requested: reset to 1 by refresh and events, raised by load-more and stepped
     * back by onError.
     */
    private int currPage = 1;

    @Override
    protected void initArgs(Intent intent) {

    }

    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shou_good_list_actviity);
        // Binding must come before initAdapter, which uses dymic_srl and good_rv.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so upDymicVo only receives events while
        // the activity exists.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    private void initAdapter() {

        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });
        adapter = new SaleGoodAdapter(null);
        // Load-more is turned on here and turned on again after each page-1 success, because a
        // final page turns it off.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);
            }
        });
        // The footer shown while loading more runs an SVGA animation named "rv_load", started once
        // here.
        View loadView = LayoutInflater.from(this).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loading_svga_iv = loadView.findViewById(R.id.loading_svga_iv);
        SvgaUtils sugUtils = new SvgaUtils(this, loading_svga_iv);
        sugUtils.initAnimator();
        sugUtils.startAnimator("rv_load");

        adapter.setLoadingView(loadView);
        //物品项点击：选中则回传并关闭，点图片则查看详情
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_item_cl:
                        // The tapped item object itself is posted, and the screen then finishes.
                        EventBus.getDefault().post(ShouGoodListActviity.this.adapter.getData().get(position));
                        finish();
                        break;
                    case R.id.pho_iv:
                        Intent intent = new Intent(ShouGoodListActviity.this, ShouGoodsDtlActivity.class);
                        // The item is cast to Serializable for the extra, so the list's item type
                        // must implement it.
                        intent.putExtra("MyGoodsVo", (Serializable) ShouGoodListActviity.this.adapter.getData().get(position));
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(mLayoutManager);
        good_rv.setAdapter(adapter);
    }

    /**
     * msgId is the page to fetch; the callback captures it so it can be compared with currPage
     * later.
     */
    private void httpList(int msgId) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", msgId);
        HttpUtils.okPost(this, Constants.URL_buyAndSellGood_buyGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseBody, Call call, Response response) {
                Log.d("MyGoodsFragment", responseBody);
                _ResponseVo resVo = JsonUtil.getObject(responseBody, _ResponseVo.class);
                _ResponseHeadVo hdVo = resVo.getRes_hd();
                // Only the code "1" counts as success; any other code shows the server message and
                // takes the error path.
                if (hdVo.getRes_code().equals("1")) {
                    goodsListVo = JsonUtil.getObjectFromObject(resVo.getRes_bd(), MyGoodsListVo.class);
                    // A first-page result stops the spinner and replaces the whole list.
                    if (msgId == 1) {
                        adapter.openLoadMore(pageSize, true);
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.getData().addAll(goodsListVo.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.getData().addAll(goodsListVo.getList());
                        // The list is appended first, then compared with the server total: with
                        // count 23 and 10 per page, page 2 leaves 20 < 23 so loading stays open,
                        // and page 3 leaves 23 so it closes.
                        if (adapter.getData().size() < goodsListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // The empty view replaces the refresh layout whenever the list ends up empty,
                    // after either branch.
                    if (adapter.getData().size() == 0) {
                        dymic_srl.setVisibility(View.GONE);
                        zan_zanwu_cl.setVisibility(View.VISIBLE);
                    } else {
                        dymic_srl.setVisibility(View.VISIBLE);
                        zan_zanwu_cl.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.ToastMessage(ShouGoodListActviity.this, hdVo.getMsg());
                    // Passes a null exception so a server-side failure gets the same rollback as a
                    // network failure.
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only the refresh spinner is stopped; a failed load-more gives its page number
                // back and finishes loading.
                dymic_srl.setRefreshing(false);
                // Example: a load-more for page 3 fails while currPage is still 3, so currPage
                // drops to 2 and the next load-more asks for 3 again. If a refresh has already set
                // currPage to 1, nothing is changed.
                if (msgId > 1 && currPage == msgId) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    //事件总栈，当接收到此消息事刷新界面
    @Subscribe
    public void upDymicVo(RefresVo msg) {
        currPage = 1;
        // The spinner is shown by hand because this reload was not started by a swipe.
        dymic_srl.setRefreshing(true);
        httpList(currPage);
    }

    //生命周期
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.add_good_tv})
    public void onViewClicked(View view) {
        // Both ids are bound to this method in the view binder; other ids are ignored.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_good_tv:
                startActivity(new Intent(this, GoodAddShougouActivity.class));
                break;
        }
    }
}
