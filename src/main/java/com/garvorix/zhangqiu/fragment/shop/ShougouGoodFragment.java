/*
 * Shows a paged list of goods posted from the server, with pull-to-refresh, load-more paging, a
 * per-item button that sends an operate request, and a detail screen opened on tap. initView
 * inflates and binds the layout, then initAdapter wires the listeners; initData requests page 1.
 * currPage is shared by the refresh listener (resets it), the load-more listener (increments it)
 * and the list callback's onError (rolls it back). isClick gates the item button so only one
 * operate request is in flight until its callback clears the flag.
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
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.adapter.ShougouGoodAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.MyGoodsListVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShougouGoodFragment extends BaseFragment
{

    /**
     * These fields are filled by the view binder during initView and stay null until
     * ButterKnife.bind runs.
     */
    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    private ShougouGoodAdapter adapter;
    private RecyclerView good_head_rv;
    /**
     * pageSize is both the count sent with each list request and the page size given to
     * openLoadMore.
     */
    private int pageSize = 10;
    /**
     * This is the 1-based page of the most recent list request.
     */
    private int currPage = 1;
    /**
     * This is true while an operate request is pending, and both callbacks of httpOperategood
     * reset it.
     */
    private boolean isClick = false;

    @Override
    protected void initArgs(Bundle bundle)
    {

    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_up_good);
        // bind must follow setContentView so mView holds the inflated layout, and initAdapter
        // needs the bound fields.
        ButterKnife.bind(this, mView);
        initAdapter();
    }

    @Override
    protected void initData()
    {
        // Only the first page loads here; later pages come from the load-more listener.
        httpList(currPage);
    }

    private void initAdapter()
    {
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Resetting to 1 makes onSuccess replace the list instead of appending to it.
                currPage = 1;
                httpList(currPage);
            }
        });
        adapter = new ShougouGoodAdapter(null);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener()
        {
            @Override
            public void onLoadMoreRequested()
            {
                // The page is advanced before the request. If the request fails, onError steps it
                // back, so a failure while loading page 3 leaves currPage at 2.
                currPage++;
                httpList(currPage);
            }
        });
        // The loading view is inflated without a parent, its animation is started once here, and
        // it is then handed to the adapter.
        View load_view = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loading_svga_iv = (SVGAImageView) load_view.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), loading_svga_iv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(load_view);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i)
            {
                switch (view.getId())
                {
                    case R.id.down_btn:
                        // A second tap is ignored until the pending request's callback clears
                        // isClick.
                        if (!isClick)
                        {
                            isClick = true;
                            // The position is passed along so onSuccess can remove that row.
                            httpOperategood(ShougouGoodFragment.this.adapter.getItem(i), i, "0");
                        }
                        break;
                    case R.id.good_item_cl:
                        Intent intent = new Intent(getContext(), GoodsDtlActivity.class);
                        // The item is sent as a Serializable extra, so the cast fails at runtime
                        // unless MyGoodsVo implements Serializable.
                        intent.putExtra("MyGoodsVo", (Serializable) ShougouGoodFragment.this.adapter.getData().get(i));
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

    private void httpList(final int curr_page)
    {
        // The request body carries count=pageSize and page=curr_page.
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", curr_page);
        HttpUtils.okPost(getActivity(), Constants.URL_buyAndSellGood_buyGoodList, map, new HttpUtils.OnPostCall()
        {
            @Override
            public void onSuccess(String res, Call call, Response response)
            {
                Log.d("MyGoodsFragment", res);
                _ResponseVo responseVo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo resData = responseVo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server message and
                // falls through to onError.
                if (resData.getRes_code().equals("1"))
                {
                    MyGoodsListVo goodListVoMyGoodsListVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), MyGoodsListVo.class);

                    // Page 1 replaces the data. openLoadMore is called again because an earlier
                    // last page may have switched loading off.
                    if (curr_page == 1)
                    {
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        adapter.getData().addAll(goodListVoMyGoodsListVo.getList());
                        adapter.openLoadMore(pageSize, true);
                        adapter.notifyDataSetChanged();
                        // An empty first page hides the list and shows the empty-state layout
                        // instead.
                        if (adapter.getData().size() == 0)
                        {
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        adapter.getData().addAll(goodListVoMyGoodsListVo.getList());
                        // The total loaded is compared with the server's count. With count 25,
                        // page 2 leaves 20 rows, and 20 < 25 keeps loading on; page 3 reaches 25,
                        // which turns it off.
                        if (adapter.getData().size() < goodListVoMyGoodsListVo.getCount())
                        {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }
                        else
                        {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                }
                else
                {
                    ToastUtils.ToastMessage(getActivity(), resData.getMsg());
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                // The spinner is stopped; a failed load-more gives its page number back.
                dymic_srl.setRefreshing(false);
                // curr_page is the page this request asked for. The rollback runs only if currPage
                // still equals it, so a refresh that reset currPage to 1 in the meantime is not
                // undone. A failed page 1 only stops the spinner.
                if (curr_page > 1 && currPage == curr_page)
                {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * 上下架
     */
    private void httpOperategood(final MyGoodsVo myGoodsVo, final int position, final String type)
    {
        // The body holds the item's id and the type code the caller passes, which is "0" from the
        // item button.
        Map<String, Object> map = new HashMap<>();
        map.put("goodId", myGoodsVo.getId());
        map.put("type", type);
        HttpUtils.okPost(getContext(), Constants.URL_GOOD_OPERATEGOOD, map, new HttpUtils.OnPostCall()
        {
            @Override
            public void onSuccess(String res, Call call, Response response)
            {
                Log.d("DymicDtlActivity", res);
                _ResponseHeadVo response_head = JsonUtil.getObject(res, _ResponseVo.class).getRes_hd();
                if (response_head.getRes_code().equals("1"))
                {
                    ToastShow(response_head.getMsg());
                    // The row at the position captured at tap time is removed, and the list is
                    // then redrawn.
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    ToastUtils.ToastMessage(getContext(), response_head.getMsg());
                }
                // The flag is cleared on both success and server-side failure so the button works
                // again.
                isClick = false;

            }

            @Override
            public void onError(Call call, Response response, Exception e)
            {
                isClick = false;
            }
        });
    }

    /**
     * onResume, onPause and onDestroy only delegate to super, so no state is saved or released in
     * them.
     */
    @Override
    public void onResume()
    {
        super.onResume();
    }


    /**
     * 当Fragment对用户不可见时此方法被回调 可以在这进行资源释放和保存操作
     */
    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Fragment销毁
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
