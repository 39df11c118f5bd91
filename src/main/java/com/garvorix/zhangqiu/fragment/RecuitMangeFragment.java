/*
 * Shows a paged list of the user's own recruitment posts or job applications, chosen by
 * reportType, with pull-to-refresh, load-more, per-row selection, detail navigation and delete.
 * Initial data, swipe, both refresh methods, RefresVo events and successful deletes all reload
 * through httpList with a page number. Its callback replaces the rows for page 1 and appends them
 * for later pages. currPage, reportType and type are shared between these callers and the
 * callbacks, and a reply is dropped if reportType changed after its request was sent. The data
 * list and adapter are created in initAdapter, so loads assume it has already run.
 */
package com.garvorix.zhangqiu.fragment;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.recruit.MangeJobDtlActivity;
import com.garvorix.zhangqiu.activity.recruit.MangeRecuitDtlActivity;
import com.garvorix.zhangqiu.adapter.RecuitMangeAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.AllSelVo;
import com.garvorix.zhangqiu.model.response.RecuitMangeRecuitVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecuitMangeFragment extends BaseFragment {


    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;

    @Bind(R.id.good_rv)
    RecyclerView good_rv;

    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;


    /**
     * Rows requested per page, and also the page size passed to openLoadMore.
     */
    private int pageSize = 10;
    /**
     * 1-based page of the latest request. Every refresh path resets it to 1, load-more raises it
     * and a failed load-more lowers it again.
     */
    private int currPage = 1;


    /**
     * Sent as checkStatus on every list request; only refresh(String, int) and setType change it.
     */
    private String type = "0";
    // 4: recruitment posts, 5: job applications
    private int reportType = 4;


    private RecuitMangeAdapter adapter;
    /**
     * Handed to the adapter at construction; selection toggles and detail clicks index into this
     * list by adapter position.
     */
    private List<RecuitMangeRecuitVo.ListBean> data;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout is set and views are bound before initAdapter, which uses dymic_srl and
        // good_rv. Registering with EventBus here is paired with unregister in onDestroy.
        setContentView(R.layout.fragment_recuit_mange);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        initAdapter();

    }

    @Override
    protected void initArgs(Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Loads the current page, which is 1 on first creation.
        httpList(currPage);
    }


    /**
     * Changes both the filter and the list kind, then reloads page 1, which the callback uses to
     * replace all rows rather than append.
     */
    public void refresh(String type, int reportType) {
        this.type = type;
        this.reportType = reportType;

        currPage = 1;
        httpList(currPage);
    }

    /**
     * Keeps the current checkStatus filter; this is also the path a successful delete takes to
     * reload.
     */
    public void refresh(int reportType) {
        this.reportType = reportType;

        currPage = 1;
        httpList(currPage);
    }

    /**
     * Empties the rows locally without a request; a later refresh or RefresVo event fills them
     * again.
     */
    public void clearData() {
        data.clear();
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        data = new ArrayList<>();
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });

        adapter = new RecuitMangeAdapter(data);
        // Load-more is armed here and again on every page-1 reply, so a list that reached its end
        // can page again after a refresh.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number goes up before the request is sent. A failed load-more rolls it
                // back and ends loading until the next refresh.
                currPage++;
                httpList(currPage);
            }
        });

        // Footer shown while a load-more request is in flight; its SVGA animation is started once,
        // here.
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

                    case R.id.recuit_item_sel_ib:
                        // Flips the tapped row's selection, redraws only that row, then broadcasts
                        // whether every row is now selected.
                        data.get(position).setSel(!data.get(position).isSel());
                        RecuitMangeFragment.this.adapter.notifyItemChanged(position);
                        isAllSel();
                        break;

                    case R.id.msg_con_cl:
                        // Opens the detail screen for the current list kind, passing the row id as
                        // recuit_id; any other reportType does nothing.
                        if (reportType == 4) {
                            RecuitMangeRecuitVo.ListBean bean = data.get(position);
                            Intent intent = new Intent(getContext(), MangeRecuitDtlActivity.class);
                            intent.putExtra("recuit_id", bean.getId());
                            startActivity(intent);
                        } else if (reportType == 5) {
                            RecuitMangeRecuitVo.ListBean bean = data.get(position);
                            Intent intent = new Intent(getContext(), MangeJobDtlActivity.class);
                            intent.putExtra("recuit_id", bean.getId());
                            startActivity(intent);
                        }
                        break;

                    case R.id.iv_del:
                        // Deletes by the row's id; the list reloads only after the server
                        // confirms.
                        httpRecuitDel(data.get(position));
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
     * Counts selected rows and posts an AllSelVo on EventBus. It is true when the count equals the
     * list size: 3 of 3 selected gives true, 2 of 3 gives false, and an empty list gives 0 == 0,
     * so true.
     */
    public void isAllSel() {
        int dataSi = data.size();
        int selSi = 0;
        for (RecuitMangeRecuitVo.ListBean bean : data) {
            if (bean.isSel()) {
                selSi++;
            }
        }
        AllSelVo allSelVo = new AllSelVo();
        if (selSi == dataSi) {
            allSelVo.setAllSel(true);
        } else {
            allSelVo.setAllSel(false);
        }
        EventBus.getDefault().post(allSelVo);
    }


    /**
     * Toggles the selection controls on every row, so the whole list is redrawn.
     */
    public void setSelVis(boolean vis) {
        adapter.setSelVis(vis);
        adapter.notifyDataSetChanged();
    }


    private void httpList(final int page) {
        // Request body: count = pageSize, page = the requested page, checkStatus = type.
        Map<String, Object> postData = new HashMap<>();
        postData.put("count", pageSize);
        postData.put("page", page);
        postData.put("checkStatus", type);

        // reportType is captured at send time so the callback can tell a stale reply from a
        // current one.
        final int reqReportType = reportType;
        // Any reportType other than 4 or 5 leaves the url empty.
        String url = "";
        if (reportType == 4) {
            url = Constants.url_hrWork_myList;
        } else if (reportType == 5) {
            url = Constants.url_userApplyJob_myList;
        }


        HttpUtils.okPost(getActivity(), url, postData, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("MyGoodsFragment", data);
                _ResponseVo rVo = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo head = rVo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server's message
                // and leaves the rows as they are.
                if (head.getRes_code().equals("1")) {
                    RecuitMangeRecuitVo vo = JsonUtil.getObjectFromObject(rVo.getRes_bd(), RecuitMangeRecuitVo.class);
                    // The views may have been unbound while the request was pending, so the
                    // callback stops before touching them.
                    if (dymic_srl == null) {
                        return;
                    }
                    // Drops a reply for a list kind the user has since left; for example, a
                    // reportType 4 reply arriving after refresh(5) is ignored.
                    if (reqReportType != reportType) {
                        return;
                    }
                    // The adapter is given the kind of the rows it is about to show.
                    adapter.setReportType(reportType);
                    // Page 1 replaces the rows, stops the swipe spinner and switches between the
                    // list and the empty-state panel. Later pages only append.
                    if (page == 1) {
                        adapter.openLoadMore(pageSize, true);
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.getData().addAll(vo.getList());
                        adapter.notifyDataSetChanged();

                        if (adapter.getData().size() == 0) {
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        } else {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.getData().addAll(vo.getList());
                        // More pages remain while the loaded rows are fewer than the server's
                        // total count: 20 loaded of 25 keeps load-more on, while 25 of 25 or 30 of
                        // 25 ends it.
                        if (adapter.getData().size() < vo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The spinner is stopped on failure, and a failed load-more gives its page number
                // back and finishes the footer. Rows stay as they were.
                if (dymic_srl == null) {
                    return;
                }
                dymic_srl.setRefreshing(false);
                // The currPage == page check keeps a late failure for an older page from undoing a
                // newer value. For example, after a refresh has reset currPage to 1, a failed
                // page-3 reply changes nothing. A page-1 failure needs no rollback.
                if (page > 1 && currPage == page) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    private void httpRecuitDel(RecuitMangeRecuitVo.ListBean bean) {
        // The server takes the ids as a JSON array of strings, here always holding one id.
        List<String> ids = new ArrayList<String>();
        ids.add(String.valueOf(bean.getId()));
        Map<String, Object> postData = new HashMap<>();
        postData.put("ids", JsonUtil.getJsonString(ids));

        // As in httpList, a reportType other than 4 or 5 leaves the url empty.
        String url = "";
        if (reportType == 4) {
            url = Constants.url_hrWork_delHrWork;
        } else if (reportType == 5) {
            url = Constants.url_userApplyJob_delUserApplyJob;
        }

        HttpUtils.okPost(getContext(), url, postData, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Log.d("MyFragment", data);
                _ResponseVo rVo = JsonUtil.getObject(data, _ResponseVo.class);
                _ResponseHeadVo head = rVo.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    // Reloads page 1 for the current list kind so that the deleted row disappears.
                    refresh(reportType);
                } else {
                    ToastUtils.ToastMessage(getContext(), head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });

    }


    @Subscribe
    public void upDymicVo(RefresVo refresVo) {
        // Any RefresVo posted on EventBus reloads page 1, whatever its content.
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public List<RecuitMangeRecuitVo.ListBean> getData() {
        return data;
    }

    public void setData(List<RecuitMangeRecuitVo.ListBean> data) {
        this.data = data;
    }

    public RecuitMangeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecuitMangeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initView; without it EventBus keeps a reference and would keep
        // delivering RefresVo and AllSelVo-related events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 在创建 View 时进行ButterKnife绑定，销毁时对应地解绑
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View loadView = super.onCreateView(inflater, container,
                savedInstanceState);
        // Binds the fields against the root view that the base class returns.
        ButterKnife.bind(this, loadView);
        return loadView;
    }

    /**
     * 此处进行ButterKnife解绑操作
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which the list callbacks check so that they skip replies
        // arriving after the view is gone.
        ButterKnife.unbind(this);
    }
}
