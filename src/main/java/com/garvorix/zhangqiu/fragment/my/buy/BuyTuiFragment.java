/*
 * Shows a paged, pull-to-refresh list of bought-goods orders for one fixed order status, with a
 * placeholder when page 1 comes back empty. Swipe refresh, a posted RefresVo event, the adapter's
 * load-more callback and initData all load through httpList. They share currPage, which the
 * response callbacks read to drop stale pages and to roll back a failed load-more. Page 1 replaces
 * the adapter's data, while later pages append and decide whether paging continues.
 */
package com.garvorix.zhangqiu.fragment.my.buy;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.BuyMangeAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyMangeListVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BuyTuiFragment extends BaseFragment {
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.zan_zanwu_cl)  //动态无（null）
    ConstraintLayout zan_zanwu_cl;

    private BuyMangeAdapter adapter;
    private int pageSize = 10;
    /**
     * The 1-based page most recently asked for; refresh and events reset it to 1, load-more raises
     * it, and a failed load-more lowers it again.
     */
    private int currPage = 1;
    private boolean isClick = false;


	@Override	
    protected void initArgs(Bundle bundle){

    }

    @Override
	protected void initView(Bundle bundle){
        setContentView(R.layout.fragment_buy_all);
        // Must come before initRvHigh and initAdapter, which dereference the bound good_rv and
        // dymic_srl.
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        initRvHigh();
        initAdapter();


	}

	@Override
    protected void initData(){
        httpList(currPage);
    }

    /**
     * Sent unchanged as orderStatus in every list request.
     */
    private String orderState = "9";//请求的订单状态
    public void initRvHigh() { //初始化布局高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) good_rv.getLayoutParams();
        // Screen height minus the y190 dimension and the status bar, e.g. 1920 - 300 - 72 = 1548
        // px; the cast above needs good_rv's parent to be a RelativeLayout.
        layoutParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y190) - MeasureUtil.getStatusBarHeight(getContext());
        good_rv.setLayoutParams(layoutParams);
    }

    private void initAdapter() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });
        adapter = new BuyMangeAdapter(null);
        // Page-1 successes in httpList call this again, because a final load-more reported with
        // false turns paging off.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);
            }
        });
        View loadView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loading_svga_iv = loadView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), loading_svga_iv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(linearLayoutManager);
        good_rv.setAdapter(adapter);

    }

    private void httpList(int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", pageSize);
        params.put("page", page);
        params.put("orderStatus", orderState);
        HttpUtils.okPost(getActivity(), Constants.URL_buyGood_buyGoodList, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, okhttp3.Response response1) {
                Log.d("MyGoodsFragment", response);
                // Drops a later page that is no longer current, e.g. page 3 was asked for but a
                // refresh has since set currPage to 1; page-1 responses are never dropped.
                if (page > 1 && page != currPage) {
                    return;
                }
                _ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                // Any code other than "1" shows the server message and calls onError with a null
                // exception, so the spinner stops and a load-more page is rolled back.
                if (head.getRes_code().equals("1")) {
                    BuyMangeListVo bd = JsonUtil.getObjectFromObject(vo.getRes_bd(), BuyMangeListVo.class);
                    // dymic_srl is null once onDestroyView has unbound the views, so a late
                    // response stops here.
                    if (dymic_srl == null) {
                        return;
                    }
                    dymic_srl.setRefreshing(false);
                    if (page == 1) {
                        adapter.openLoadMore(pageSize, true);
                        adapter.getData().clear();
                        adapter.getData().addAll(bd.getList());
                        adapter.notifyDataSetChanged();

                        // An empty first page hides the list and shows the empty-state layout
                        // instead.
                        if (adapter.getData().size() == 0) {    //如果动态为空
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        } else { //如果动态有数据
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }

                    } else {
                        adapter.getData().addAll(bd.getList());
                        // Paging continues while fewer items are held than the server's total:
                        // with a total of 25, holding 20 after page 2 continues, holding 25 after
                        // page 3 stops.
                        if (adapter.getData().size() < bd.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), head.getMsg());
                    onError(call, response1, null);
                }
            }

            @Override
            public void onError(Call call, okhttp3.Response response, Exception e) {
                if (dymic_srl == null) {
                    return;
                }
                dymic_srl.setRefreshing(false);
                // Only a failed load-more for the current page is undone, e.g. a failed page 2
                // sets currPage back to 1 so the next load-more retries page 2.
                if (page > 1 && currPage == page) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Subscribe
    public void upDymicVo(RefresVo vo) { //刷新列表事件
        // Any RefresVo posted on the default bus reloads from page 1.
        currPage = 1;
        httpList(currPage);
    }

	@Override
	public void onResume(){
    	super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Events can still reach httpList after the views are unbound; the callbacks' null checks
		// cover that.
		EventBus.getDefault().unregister(this);
	}


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which the null checks in httpList's callbacks rely on.
        ButterKnife.unbind(this);
    }
}
