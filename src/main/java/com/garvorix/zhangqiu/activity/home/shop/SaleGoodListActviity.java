/*
 * Lists goods fetched page by page from Constants.URL_GOOD_upperShelfGoodList and lets the user
 * pick one, which is handed back by posting it on EventBus and closing the screen. initView binds
 * the views, registers on EventBus and builds two adapters: the outer list's header holds a nested
 * list (good_head_rv), and that nested list is what receives the fetched goods. httpList is the
 * single loader. Swipe-to-refresh, load-more and a posted RefresVo all drive it through the shared
 * currPage field, and page 1 replaces the header data and switches the empty view on or off.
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
import com.garvorix.zhangqiu.adapter.SaleGoodHeadAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.MyGoodsListVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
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
 * @des 我的闲置商店出售界面
 */

public class SaleGoodListActviity extends BaseActivity {

    /**
     * Injected by the generated binder during ButterKnife.bind and nulled again by its unbind.
     */
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;

    /**
     * The outer list adapter. It shows nothing but the inflated header until it is given data.
     */
    private SaleGoodAdapter adapter;
    private MyGoodsListVo goodsListVo;
    /**
     * Sent as "count" in every request and used as the load-more page size.
     */
    private int pageSize = 10;
    /**
     * Shared by refresh, load-more and the RefresVo handler. Any value other than 1 makes
     * onSuccess take the load-more branch.
     */
    private int currPage = 1;

    private boolean isClick = false;
    private RecyclerView good_head_rv;
    private SaleGoodHeadAdapter headAdapter;


    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle icicle) {
        // setContentView must come before bind, and bind before initAdapter, because initAdapter
        // uses the bound dymic_srl and good_rv. Registering here is what lets upDymicVo receive
        // events.
        setContentView(R.layout.activity_sale_good_list_actviity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    protected void initData() {
        // Starts with the field's initial value of 1, so the first response goes through the
        // page-1 branch.
        httpList(currPage);
    }

    /**
     * 适配器数据初始
     */
    private void initAdapter() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response replace the header data instead of being
                // treated as a further page.
                currPage = 1;
                httpList(currPage);
            }
        });
        // The header is inflated without a parent. Nested scrolling is turned off so the inner
        // list scrolls along with the outer one rather than by itself.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_my_goods,null,false);
        good_head_rv = (RecyclerView) headView.findViewById(R.id.good_head_rv);
        good_head_rv.setNestedScrollingEnabled(false);
        // Must run after good_head_rv has been found, since it installs the layout manager and
        // adapter on it.
        initHeadAdapter();
        adapter = new SaleGoodAdapter(null);
        adapter.addHeaderView(headView);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pre-increment, so from page 1 the next request asks for page 2.
                ++currPage;
                httpList(currPage);
            }
        });
        View loadView = LayoutInflater.from(this).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loadImg = (SVGAImageView) loadView.findViewById(R.id.loading_svga_iv);
        // The loading-row animation "rv_load" is started once here and reused whenever the adapter
        // shows its loading view.
        SvgaUtils util = new SvgaUtils(this, loadImg);
        util.initAnimator();
        util.startAnimator("rv_load");
        adapter.setLoadingView(loadView);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the outer adapter's data. pho_iv opens the detail screen with
                // the item as a Serializable extra, and good_item_cl posts the item and closes the
                // screen.
                switch (view.getId()){
                    case R.id.pho_iv:
                        Intent intent = new Intent(SaleGoodListActviity.this,GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo",(Serializable) SaleGoodListActviity.this.adapter.getData().get(position));
                        startActivity(intent);
                        break;
                    case R.id.good_item_cl:
                        EventBus.getDefault().post(SaleGoodListActviity.this.adapter.getData().get(position));
                        finish();
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(SaleGoodListActviity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(manager);
        good_rv.setAdapter(adapter);
    }

    /**
     *  初始化适配器
     */
    public void initHeadAdapter(){
        headAdapter = new SaleGoodHeadAdapter(null);
        headAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Here position indexes headAdapter's data.
                switch (view.getId()){
                    case R.id.good_add_cl:
                        Intent intent = new Intent(SaleGoodListActviity.this,GoodAddActivity.class);
                        // openId is one-based, so row 0 sends 1, while good_posit_cl below sends
                        // the zero-based index.
                        intent.putExtra("openId",position+1);
                        startActivity(intent);
                        break;
                    case R.id.good_good_cl:
                        // Only items whose getGoodStatus() is 1 can be picked. Any other status
                        // leaves the screen open.
                        if (headAdapter.getData().get(position).getGoodStatus() == 1){
                            EventBus.getDefault().post(headAdapter.getData().get(position));
                            finish();
                        }
                        break;
                    case R.id.good_posit_cl:
                        Intent intent2 = new Intent(SaleGoodListActviity.this,OpenGoodsActivity.class);
                        intent2.putExtra("index",position);
                        startActivity(intent2);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(SaleGoodListActviity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        good_head_rv.setLayoutManager(manager);
        good_head_rv.setAdapter(headAdapter);
    }

    /**
     * 我的橱窗宝贝商品列表请求
     * @param currPage 页码
     */
    private void httpList(int currPage){
        // The currPage parameter hides the field, so the page sent is the argument, for example
        // count 10 and page 2 on the first load-more.
        Map<String, Object> map = new HashMap<>();
        map.put("count",pageSize);
        map.put("page",currPage);
        HttpUtils.okPost(SaleGoodListActviity.this, Constants.URL_GOOD_upperShelfGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("SaleGoodListActviity",body);
                _ResponseVo vo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                // A res_code of "1" means success. Any other code only shows the header's msg as a
                // toast.
                if(head.getRes_code().equals("1")){
                    goodsListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(),MyGoodsListVo.class);
                // Stops before touching any views once the binder's unbind has nulled them.
                if(dymic_srl==null){
                return;
            }
                if(currPage==1){
                // Reopening load-more and clearing the header data let a refresh start over, even
                // after an earlier page ended loading.
                adapter.openLoadMore(pageSize,true);
                dymic_srl.setRefreshing(false);
                headAdapter.getData().clear();
                int size = goodsListVo.getList().size();
                headAdapter.getData().addAll(goodsListVo.getList());
                // An empty first page shows zan_zanwu_cl and hides both lists.
                if(size==0) {
                zan_zanwu_cl.setVisibility(View.VISIBLE);
                good_head_rv.setVisibility(View.GONE);
                good_rv.setVisibility(View.GONE);
            }
                else {
                zan_zanwu_cl.setVisibility(View.GONE);
                good_head_rv.setVisibility(View.VISIBLE);
                good_rv.setVisibility(View.VISIBLE);
            }
                headAdapter.notifyDataSetChanged();
            }else{
                // Later pages compare the header's item count with the total count in the
                // response, for example 10 shown against a count of 25. While fewer are shown,
                // more loading is allowed; otherwise loading ends.
                headAdapter.getData().addAll(goodsListVo.getList());
                headAdapter.notifyDataSetChanged();
                if(headAdapter.getData().size()
                        <goodsListVo.getCount()){
                        adapter.notifyDataChangedAfterLoadMore(true);
                    }else{
                        adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
            }else{
                ToastUtils.ToastMessage(SaleGoodListActviity.this,head.getMsg());
            }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // Stops the refresh indicator; a failed load-more gives back its page increment
                // and ends loading.
                dymic_srl.setRefreshing(false);
                if(currPage!=1){
                    SaleGoodListActviity.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * Any posted RefresVo reloads page 1 with the spinner showing. Under EventBus's default thread
     * mode this runs on the poster's thread and touches views, so it must be posted from the main
     * thread.
     */
    @Subscribe
    public void upDymicVo(RefresVo vo){
        currPage = 1;
        dymic_srl.setRefreshing(true);
        httpList(currPage);
    }



    /**********************************************   基类操作 生命周期相关 *******************************************/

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
        // Pairs with the register call in initView, so the destroyed activity gets no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The generated binder wires both ids here. Only back is handled, and a click on add_good_tv
     * matches no case.
     */
    @OnClick({R.id.back, R.id.add_good_tv})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
