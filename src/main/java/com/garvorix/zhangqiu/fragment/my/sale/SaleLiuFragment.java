/*
 * Lists sale orders of one order status page by page in a pull-to-refresh RecyclerView, and shows
 * an empty-state layout when page 1 has no rows. initData, a swipe refresh and any RefresVo posted
 * on EventBus request page 1, and the adapter's load-more callback requests the following pages.
 * All requests share currPage: load-more increments it first, responses whose later page no longer
 * matches it are ignored, and failed later pages decrement it. Since ButterKnife clears the view
 * fields after onDestroyView, the callbacks test dymic_srl for null before updating views.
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

public class SaleLiuFragment extends BaseFragment  {

    /**
     * Used both as the count request field and as the load-more page size.
     */
    private int pageSize = 10;
    /**
     * 1-based page last requested; the callbacks compare their own page with it.
     */
    private int currPage = 1;
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;

    @Bind(R.id.good_rv)
    RecyclerView good_rv;

    private SaleMangeAdapter adapter;

    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;

    private boolean isClick = false;

    /**
     * Posted as orderStatus with each list request; SaleFaHuoFragment sends "1" here and is
     * otherwise the same.
     */
    private String orderStatus="5";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_sale_all);
        ButterKnife.bind(this, mView);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Both helpers use the bound views, so they must come after ButterKnife.bind.
        initRvHigh();
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(currPage);
    }

    public void initRvHigh(){
        // Height becomes screen height minus the y190 dimension minus the status bar height;
        // good_rv must sit in a RelativeLayout or this cast throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) good_rv.getLayoutParams();
        layoutParams.height = getScrnHeight() - getResources().getDimensionPixelSize(R.dimen.y190) - MeasureUtil.getStatusBarHeight(getContext());
        good_rv.setLayoutParams(layoutParams);
    }
    private void initAdapter() {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes any later page still loading stale.
                currPage=1;
                httpList(currPage);
            }
        });

        // Rows come only from httpList responses.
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
        // Load-more footer; its SVGA animation is started once when the adapter is set up.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView svgaImageView = (SVGAImageView) v.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(),svgaImageView);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(v);
        LinearLayoutManager linear =new LinearLayoutManager(getActivity());
        linear.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(linear);
        good_rv.setAdapter(adapter);


    }


    private void httpList(int page) {
        // count is the page size and page is 1-based.
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", page);
        map.put("orderStatus", orderStatus);

        HttpUtils.okPost(getActivity(), Constants.URL_saleGood_saleGoodList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response,Call call,Response okresponse) {
                Log.d("MyGoodsFragment", response);
                // A later page is dropped if currPage moved on, e.g. page 2 requested and then a
                // refresh resets currPage to 1: 2 != 1, so the rows are not appended. Page 1 is
                // never dropped here.
                if (page > 1 && page != currPage) {
                    return;
                }
                _ResponseVo resVo = JsonUtil.getObject(response, _ResponseVo.class);
                _ResponseHeadVo headVo = resVo.getRes_hd();
                if (headVo.getRes_code().equals("1")) {
                    BuyMangeListVo vo=JsonUtil.getObjectFromObject(resVo.getRes_bd(),BuyMangeListVo.class);
                    // Placed after parsing, so a destroyed view skips every UI update below.
                    if (dymic_srl==null)return;
                    dymic_srl.setRefreshing(false);
                    // Page 1 replaces every row and reopens load-more, so paging works again after
                    // the list had ended.
                    if (page == 1) {
                        adapter.openLoadMore(pageSize, true);
                        adapter.getData().clear();
                        adapter.getData().addAll(vo.getList());
                        adapter.notifyDataSetChanged();
                        // Only page 1 decides between the list and the empty layout.
                        if (adapter.getData().size()==0){
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        }else {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.getData().addAll(vo.getList());
                        // With a total count of 12 and 10 rows, page 2 adds 2 to reach 12, which
                        // is not below 12, so load-more is closed; below the total, it stays open.
                        if (adapter.getData().size() < vo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }

                } else {
                    // A res_code other than "1" shows the server message, then is handled
                    // as a failed request.
                    ToastUtils.ToastMessage(getActivity(), headVo.getMsg());
                    onError(call, okresponse, null);
                }
            }

            @Override
            public void onError(Call call,Response response,Exception e) {
                // views are unbound once the fragment's view is destroyed
                if (dymic_srl==null)return;
                dymic_srl.setRefreshing(false);
                // For a failed later page that is still current, the cursor steps back, e.g. page
                // 3 fails so currPage returns to 2, and the footer ends; a page 1 failure only
                // stops the spinner.
                if (page > 1 && currPage == page) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }


    @Subscribe
    public void upDymicVo(RefresVo event) {
        // Each RefresVo event reloads from page 1, the same as a pull to refresh.
        currPage=1;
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
        // Stops RefresVo delivery that began in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initArgs(Bundle bundle) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class creates the view, and the fields are bound to it here until
        // onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that the network callbacks check.
        ButterKnife.unbind(this);
    }
}
