/*
 * Shows one month of list entries fetched with type "1", page by page, with pull-to-refresh,
 * load-more on scroll, a month picker and a tap-through to ZhangDanDtlActivity. initView binds the
 * views, registers for EventBus, builds the adapter and sets the current month, and initData asks
 * for the first page. Pull-to-refresh, a RefresVo event and a month picked in TimePopup each reset
 * currPage to 1 and call httpList, while load-more raises currPage first. httpList's callbacks
 * replace the list on page 1, append on later pages, and give the page number back on failure, so
 * currPage and data are the state every request reads.
 */
package com.garvorix.zhangqiu.fragment.shop.zhangdan;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanDtlActivity;
import com.garvorix.zhangqiu.adapter.ChongzhiAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChongzhiListVo;
import com.garvorix.zhangqiu.model.response.ChongzhiVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.view.popup.TimePopup;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChongzhiFragment extends BaseFragment{
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.time_tv)
    TextView time_tv;
    @Bind(R.id.sum_tv)
    TextView sum_tv;

    /**
     * Page-1 replies replace its data list in place; later pages are added to the same list.
     */
    private ChongzhiAdapter adapter;
    /**
     * Sent as "count" and also given to openLoadMore, so the adapter's page size and the request's
     * page size agree.
     */
    private int pageSize = 10;
    /**
     * Page of the newest request: set to 1 on reset, raised by load-more and lowered again by
     * onError when that page fails.
     */
    private int currPage = 1;
    private boolean isClick = false;
    /**
     * Year and month joined by "-"; httpList splits it, so it must contain a "-" before the first
     * request.
     */
    private String data = "";
    /**
     * Text shown in time_tv for the same month as data.
     */
    private String dataStr = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chongzhi);
        // Views are bound here so initAdapter can use dymic_srl and good_rv right after.
        ButterKnife.bind(this, mView);
        // Paired with unregister in onDestroy; until then RefresVo events reach upDymicVo.
        EventBus.getDefault().register(this);
        initAdapter();
        // Both strings come from the same moment: one format for the request, the other for
        // display.
        data = CalendarUtil.getTimeString(new Date(), CalendarUtil.STR_FOMATER_DATA_TIME8);
        dataStr = CalendarUtil.getTimeString(new Date(), CalendarUtil.STR_FOMATER_DATA_TIME9);
        time_tv.setText(dataStr);
    }

    @Override
    protected void initData() {
        // Asks for page currPage, which starts at 1.
        httpList(currPage);
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }

    private void initAdapter() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the reply replaces the list instead of
                // being appended.
                currPage = 1;
                httpList(currPage);
            }
        });

        adapter = new ChongzhiAdapter(null);
        adapter.openLoadMore(pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);
            }
        });
        // Footer shown while a page loads; its SVGA animation is started here, before the view is
        // given to the adapter.
        View footLoadView =  LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view,null,false);
        SVGAImageView svgaImageView = (SVGAImageView)footLoadView.findViewById(R.id.loading_svga_iv);
        SvgaUtils au = new SvgaUtils(getActivity() ,svgaImageView);
        au.initAnimator();
        au.startAnimator("rv_load");
        adapter.setLoadingView(footLoadView);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.good_item_cl:
                        // position indexes adapter.getData(), the same list httpList fills.
                        ChongzhiVo good = adapter.getData().get(position);
                        Intent intent = new Intent(getContext(), ZhangDanDtlActivity.class);
                        // id is sent as a String and moneyType as getMoneyType returns it, under
                        // the extra keys "id" and "moneyType".
                        intent.putExtra("id", String.valueOf(good.getId()));
                        intent.putExtra("moneyType", good.getMoneyType());
                        startActivity(intent);
                        break;
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(linearLayoutManager);
        good_rv.setAdapter(adapter);
    }

    private void httpList(final int thisPage) {
        Map<String,Object> params = new HashMap();
        params.put("count",pageSize);
        params.put("page",thisPage);
        params.put("type", "1");
        // Example: data "2023-7" sends year "2023" and mouth "7"; a data string without "-" makes
        // the [1] index throw.
        params.put("year", data.split("-")[0]);
        params.put("mouth", data.split("-")[1]);
        HttpUtils.okPost(getActivity(), Constants.URL_USERACCOUNTDETAILED_LIST, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("MyGoodsFragment" , s);
                // The reply is parsed into a header (res_hd) and a body (res_bd); only res_code
                // "1" is taken as success.
                _ResponseVo vo = JsonUtil.getObject(s , _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                if(head.getRes_code().equals("1") ){
                    ChongzhiListVo chongzhiListVo = JsonUtil.getObjectFromObject(vo.getRes_bd() , ChongzhiListVo.class);
                    // onDestroyView unbinds and nulls the fields, so a reply arriving after the
                    // view is gone stops here.
                    if(dymic_srl == null) return;
                    // thisPage is fixed when the request is sent and does not follow later changes
                    // to currPage.
                    if(thisPage == 1) {
                        // Load-more is turned back on because an earlier last page or failure
                        // turned it off through notifyDataChangedAfterLoadMore(false).
                        adapter.openLoadMore(pageSize,true);
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.getData().addAll(chongzhiListVo.getList());
                        adapter.notifyDataSetChanged();
                        // An empty first page hides the list and shows zan_zanwu_cl in its place.
                        if(adapter.getData().size() == 0) {
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        }else {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    }else {
                        // A load-more reply whose page is no longer current, e.g. after a refresh
                        // reset currPage to 1, is dropped so its rows are not appended.
                        if(thisPage != currPage) return;
                        adapter.getData().addAll(chongzhiListVo.getList());
                        // Example: count 25 with page size 10; page 2 brings the list to 20, below
                        // 25, so more may load; page 3 brings it to 25 and load-more is switched
                        // off.
                        if(adapter.getData().size() < chongzhiListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                }else {
                    // A res_code other than "1" shows the server message, then is handled
                    // as a failed request.
                    ToastUtils.ToastMessage(getActivity(),head.getMsg());
                    onError(call, response, null);
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // The spinner is stopped; a failed load-more gives its page number back.
                if(dymic_srl == null) return;
                dymic_srl.setRefreshing(false);
                // Example: page 3 fails while currPage is 3, so currPage goes back to 2 and the
                // next load-more asks for 3 again; a failed page 1 leaves currPage at 1.
                if (thisPage > 1 && currPage == thisPage) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }


    @Subscribe
    public void upDymicVo(RefresVo vo) {
        // Any RefresVo posted on the default EventBus reloads page 1 of the month shown.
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
        // Registration outlives onDestroyView, so an event can start a request with the views
        // unbound; its callbacks then stop at the dymic_srl null check.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binds to the view returned by the base class; initView binds to mView as well.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the dymic_srl null checks in httpList's callbacks rely on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.time_ib, R.id.time_tv})
    public void onViewClicked(View view) {
        // time_ib and time_tv share one case, so both open the same month picker.
        switch (view.getId()) {
            case R.id.time_ib:
            case R.id.time_tv:
                TimePopup timePopup = new TimePopup(getActivity(), new TimePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(TimePopup liveCommentPopup, String msg,String month,String type) {
                        // The picked month is shown and sent with the request from page 1.
                        data = msg + "-" +month;
                        // Example: msg "2023" and month "7" give data "2023-7" for requests, while
                        // dataStr is only the text put in time_tv.
                        dataStr = msg + "年" + month + "月";
                        time_tv.setText(dataStr);
                        currPage = 1;
                        httpList(currPage);
                    }
                });
                // The list reloads only when the picker calls onSendClick; closing it without that
                // keeps the current month.
                timePopup.showReveal();
                break;
        }
    }

}
