/*
 * Shows the user's goods from the shelves-list endpoint in a paged, pull-to-refresh RecyclerView,
 * with an empty-state layout when page 1 comes back empty. initView binds the views, registers
 * with EventBus and builds the adapter; initData then loads page 1 and a short popup list.
 * Refresh, load-more and a RefresVo event all go through httpList, which shares the currPage field
 * with its callbacks to drop stale pages and roll back failed ones. Row buttons send an up-shelf,
 * operate or detail request; the first two remove the row on success, and the up-shelf call posts
 * RefresVo, which reloads this list through upDymicVo.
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
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodAddActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.adapter.DownGoodAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.GoodsDtlVo;
import com.garvorix.zhangqiu.model.response.GoodsVo;
import com.garvorix.zhangqiu.model.response.MyGoodsListVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownGoodFragment extends BaseFragment {

    /**
     * Package-private so the generated binder in this package can assign them; they are null
     * before binding and after unbind.
     */
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;

    /**
     * Items asked for per request, and the page size handed to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Last page requested; refresh, load-more and the reply callbacks all read or change it, and
     * replies compare against it to spot stale pages.
     */
    private int currPage = 1;
    private DownGoodAdapter adapter;
    /**
     * Cleared after each operate or up-shelf reply, whether it succeeds or fails.
     */
    private boolean isClick = false;
    /**
     * Holds at most three items, taken from page 1 of the popup query.
     */
    private List<MyGoodsVo> popupData = new ArrayList<MyGoodsVo>();

    @Override
    protected void initArgs(Bundle bundle) { }



    @Override
    protected void initView(Bundle savedInstanceState) {
        // The view must be set and bound before initAdapter runs, because it touches dymic_srl and
        // good_rv.
        setContentView(R.layout.fragment_up_good);
        ButterKnife.bind(this, mView);
        // Pairs with unregister in onDestroy; it is what lets upDymicVo receive RefresVo posts.
        EventBus.getDefault().register(this);
        initAdapter();
    }

    @Override
    protected void initData() {
        // currPage is 1 here, so the reply replaces the list and sets the empty-state view.
        httpList(currPage);
        httpPopupList(1);
    }

    private void initAdapter() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes httpList's reply replace the data instead of appending to
                // it.
                currPage = 1;
                httpList(currPage);
            }
        });
        adapter = new DownGoodAdapter(null);
        // Load-more stays on until a reply reports that every item has been loaded.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);
            }
        });
        // The inflated row shows an SVGA animation that is started at once, and the adapter uses
        // it as its load-more footer.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView iv = (SVGAImageView) contentView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), iv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(contentView);
        // Every action takes the item at the clicked position. The remove calls later look that
        // item up again, since rows may shift before the reply comes back.
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.up_move_btn:
                        httpUpgood(DownGoodFragment.this.adapter.getItem(position), position);
                        break;

                    case R.id.down_btn:
                        // The type string is passed through to the operate request as given.
                        httpOperategood(DownGoodFragment.this.adapter.getItem(position), position, "0");
                        break;

                    case R.id.edit_btn:
                        // Edit first fetches the full detail; the editor screen opens only from a
                        // successful reply.
                        httpGooddetail(DownGoodFragment.this.adapter.getItem(position));
                        break;

                    case R.id.good_item_cl:
                        // Opens the detail screen with the row's item as a Serializable extra,
                        // without any network call.
                        Intent intent = new Intent(getContext(), GoodsDtlActivity.class);
                        intent.putExtra("MyGoodsVo", (Serializable) DownGoodFragment.this.adapter.getData().get(position));
                        startActivity(intent);
                        break;

                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(manager);
        good_rv.setAdapter(adapter);
    }

    /**
     * Fetches the given page of the user's goods and, only when that page is 1, keeps up to its
     * first three items in popupData; for other pages nothing is stored, and errors are ignored.
     */
    private void httpPopupList(int currPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);
        HttpUtils.okPost(getActivity(), Constants.URL_GOOD_queryByMyUserId, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyGoodsFragment",body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    MyGoodsListVo listVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), MyGoodsListVo.class);
                    if (currPage == 1) {
                        popupData.clear();
                        // A list of 5 keeps items 0 to 2; a list of 2 keeps both.
                        if(listVo.getList().size()>3){
                            popupData.addAll(listVo.getList().subList(0,3));
                        }else{
                            popupData.addAll(listVo.getList());
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception error) { }
        });
    }

    /**
     * The parameter shadows the field: it is the page this request was made for, while
     * DownGoodFragment.this.currPage is the page asked for most recently.
     */
    private void httpList(int currPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);
        HttpUtils.okPost(getActivity(), Constants.URL_good_shelvesGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyGoodsFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                // Only code "1" counts as success; any other code shows the server message and
                // then takes the same path as a network error.
                if (headVo.getRes_code().equals("1")) {
                    MyGoodsListVo listVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), MyGoodsListVo.class);
                    // Replies that arrive after the views are unbound are dropped.
                    if(dymic_srl == null) return;
                    if (currPage == 1) {
                        dymic_srl.setRefreshing(false);
                        // Page 1 replaces the whole data list in place, then reopens load-more,
                        // which an earlier last page may have closed.
                        adapter.getData().clear();
                        adapter.getData().addAll(listVo.getList());
                        adapter.openLoadMore(pageSize, true);
                        adapter.notifyDataSetChanged();
                        if(adapter.getData().size() == 0){
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        }else{
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    } else {
                        // A later page whose number no longer matches the field is stale, e.g.
                        // page 3 arriving after a pull-to-refresh reset the field to 1, and it is
                        // dropped so it cannot append to the fresh list.
                        if (currPage != DownGoodFragment.this.currPage) return;
                        adapter.getData().addAll(listVo.getList());
                        // Load-more stays open while fewer items are held than the server's total
                        // count: with count 25 and pages of 10, page 2 leaves 20 and keeps it
                        // open, and page 3 reaches 25 and closes it.
                        if(adapter.getData().size() < listVo.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else{
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), headVo.getMsg());
                    // Passing null as the error reuses the spinner stop and page rollback in
                    // onError.
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                // A failed page-1 request must still stop the refresh spinner. A failed load-more
                // gives its page number back.
                if(dymic_srl == null) return;
                dymic_srl.setRefreshing(false);
                // If page 3 fails while the field is still 3, the field falls back to 2 so the
                // next load-more asks for 3 again, and load-more is closed for now; a failure for
                // a page the field has moved past changes nothing.
                if (currPage > 1 && DownGoodFragment.this.currPage == currPage) {
                    DownGoodFragment.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    //下架商品 上架商品
    private void httpOperategood(MyGoodsVo myGoodsVo, int position, String type) {
        // Sends the item's id together with the type string; on success the row is removed, and
        // isClick is cleared on every outcome.
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", myGoodsVo.getId());
        map.put("type", type);
        HttpUtils.okPost(getContext(), Constants.URL_GOOD_OPERATEGOOD, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("DymicDtlActivity",body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    ToastShow(headVo.getMsg());
                    // The item leaves this list after the server accepts the change. Its position
                    // is looked up again, because rows may have shifted since the click.
                    int index = adapter.getData().indexOf(myGoodsVo);
                    if (index >= 0) adapter.remove(index);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(getContext(), headVo.getMsg());
                }
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                isClick = false;
            }
        });

    }


    //上架商品
    private void httpUpgood(MyGoodsVo myGoodsVo, int position) {
        // Works like httpOperategood without a type, but on success it also posts a RefresVo,
        // which reaches upDymicVo here and any other registered subscriber, so this list is
        // reloaded from page 1 right after the local removal.
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", myGoodsVo.getId());
        HttpUtils.okPost(getContext(), Constants.URL_GOOD_upGood, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("DymicDtlActivity",body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    ToastShow(headVo.getMsg());
                    int index = adapter.getData().indexOf(myGoodsVo);
                    if (index >= 0) adapter.remove(index);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new RefresVo());
                } else {
                    ToastUtils.ToastMessage(getContext(), headVo.getMsg());
                }
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception error) {
                isClick = false;
            }
        });
    }


    //商品详情
    private void httpGooddetail(MyGoodsVo myGoodsVo) {
        // Fetches the item's full detail and opens GoodAddActivity with it and an openId of -1; a
        // failed request does nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("goodId",myGoodsVo.getId());

        HttpUtils.okPost(getActivity(), Constants.URL_GOOD_GOODDETAIL, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("GoodsDtlActivity",body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo headVo = responseVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    GoodsVo goodsVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(),GoodsVo.class);
                    GoodsDtlVo dtlVo = goodsVo.getGoodDetail();
                    Intent intent = new Intent(getActivity(),GoodAddActivity.class);
                    intent.putExtra("GoodsDtlVo",dtlVo);
                    intent.putExtra("openId",-1);
                    startActivity(intent);

                } else {
                    ToastUtils.ToastMessage(getActivity(), headVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception error) {}
        });
    }

    @Subscribe
    public void upDymicVo(RefresVo refresVo) {
        currPage = 1;
        httpList(currPage);
        httpPopupList(1);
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
        // Matches the register in initView, so the bus keeps no reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
