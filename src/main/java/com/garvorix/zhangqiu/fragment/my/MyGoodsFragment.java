/*
 * Shows the user's goods: the first three goods of page one fill a vertical head list that sits as
 * a header above a two-column grid holding the rest, and the grid pages further on scroll. Every
 * reload path sets currPage to 1 and calls httpList, which rebuilds both adapters for page one,
 * appends to the grid for later pages, and rolls the page counter back when a later page fails.
 * Tapping a head slot opens the goods detail, opens GoodAddActivity with the slot's openId, or
 * fetches that slot's usable tickets and pays with one through a dialog before reloading. A grid
 * good can be moved into a head slot, and once the server accepts, the two items swap places
 * locally.
 */
package com.garvorix.zhangqiu.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodAddActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.activity.home.shop.OpenGoodsActivity;
import com.garvorix.zhangqiu.adapter.MyGoodsAdapter;
import com.garvorix.zhangqiu.adapter.MyGoodsHeadAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChuTDtlVo;
import com.garvorix.zhangqiu.model.response.MyGoodsListVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.garvorix.zhangqiu.view.popup.ChuTicketDialog;
import com.garvorix.zhangqiu.view.popup.GoodChangePopup;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Of the clicks routed through onClick, only add_good_btn_head does anything. The fragment
 * receives RefresVo events from EventBus between initView and onDestroyView.
 */
public class MyGoodsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Grid of goods that follow the head's three. ButterKnife fills this field and clears it again
     * in onDestroyView.
     */
    @Bind(R.id.good_rv)
    RecyclerView good_rv;

    /**
     * Holds the head slots, filled only by page one of httpList and changed by httpMoveupgood's
     * swap. A slot's index plus one is the openId sent to the server, so slot 0 is openId 1.
     */
    private MyGoodsHeadAdapter headAdapter;
    private MyGoodsAdapter adapter;
    private RecyclerView good_head_rv;
    private View footView;

    /**
     * Sent as "count" in list and ticket requests. Page one gives three goods to the head, so
     * pageSize - 3 = 7 are left for the grid.
     */
    private int pageSize = 10;
    /**
     * Last grid page asked for. Load-more raises it before the request, and httpList's onError
     * lowers it again if that page fails.
     */
    private int currPage = 1;
    /**
     * Cleared to false when a move request finishes, whether it succeeds or fails.
     */
    private boolean isClick = false;


    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_my_goods);
        ButterKnife.bind(this, mView);
        // Paired with unregister in onDestroyView, so each recreated view registers exactly once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // The adapters must exist before httpList, because its success callback writes straight
        // into both of them.
        initAdapter();
        currPage = 1;
        httpList(currPage);
    }

    /**
     * Any posted RefresVo reloads from page one; nothing is read from the event itself.
     */
    @Subscribe
    public void upDymicVo(RefresVo vo) {
        currPage = 1;
        httpList(currPage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page one each time the fragment is shown again.
        if (!hidden) {
            currPage = 1;
            httpList(currPage);
        }
    }
    public void refresh() {
        currPage = 1;
        httpList(currPage);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from page one each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            currPage = 1;
            httpList(currPage);
        }
    }


    /**
     * Lets a parent switch the grid's nested scrolling back on; initAdapter switches it off.
     */
    public void setRvEnable(boolean boo) {
        good_rv.setNestedScrollingEnabled(boo);
    }


    private void initAdapter() {
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.head_my_goods, null, false);
        good_head_rv = (RecyclerView) topView.findViewById(R.id.good_head_rv);
        // Nested scrolling is off so the head list scrolls together with the grid it is a header
        // of.
        good_head_rv.setNestedScrollingEnabled(false);
        initHeadAdapter();

        // Starts empty; httpList supplies the data.
        adapter = new MyGoodsAdapter(null);
        adapter.addHeaderView(topView);
        // The first argument is 7, matching the grid's share of a ten-item first page.
        adapter.openLoadMore(pageSize - 3, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for the next page; on failure httpList's onError puts currPage back.
                currPage++;
                httpList(currPage);
            }
        });
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView rv_load_view = (SVGAImageView) loadingView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), rv_load_view);
        svgaUtils.initAnimator();
        // Starts the "rv_load" SVGA animation once, on the view that becomes the adapter's
        // load-more indicator.
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadingView);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_item_cl:
                        Intent intent = new Intent(getContext(), GoodsDtlActivity.class);
                        // Reads from the fragment's grid adapter by name, because the callback's
                        // own adapter parameter hides that field.
                        intent.putExtra("MyGoodsVo", (Serializable) MyGoodsFragment.this.adapter.getData().get(position));
                        startActivity(intent);
                        break;
                    case R.id.down_tv:
                        Intent intent1 = new Intent(getContext(), GoodAddActivity.class);
                        // Grid items always open GoodAddActivity with openId 3, whichever item was
                        // tapped.
                        intent1.putExtra("openId", 3);
                        startActivity(intent1);
                        break;
                    case R.id.up_move_btn:
                        // The popup lists the head goods; posit is the head slot picked there, and
                        // position is the grid item tapped here.
                        new GoodChangePopup(getActivity(), new GoodChangePopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(GoodChangePopup popup, View view, int posit) {
                                popup.dismiss();
                                switch (view.getId()) {
                                    case  R.id.up_move_btn:
                                        httpMoveupgood(position, posit);
                                        break;

                                }


                            }
                        }, headAdapter.getData()).showReveal();

                        break;


                }

            }
        });
        good_rv.setNestedScrollingEnabled(false);
        // Two columns, and the decoration is built for 2 columns to match.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.x10), getResources().getDimensionPixelSize(R.dimen.x20));
        good_rv.addItemDecoration(gridItemDecoration);
        good_rv.setLayoutManager(layoutManager);
        good_rv.setAdapter(adapter);
    }

    public void initHeadAdapter() {
        headAdapter = new MyGoodsHeadAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        headAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.add_good_btn:
                        Intent intent = new Intent(getContext(), GoodAddActivity.class);
                        intent.putExtra("openId", 3);
                        startActivity(intent);
                        break;
                    case R.id.down_tv:
                        Intent intent1 = new Intent(getContext(), GoodAddActivity.class);
                        // Head slots map to openIds 1 to 3 by index, so the slot at index 1 opens
                        // with openId 2.
                        intent1.putExtra("openId", position + 1);
                        startActivity(intent1);
                        break;
                    case R.id.good_good_cl:
                        MyGoodsVo myGoodsVo = headAdapter.getData().get(position);
                        // With day 0 the slot first looks up usable tickets; with any other day it
                        // opens the detail page.
                        if (myGoodsVo.getDay() == 0) {
                            httpQueryTicket(position + 1);
                        } else {
                            Intent intent2 = new Intent(getContext(), GoodsDtlActivity.class);
                            intent2.putExtra("MyGoodsVo", (Serializable) headAdapter.getData().get(position));
                            startActivity(intent2);
                        }

                        break;
                    case R.id.good_add_cl:
                        Intent intent3 = new Intent(getContext(), GoodAddActivity.class);
                        intent3.putExtra("openId", position + 1);
                        startActivity(intent3);
                        break;
                    case R.id.good_posit_cl:
                        httpQueryTicket(position + 1);
                        break;
                    case R.id.time_tv:
                        MyGoodsVo myGoodsVo2 = headAdapter.getData().get(position);
                        // With day above 7 the tap is ignored; from 7 down it looks up tickets for
                        // the slot, so day 8 does nothing and day 3 queries openId position + 1.
                        if (myGoodsVo2.getDay() > 7) return;
                        httpQueryTicket(position + 1);
                        break;

                }
            }
        });
        good_head_rv.setLayoutManager(layoutManager);
        good_head_rv.setAdapter(headAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_good_btn_head:
                Intent intent = new Intent(getActivity(), GoodAddActivity.class);
                intent.putExtra("openId", 3);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * i is the openId of a head slot (1 to 3). The first ticket page goes out with it as "page".
     */
    private void httpQueryTicket(int i) {
        // Asks for the first ticket page of pageSize entries for openId i.
        Map sendMap = new HashMap();
        sendMap.put("count", pageSize);
        sendMap.put("page", 1);
        sendMap.put("openId", i);
        HttpUtils.okPost(getActivity(), Constants.url_openGoodRecord_tkList, sendMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("MyGoodsFragment", response);
                _ResponseVo response_vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = response_vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {

                    ChuTDtlVo chuTDtlVo = JsonUtil.getObjectFromObject(response_vo.getRes_bd(), ChuTDtlVo.class);
                    if (chuTDtlVo.getList().size() > 0) {
                        // Preselects the first ticket so the dialog opens with a choice already
                        // made.
                        chuTDtlVo.getList().get(0).setSel(true);
                        new ChuTicketDialog(getContext(), "可用优惠券", "确认使用", new ChuTicketDialog.CancelClick() {
                            @Override
                            public void onCancelClick(ChuTicketDialog dialog) {

                            }
                        }, new ChuTicketDialog.ComitClick() {
                            @Override
                            public void onComitClick(ChuTicketDialog dialog, ChuTDtlVo.ListBean listBean) {
                                // Pays with the chosen ticket for the same openId, then closes the
                                // dialog.
                                httpTicket(listBean, i);
                                dialog.dismiss();
                            }
                        }, chuTDtlVo.getList()).showReveal();
                    } else {
                        // Without tickets, opens OpenGoodsActivity with the zero-based slot index,
                        // so openId 2 gives index 1.
                        Intent intent = new Intent(getContext(), OpenGoodsActivity.class);
                        intent.putExtra("index", i - 1);
                        startActivity(intent);

                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

            }


        });
    }

    /**
     * Pays with the chosen ticket for the given openId. On success it shows the server message and
     * reloads from page one so the head shows the new state; otherwise it only shows the message.
     */
    private void httpTicket(ChuTDtlVo.ListBean listBean, int openId) {
        Map sendMap = new HashMap();
        sendMap.put("tbId", listBean.getId());
        sendMap.put("openId", openId);
        HttpUtils.okPost(getContext(), Constants.url_openGoodRecord_payTicket, sendMap, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("ChuTicketDialog", response);
                _ResponseVo response_vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = response_vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                    refresh();
                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {

            }
        });

    }

    /**
     * The currPage parameter hides the field. Callbacks use the page this request asked for, and
     * MyGoodsFragment.this.currPage is the live counter.
     */
    private void httpList(int currPage) {
        Map sendMap = new HashMap();
        sendMap.put("count", pageSize);
        sendMap.put("page", currPage);
        HttpUtils.okPost(getActivity(), Constants.URL_GOOD_queryByMyUserId, sendMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("MyGoodsFragment", response);
                _ResponseVo response_vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = response_vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    MyGoodsListVo goodsListVo = JsonUtil.getObjectFromObject(response_vo.getRes_bd(), MyGoodsListVo.class);
                    // Page one replaces both lists and does not append to them.
                    if (currPage == 1) {
                        headAdapter.getData().clear();
                        adapter.getData().clear();
                        int size = goodsListVo.getList().size();
                        // the first three goods fill the head slots, the rest go to the grid
                        List<MyGoodsVo> myGoodsVos = goodsListVo.getList().subList(0, 3);
                        headAdapter.getData().addAll(myGoodsVos);
                        boolean show = true;
                        for (MyGoodsVo myGoodsVo : myGoodsVos) {
                            // The add button shows only when all three head goods have showType
                            // "2"; any other value on one of them hides it.
                            if (!myGoodsVo.getShowType().equals("2")) show = false;
                        }
                        headAdapter.setShowAddBtn(show);
                        adapter.getData().addAll(goodsListVo.getList().subList(3, size));
                        // Load-more is opened again, because the previous list may have ended it.
                        adapter.openLoadMore(pageSize - 3, true);
                        adapter.notifyDataSetChanged();
                        headAdapter.notifyDataSetChanged();
                    } else {
                        adapter.openLoadMore(pageSize - 3, true);
                        // Later pages go to the grid alone; the head keeps its three.
                        adapter.getData().addAll(goodsListVo.getList());
                        // Paging goes on while the grid holds fewer items than count, which is
                        // the number of goods after the head's three.
                        if (adapter.getData().size() < goodsListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }

                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                    // A refused page takes the same rollback path as a network failure. The null
                    // exception is not read there.
                    onError(call, response1, null);
                }

            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                // Rolls back only for a failed later page, and only if no reload has reset the
                // counter since. For example, load-more raises currPage from 2 to 3, page 3 fails,
                // currPage goes back to 2, and load-more stops for now.
                if (currPage > 1 && MyGoodsFragment.this.currPage == currPage) {
                    MyGoodsFragment.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }


        });
    }

    /**
     * position indexes the grid and posit indexes the head. Both ids are read before the request,
     * and the same indices are reused for the swap when it succeeds.
     */
    private void httpMoveupgood(int position, int posit) {
        Map sendMap = new HashMap();
        sendMap.put("beGoodId", headAdapter.getData().get(posit).getId());
        sendMap.put("goodId", adapter.getData().get(position).getId());
        HttpUtils.okPost(getContext(), Constants.URL_GOOD_MOVEUPGOOD, sendMap, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("DymicDtlActivity", response);
                _ResponseVo response_vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo res_hd = response_vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    MyGoodsVo myGoodsVo = new MyGoodsVo();
                    // swap the moved good with the head slot it replaces
                    MyGoodsVo myGoodsVo1 = headAdapter.getData().get(posit);
                    // After the swap the grid good sits in head slot posit and the old head good
                    // sits at grid position, so nothing is reloaded. For example, moving grid item
                    // 4 into slot 1 swaps head[1] and grid[4].
                    headAdapter.getData().set(posit, adapter.getData().get(position));
                    adapter.getData().set(position, myGoodsVo1);
                    headAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
                }
                isClick = false;
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                isClick = false;
            }
        });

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
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ButterKnife on the view that the base class returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears good_rv, and unregistering stops RefresVo events once the view is gone.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


}
