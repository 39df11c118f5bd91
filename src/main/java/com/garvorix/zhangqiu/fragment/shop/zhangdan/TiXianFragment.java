/*
 * Shows one month's paged list of account entries for request type "2" in a pull-to-refresh
 * RecyclerView, with an empty-state layout when the first page has no rows. The chosen month is
 * held in data, which is sent as year and mouth, and in dataStr, which is shown in time_tv.
 * initView sets both from the current date, and the TimePopup opened from time_tv or time_ib
 * replaces them. Every load goes through httpList. Refresh, the month picker and a RefresVo event
 * reset currPage to 1, while the adapter's load-more raises it. The callbacks compare their page
 * with currPage to drop stale results and to undo a failed load-more.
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

public class TiXianFragment extends BaseFragment {
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;

    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.time_tv)
    TextView time_tv;
    @Bind(R.id.sum_tv)
    TextView sum_tv;

    private ChongzhiAdapter adapter;

    /**
     * Rows asked for per request. The same value is the page size handed to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * Page of the latest request, starting at 1. The response callbacks read this field to tell
     * whether their own page is still current.
     */
    private int currPage = 1;
    private boolean isClick = false;
    /**
     * Year and month joined by "-". httpList splits it, so it must contain "-" before the first
     * request; for "" the [1] index throws ArrayIndexOutOfBoundsException.
     */
    private String data = "";
    /**
     * Human-readable form of the same month, shown in time_tv.
     */
    private String dataStr = "";

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_chongzhi);
        // The @Bind fields are filled here, before initAdapter and setText below use them.
        ButterKnife.bind(this, mView);
        // Stays registered until onDestroy, so a RefresVo event can reload page 1 at any point in
        // between.
        EventBus.getDefault().register(this);
        initAdapter();
        // Both strings come from the current date in two formats. data must be set before
        // initData's request reads it.
        data = CalendarUtil.getTimeString(new Date(), CalendarUtil.STR_FOMATER_DATA_TIME8);
        dataStr = CalendarUtil.getTimeString(new Date(), CalendarUtil.STR_FOMATER_DATA_TIME9);
        time_tv.setText(dataStr);
    }

    @Override
    protected void initData() {
        // Relies on initView having already set data and created the adapter.
        httpList(currPage);
    }


    private void initAdapter() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 also makes any load-more response still in flight see a
                // changed page, so that response is dropped.
                currPage = 1;
                httpList(currPage);
            }
        });
        // Starts with no rows. httpList fills getData() directly and then notifies the adapter.
        adapter = new ChongzhiAdapter(null);
        // Turns on load-more with pageSize as the page size. Page-1 responses call this again to
        // reopen load-more after a last page closed it.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);
            }
        });
        // Footer shown while a further page loads. It is inflated with no parent, and its SVGA
        // animation is started before it is handed to the adapter.
        View loadView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView imageView = (SVGAImageView) loadView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), imageView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadView);

        adapter.setOnRecyclerViewItemChildClickListener(new
                                                                BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
                                                                    @Override
                                                                    public void onItemChildClick(BaseQuickAdapter
                                                                                                         adapter, View view, int position) {
                                                                        switch (view.getId()) {
                                                                            case R.id.good_item_cl:
                                                                                // Reads from the fragment's adapter field rather
                                                                                // than the callback parameter. position indexes that
                                                                                // field's data list.
                                                                                ChongzhiVo vo = TiXianFragment.this.adapter.getData().get(position);
                                                                                Intent intent = new Intent(getContext(), ZhangDanDtlActivity.class);
                                                                                // The detail screen receives the id as a String and
                                                                                // the money type as the row holds it.
                                                                                intent.putExtra("id", String.valueOf(vo.getId()));
                                                                                intent.putExtra("moneyType", vo.getMoneyType());
                                                                                startActivity(intent);
                                                                                break;
                                                                        }
                                                                    }
                                                                });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(mLayoutManager);
        // The list scrolls vertically, one entry per row.
        good_rv.setAdapter(adapter);
    }

    private void httpList(final int currPage) {
        Map<String, Object> media_body = new HashMap<>();
        media_body.put("count", pageSize);
        media_body.put("page", currPage);
        // The only body value that differs from TuiFragment, which sends "5".
        media_body.put("type", "2");
        // For data "A-B", year is A and mouth is B.
        media_body.put("year", data.split("-")[0]);
        media_body.put("mouth", data.split("-")[1]);
        HttpUtils.okPost(getActivity(), Constants.URL_USERACCOUNTDETAILED_LIST, media_body, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("MyGoodsFragment", result);
                // Reads the response envelope. A res_code of "1" takes the success path; any other
                // code shows the server message and then runs onError.
                _ResponseVo vo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo head_vo = vo.getRes_hd();
                if (head_vo.getRes_code().equals("1")) {
                    ChongzhiListVo listVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), ChongzhiListVo.class);
                    // Once the view has been destroyed, the fields are null and the response is
                    // ignored for every page.
                    if (dymic_srl == null) {
                        return;
                    }
                    // Page 1 replaces the whole list, stops the refresh spinner and reopens
                    // load-more. It then shows either the list or the empty-state layout depending
                    // on whether any rows came back.
                    if (currPage == 1) {
                        adapter.openLoadMore(pageSize, true);
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.getData().addAll(listVo.getList());
                        adapter.notifyDataSetChanged();
                        if (adapter.getData().size() == 0) {
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        } else {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    } else {
                        // The parameter currPage hides the field. Suppose a refresh resets the
                        // field to 1 while a page-3 request is out: the two differ, and the old
                        // rows are not appended.
                        if (currPage != TiXianFragment.this.currPage) {
                            return;
                        }
                        adapter.getData().addAll(listVo.getList());
                        // listVo.getCount() is taken as the total. For a count of 23, page 2
                        // leaves 20 rows, so load-more stays open; page 3 brings 23, so load-more
                        // closes.
                        if (adapter.getData().size() < listVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), head_vo.getMsg());
                    // The exception passed is null; onError does not read it.
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // views are unbound once the fragment's view is destroyed
                if (dymic_srl != null) {
                    dymic_srl.setRefreshing(false);
                }
                // Only a load-more still current is undone. For example, a failed request for page
                // 3 sets the page back to 2 and closes load-more. A failed page 1 only stops the
                // spinner.
                if (currPage > 1 && TiXianFragment.this.currPage == currPage) {
                    TiXianFragment.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }


    @Subscribe
    public void upDymicVo(RefresVo vo) {
        // An event from elsewhere reloads the current month from its first page.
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

        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the root view returned by BaseFragment.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields through the ViewBinder's unbind. The response callbacks check for
        // this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.time_tv, R.id.time_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_tv:
            case R.id.time_ib:
                // Both IDs open the same month picker. Confirming it fills the fields below.
                new TimePopup(getActivity(), new TimePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(TimePopup timePopup, String oldY, String m1, String m2) {
                        // The month picker stores the chosen year and month in data, which the
                        // request body sends.
                        data = oldY + "-" + m1;
                        // The display text is built from the same year and month as data.
                        dataStr = oldY + "年" + m1 + "月";
                        time_tv.setText(dataStr);
                        // A new month always starts again from page 1.
                        currPage = 1;
                        httpList(currPage);
                    }
                }).showReveal();
                break;
        }
    }
}
