/*
 * Shows the shop's on-shelf goods in a swipe-to-refresh list and lets the user take a good down,
 * swap its place, or open the detail, add and position screens. initView binds the views, sizes
 * the refresh layout and builds two adapters: a header adapter inside an inflated header view,
 * which receives the fetched goods, and a main adapter that carries that header. httpList requests
 * one page: page 1 replaces the header data and toggles the empty view, and later pages are
 * appended. Take-down and move requests change the adapters locally only after a success code. A
 * take-down also posts a RefresVo, which this fragment receives itself, so page 1 is reloaded.
 */
package com.garvorix.zhangqiu.fragment.shop;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodAddActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.activity.home.shop.OpenGoodsActivity;
import com.garvorix.zhangqiu.adapter.UpGoodAdapter;
import com.garvorix.zhangqiu.adapter.UpGoodHeadAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.MyGoodsListVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.view.popup.GoodChangePopup;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpGoodFragment extends BaseFragment {

    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    /**
     * Not bound by ButterKnife, because it lives in the header view that initAdapter inflates; it
     * is looked up there instead.
     */
    private RecyclerView good_head_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;//暂无数据

    /**
     * Sent to the server as "count" for each page request.
     */
    private int pageSize = 10;
    /**
     * Page numbers start at 1. Page 1 means a full reload, and any other page is appended to the
     * header list.
     */
    private int currPage = 1;

    private UpGoodHeadAdapter headAdapter;
    private UpGoodAdapter adapter;
    /**
     * Cleared after each take-down or move request finishes, whether it succeeded or failed.
     */
    private boolean isClick = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_up_good);//页面layout
        // Must follow setContentView, since it looks up ids in mView. It must also come before
        // initRvHigh and initAdapter, which use the bound fields.
        ButterKnife.bind(this, mView);//ButterKnife
        // upDymicVo is the @Subscribe method that receives the events; the matching unregister
        // happens in onDestroy.
        EventBus.getDefault().register(this);//注册

        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
        // The first load uses currPage, which is still 1 at this point, so it takes the
        // full-reload path in httpList.
        httpList(currPage);
    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {

    }


    public void initRvHigh() {
        //设置列表动态高度
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dymic_srl.getLayoutParams();
        // The height is the screen height minus the two dimension resources and the status bar.
        // For instance, a 1920 px screen with dimens of 200 and 150 px and a 60 px status bar
        // gives 1510 px.
        layoutParams.height = getScrnHeight()
                - getResources().getDimensionPixelSize(R.dimen.y118)
                - getResources().getDimensionPixelSize(R.dimen.y102)
                - MeasureUtil.getStatusBarHeight(getContext());
        dymic_srl.setLayoutParams(layoutParams);
    }

    /**
     * 初始化布局和adapter
     */
    private void initAdapter() {

        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes httpList replace the header list instead of appending to
                // it.
                currPage = 1;
                httpList(currPage);
            }
        });

        //设置head
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_my_goods, null, false);
        good_head_rv = (RecyclerView) headView.findViewById(R.id.good_head_rv);
        // Turns off nested scrolling, so the inner header list does not scroll on its own inside
        // the outer good_rv.
        good_head_rv.setNestedScrollingEnabled(false);
        // Must run after good_head_rv is assigned, because initHeadAdapter sets its layout manager
        // and adapter.
        initHeadAdapter();


        // Starts with null data, and addHeaderView attaches the inflated header, so the header
        // list appears as the first row of good_rv.
        adapter = new UpGoodAdapter(null);
        adapter.addHeaderView(headView);
        //开启上拉加载
        adapter.openLoadMore(pageSize, true);
        // The page number is incremented before the request. httpList captures it as a final
        // parameter, so the response handles the page that was asked for.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                httpList(currPage);
            }
        });
        //上拉加载样式
        View loadView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loadSvgaIv = (SVGAImageView) loadView.findViewById(R.id.loading_svga_iv);
        // The SVGA animation is started once here on the loading view, before that view is handed
        // to the adapter.
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), loadSvgaIv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadView);

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.good_item_cl:
                        Intent intent = new Intent(getContext(), GoodsDtlActivity.class);
                        // The item is cast to Serializable to pass it as an extra, so MyGoodsVo
                        // must implement Serializable or this cast throws.
                        intent.putExtra("MyGoodsVo", (Serializable) UpGoodFragment.this.adapter.getData().get(position));
                        startActivity(intent);
                        break;
                    case R.id.down_btn:
                        // Passing 0 tells httpOperategood to remove the row from the main adapter.
                        httpOperategood(UpGoodFragment.this.adapter.getItem(position),position,0);
                        break;
                    case R.id.up_move_btn:
                        // The popup is given the header list to pick from. Its callback returns
                        // the chosen index, and the move is sent only when the clicked view is
                        // up_move_btn.
                        new GoodChangePopup(getActivity(), new GoodChangePopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(final GoodChangePopup popup, View v, int tarPosition) {

                                popup.dismiss();
                                int clid = v.getId();
                                if (clid == R.id.up_move_btn) {
                                    httpMoveupgood(position,tarPosition);
                                }
                            }
                        }, headAdapter.getData()).showReveal();
                        break;
                }
            }
        });



        //设置布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(manager);
        good_rv.setAdapter(adapter);
    }

    /**
     * 设置头部
     */
    public void initHeadAdapter() {
        headAdapter = new UpGoodHeadAdapter(null);
        headAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.good_add_cl:
                        Intent intent2 = new Intent(getContext(), GoodAddActivity.class);
                        // Sends a one-based value, so the header row at position 0 sends openId 1.
                        intent2.putExtra("openId", position + 1);
                        startActivity(intent2);
                        break;
                    case R.id.good_good_cl:
                        Intent intent = new Intent(getContext(), GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo", (Serializable) UpGoodFragment.this.headAdapter.getData().get(position));
                        startActivity(intent);
                        break;
                    case R.id.down_btn:
                        // Passing 1 tells httpOperategood to remove the row from the header
                        // adapter.
                        httpOperategood(UpGoodFragment.this.headAdapter.getItem(position),position,1);
                        break;
                    case R.id.good_posit_cl:
                        Intent intent3 = new Intent(getContext(), OpenGoodsActivity.class);
                        // Unlike openId above, this sends the zero-based position unchanged.
                        intent3.putExtra("index", position);
                        startActivity(intent3);
                        break;
                }
            }
        });
        // Shares currPage with the main adapter's listener, so either one advances the same page
        // counter.
        headAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                httpList(currPage);
            }
        });
        //设置布局
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        good_head_rv.setLayoutManager(manager);
        good_head_rv.setAdapter(headAdapter);
    }


    /*-----------------------------------------ok方法---------------------------------------*/
    /**
     * 上架商品列表
     *
     * @param page
     */
    private void httpList(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", page);
        // The request sends "count" (pageSize) and "page". Both callbacks stop the refresh
        // spinner, and onSuccess first checks that the bound layout still exists.
        HttpUtils.okPost(getActivity(), Constants.URL_GOOD_upperShelfGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("MyGoodsFragment", json);
                _ResponseVo resVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo headVo = resVo.getRes_hd();
                // Only a res_code of "1" counts as success; any other code stops the spinner and
                // shows the server's message.
                if (headVo.getRes_code().equals("1")) {
                    MyGoodsListVo item = JsonUtil.getObjectFromObject(resVo.getRes_bd(), MyGoodsListVo.class);
                    // When the bound refresh layout is null, the method returns before any view is
                    // touched, which keeps the calls below from throwing.
                    if (dymic_srl == null) {
                        return;
                    }
                    // When page 1 comes back empty, the "no data" view is shown and both lists are
                    // hidden; otherwise the lists are shown and the "no data" view is hidden.
                    if (page == 1) {
                        dymic_srl.setRefreshing(false);//取消下拉刷新

                        headAdapter.getData().clear();
                        int size = item.getList().size();
                        headAdapter.getData().addAll(item.getList());
                        if (size == 0) {
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                            good_head_rv.setVisibility(View.GONE);
                            good_rv.setVisibility(View.GONE);
                        } else {
                            zan_zanwu_cl.setVisibility(View.GONE);
                            good_head_rv.setVisibility(View.VISIBLE);
                            good_rv.setVisibility(View.VISIBLE);
                        }
                        headAdapter.notifyDataSetChanged();

                    } else {
                        // For later pages the new items are appended to the header list, and the
                        // "more to load" flag is recomputed by comparing the header count with the
                        // server total.
                        headAdapter.getData().addAll(item.getList());
                        // With a server count of 25 and a page size of 10, page 2 leaves 20 items,
                        // and 20 < 25 passes true. Page 3 brings the total to 25, which passes
                        // false and stops further loading.
                        if (headAdapter.getData().size() < item.getCount())
                            //参数表示是否还有更多数据可以加载
                            headAdapter.notifyDataChangedAfterLoadMore(true);
                        else headAdapter.notifyDataChangedAfterLoadMore(false);
                    }

                    return;
                } else {
                    if (dymic_srl != null) {
                        dymic_srl.setRefreshing(false);//取消下拉刷新
                    }
                    ToastUtils.ToastMessage(getActivity(), headVo.getMsg());
                    return;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (dymic_srl == null) {
                    return;
                }
                dymic_srl.setRefreshing(false);//取消下拉刷新
            }
        });
    }

    /**
     * 下架商品
     */
    private void httpOperategood(MyGoodsVo selGood, final int position, final int isHead) {

        Map<String, Object> map = new HashMap<>();
        // The good to act on is identified only by its id. The position and isHead values are used
        // later, to remove the matching local row.
        map.put("goodId", selGood.getId());
        map.put("type", "1");
        HttpUtils.okPost(getContext(), Constants.URL_GOOD_OPERATEGOOD, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity", json);
                _ResponseVo resVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo headVo = resVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    ToastShow(headVo.getMsg());
                    // An isHead of 1 means the header list, and any other value means the main
                    // list. The row is removed only after the server reports success.
                    if(isHead==1){
                        headAdapter.remove(position);
                        headAdapter.notifyDataSetChanged();
                    }else {
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    // Other subscribers get this event, and so does this fragment through
                    // upDymicVo, which reloads page 1.
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(getContext(), headVo.getMsg());
                }
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                isClick = false;
            }
        });
    }


    /**
     * 上架商品调整位置
     */
    private void httpMoveupgood(final int oldPosit, final int tarPosit) {

        Map<String, Object> map = new HashMap<>();
        // The target good comes from the header list at tarPosit, and the moved good comes from
        // the main list at oldPosit. Both indexes must be valid in their own lists, or get throws.
        map.put("beGoodId", headAdapter.getData().get(tarPosit).getId());
        map.put("goodId", adapter.getData().get(oldPosit).getId());
        HttpUtils.okPost(getContext(), Constants.URL_GOOD_MOVEUPGOOD, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                Log.d("DymicDtlActivity", json);
                _ResponseVo resVo = JsonUtil.getObject(json, _ResponseVo.class);
                _ResponseHeadVo headVo = resVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {

                    MyGoodsVo tempGood=new MyGoodsVo();
                    // Keeps the header item so it can be written into the main list after its slot
                    // is overwritten on the next line.
                    tempGood=headAdapter.getData().get(tarPosit);

                    // Swaps the two goods between the lists, so the header slot and the main-list
                    // slot exchange places to match the server-side move.
                    headAdapter.getData().set(tarPosit,adapter.getData().get(oldPosit));
                    adapter.getData().set(oldPosit,tempGood);

                    headAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(getContext(), headVo.getMsg());
                }
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                isClick = false;
            }
        });
    }

    /*-----------------------------------------其他方法---------------------------------------*/
    @Subscribe
    public void upDymicVo(RefresVo refresVo) {
        // Receives the RefresVo posted after a take-down, and from any other poster, and reloads
        // the list from page 1.
        currPage = 1;
        httpList(currPage);
    }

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
        // The unregister below must stay paired with the register in initView, so a destroyed
        // fragment no longer receives events.
        super.onDestroy();
        //所有的注册 都要有一个取消
        EventBus.getDefault().unregister(this);
    }
}
