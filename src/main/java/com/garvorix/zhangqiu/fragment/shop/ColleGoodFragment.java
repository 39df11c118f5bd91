/*
 * Shows the user's collected goods as a two-column grid that loads page by page and supports
 * pull-to-refresh, delete and opening an item. initView binds the views, registers for EventBus
 * and wires up the adapter; initData then asks for page 1. httpList posts a page number and size.
 * A first page replaces the list and switches between the grid and an empty-state layout, while
 * later pages are appended and tell the adapter whether to keep loading. The page counter is
 * shared by refresh, load-more, the error rollback and the RefresVo event. A delete flag lets only
 * one delete run at a time.
 */
package com.garvorix.zhangqiu.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.adapter.ColleGoodsAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.MyGoodsListVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ColleGoodFragment extends BaseFragment {

    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    /**
     * Sent as the request's count and also given to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Holds the last page asked for: refresh sets it to 1, load-more raises it before the request,
     * and a failed load-more lowers it again.
     */
    private int currPage = 1;
    private ColleGoodsAdapter adapter;
    /**
     * Set when a delete request starts; both callbacks of that request clear it.
     */
    private boolean isClick = false;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_colle_good);
        // initAdapter uses the bound fields, so binding has to come before it.
        ButterKnife.bind(this, mView);
        // Paired with the unregister call in onDestroy; events arrive in upDymicVo.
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
                // Going back to page 1 makes the response replace the list rather than add to it.
                currPage = 1;
                httpList(currPage);
            }
        });

        adapter = new ColleGoodsAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currPage++;
                httpList(currPage);
            }
        });
        // Footer shown while a page loads, with its SVGA animation started once here.
        View loadView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loading_svga_iv = (SVGAImageView) loadView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), loading_svga_iv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadView);

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del_iv:
                        // Further taps on delete are ignored while a delete is still waiting for
                        // its response.
                        if (isClick) {
                            break;
                        }
                        isClick = true;
                        // The position is captured now, and a successful response removes the item
                        // at this same index.
                        httpOperategood(ColleGoodFragment.this.adapter.getItem(position), position);
                        break;
                    case R.id.good_item_cl:
                        Intent intent = new Intent(getContext(), GoodsDtlActivity.class);
                        // The item is cast to Serializable to travel as the "MyGoodsVo" extra to
                        // the detail screen.
                        intent.putExtra("MyGoodsVo", (Serializable) ColleGoodFragment.this.adapter.getData().get(position));
                        startActivity(intent);
                        break;
                }
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        good_rv.setLayoutManager(gridLayoutManager);
        // Two spans with two spacing dimensions, matching the two-column GridLayoutManager.
        good_rv.addItemDecoration(new GridItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.x13), getResources().getDimensionPixelSize(R.dimen.x26)));
        good_rv.setAdapter(adapter);
    }

    /**
     * The parameter hides the field, so the callbacks see the page this request was made for, even
     * if the field changes later.
     */
    private void httpList(final int currPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);
        HttpUtils.okPost(getActivity(), Constants.URL_godOperation_collectGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("ColleGoodFragment", s);
                _ResponseVo _responseVo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // A result code of "1" means success; any other code shows the server message and
                // runs the same cleanup as a failed request.
                if (res_hd.getRes_code().equals("1")) {
                    MyGoodsListVo objectFromObject = JsonUtil.getObjectFromObject(_responseVo.getRes_bd(), MyGoodsListVo.class);
                    // A first page comes from initial load, refresh or the RefresVo event, so it
                    // stops the spinner and replaces all data.
                    if (currPage == 1) {
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.getData().addAll(objectFromObject.getList());
                        adapter.notifyDataSetChanged();
                        if (adapter.getData().size() == 0) {
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        } else {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.getData().addAll(objectFromObject.getList());
                        // With a total count of 25 and pages of 10, page 2 leaves 20 < 25 so
                        // load-more stays on; page 3 leaves 25, which is not less, so load-more is
                        // turned off.
                        if (adapter.getData().size() < objectFromObject.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                    // Passes a null exception, since no exception occurred here.
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The spinner is stopped; a failed load-more gives its page number back.
                dymic_srl.setRefreshing(false);
                // The page is only given back if no refresh has reset the counter meanwhile. For
                // example, a failed page 3 with the field still at 3 drops it to 2, so the next
                // load-more asks for 3 again.
                if (currPage > 1 && ColleGoodFragment.this.currPage == currPage) {
                    ColleGoodFragment.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /***
     * 删除收藏的商品
     *
     */
    private void httpOperategood(MyGoodsVo vo, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", vo.getGoodId());
        map.put("id", vo.getId());
        HttpUtils.okPost(getContext(), Constants.URL_godOperation_delCollect, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("ColleGoodFragment", s);
                _ResponseVo object = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo headVo = object.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    ToastShow(headVo.getMsg());
                    // Removes the item at the index captured at click time, not by looking for the
                    // item itself.
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(getContext(), headVo.getMsg());
                }
                // Cleared whatever the result code, so another delete can be tried.
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                isClick = false;
            }
        });
    }

    @Subscribe
    public void upDymicVo(RefresVo vo) {
        // Any RefresVo event reloads from the first page, replacing the shown list.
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
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
