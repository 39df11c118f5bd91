/*
 * Shows sale orders filtered by orderStatus "9" as a paged, swipe-to-refresh list whose footer
 * fetches further pages. Setup in initView binds the views, joins EventBus, fixes the list height
 * and wires the adapter, and initData then fetches page 1. Every fetch, whether from a pull, a
 * RefresVo event or the footer, runs through httpList, whose reply either replaces the rows for
 * page 1 or appends to them. Listeners write currPage before fetching, and the reply callbacks
 * read it back to discard outdated pages and undo a failed footer load.
 */
package com.garvorix.zhangqiu.fragment.my.sale;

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
import com.garvorix.zhangqiu.adapter.SaleMangeAdapter;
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
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SaleTuiFragment extends BaseFragment {

    private SaleMangeAdapter adapter;

    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;

    /**
     * Used both as the request "count" and as the adapter's load-more page size.
     */
    private int pageSize = 10;
    /**
     * Newest page requested; a pull or RefresVo puts it back to 1, the footer increments it.
     */
    private int currPage = 1;
    private boolean isClick = false;

    /**
     * The filter this fragment sends; it is the only field value that differs from
     * SaleShouFragment, which sends "3".
     */
    private String orderStatus = "9";

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_sale_all);
        ButterKnife.bind(this, mView);
        EventBus.getDefault().register(this);
        // initRvHigh and initAdapter touch good_rv and dymic_srl, so they need the binding above.
        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
        // currPage is still 1 at this point, so the first fetch takes the replace branch.
        httpList(currPage);
    }

    /**
     * 计算recyclerview的高度
     */
    public void initRvHigh() {
        // Assumes good_rv sits in a RelativeLayout; a different parent makes this cast throw.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) good_rv.getLayoutParams();
        // Worked case: a 2340 px screen, y190 as 200 px and an 80 px status bar leave 2060 px for
        // the list.
        lp.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y190) - MeasureUtil.getStatusBarHeight(getContext());
        good_rv.setLayoutParams(lp);
    }


    private void initAdapter() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting 1 before fetching turns an unfinished footer load into a stale reply
                // that onSuccess ignores.
                currPage = 1;
                httpList(currPage);

            }
        });

        // Starts with no rows; only httpList replies fill getData().
        adapter = new SaleMangeAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage++;
                httpList(currPage);

            }
        });
        // Inflated with no parent and animated once, then handed to the adapter as the footer's
        // spinner.
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView svgaImageView = (SVGAImageView) loadingView.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), svgaImageView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadingView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        good_rv.setLayoutManager(layoutManager);
        good_rv.setAdapter(adapter);
    }

    /**
     * The page argument hides the field of the same name, which callbacks reach as
     * SaleTuiFragment.this.currPage.
     */
    private void httpList(final int currPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);
        map.put("orderStatus", orderStatus);
        HttpUtils.okPost(getActivity(), Constants.URL_saleGood_saleGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String url, Call call, Response response) {
                Log.d("MyGoodsFragment", url);
                // Worked case: the footer asks for page 2, then a pull sets the field to 1; when
                // page 2 answers, 2 > 1 and 2 != 1, so the reply is dropped. A page 1 reply is
                // never dropped here.
                if (currPage > 1 && currPage != SaleTuiFragment.this.currPage) {
                    return;
                }
                _ResponseVo vo = JsonUtil.getObject(url, _ResponseVo.class);
                _ResponseHeadVo resHd = vo.getRes_hd();
                // Any res_code other than "1" toasts the server msg and falls into onError with no
                // exception.
                if (resHd.getRes_code().equals("1")) {
                    BuyMangeListVo listVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), BuyMangeListVo.class);

                    if (dymic_srl == null) {
                        //fragment销毁，点了一下刷新或者加载更多之类的其他页数据刷新了此处防止空
                        return;
                    }
                    dymic_srl.setRefreshing(false);
                    if (currPage == 1) {
                        // Re-enabled because a past footer reply may have passed false; a fresh
                        // page 1 must be able to page again.
                        adapter.openLoadMore(pageSize, true);
                        adapter.getData().clear();
                        adapter.getData().addAll(listVo.getList());
                        adapter.notifyDataSetChanged();
                        // No rows on page 1 hides good_rv and reveals the zan_zanwu_cl
                        // placeholder.
                        if (adapter.getData().size() == 0) {
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        } else {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }

                    } else {
                        adapter.getData().addAll(listVo.getList());
                        // Worked case: with count 12, page 1 holds 10 rows and page 2 adds 2; 12
                        // is not below 12, so the footer is closed with false.
                        if (adapter.getData().size() < listVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);

                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);

                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), resHd.getMsg());
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The spinner is stopped; a failed load-more gives its page number back.
                if (dymic_srl == null) {
                    return;
                }
                dymic_srl.setRefreshing(false);
                // Undoes only if no refresh has moved the field since: a footer request for page 3
                // that fails with the field still at 3 returns it to 2 and closes the footer.
                if (currPage > 1 && SaleTuiFragment.this.currPage == currPage) {
                    SaleTuiFragment.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @Subscribe
    public void upDymicVo(RefresVo vo) {
        // A posted RefresVo reloads from page 1 just like a pull.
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
        // Unregistering here, later than onDestroyView, leaves a window where an event fetches
        // without views; the null checks on dymic_srl guard it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 当View被创建的时候触发
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fragment's fields to the root view returned by BaseFragment.
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * 当View被销毁的时候触发通知Butterknife当前页面的view被销毁
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls dymic_srl, good_rv and zan_zanwu_cl, the state the callbacks test before touching
        // views.
        ButterKnife.unbind(this);
    }

}
