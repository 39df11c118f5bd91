/*
 * Shows another user's goods in two lists fed by one paged request: the first three items go into
 * a vertical list inside the grid's header view, and the rest go into a two-column grid that loads
 * further pages on scroll. initData builds both adapters and requests page 1. Calling refresh,
 * showing the fragment again and spending a coupon all reload page 1. Tapping a header slot can
 * query the coupons for that slot and spend one, and a grid item's move button swaps that item
 * with a chosen header item once the server confirms. The userId sent with each list request comes
 * only from setUserId.
 */
package com.garvorix.zhangqiu.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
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
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodAddActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.activity.home.shop.OpenGoodsActivity;
import com.garvorix.zhangqiu.adapter.MyGoodsAdapter;
import com.garvorix.zhangqiu.adapter.MyGoodsHeadAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChuTDtlVo;
import com.garvorix.zhangqiu.model.response.MyGoodsListVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.model.response.ShopHeadVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.garvorix.zhangqiu.view.popup.ChuTicketDialog;
import com.garvorix.zhangqiu.view.popup.GoodChangePopup;
import com.opensource.svgaplayer.SVGAImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OtherGoodsFragment extends BaseFragment
        implements View.OnClickListener {


    //列表RecyclerView
    @Bind(R.id.good_rv)
    RecyclerView good_rv;

    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;


    /**
     * Sent as count with every list and coupon query, and given to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * The 1-based page of the grid last requested. Every reload sets it back to 1, and onError
     * steps it back when a later page fails.
     */
    private int currPage = 1;
    private RecyclerView good_head_rv;
    private MyGoodsAdapter adapter;
    private MyGoodsHeadAdapter headAdapter;
    /**
     * True when the viewed user is the current operator. Both adapters get this value, and it
     * decides what tapping a header item does.
     */
    private boolean isMe = false;
    private boolean isClick = false;
    private String userId;
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {

        }
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // Both ids are read from SharedPreferences with an empty default, and isMe is true only
        // when the two strings match exactly.
        String openId = (String) SPUtils.get(getContext(), "other_per_user_id", "");
        String operId = (String) SPUtils.get(getContext(), "operId", "");
        if(openId.equals(operId))
        {
            isMe = true;
        }else
        {
            isMe = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_other_goods);
        ButterKnife.bind(this,mView);
    }

    @Override
    protected void initData() {

        initAdapter();
        httpList(1);



    }

    /**
     * Goes back to page 1 and reloads; the page-1 response clears and refills both lists.
     */
    public void refresh()
    {
        currPage = 1;
        httpList(currPage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, both lists are reloaded from page 1.
        if(!hidden)
        {
            currPage = 1;
            httpList(currPage);
        }
    }

    /**
     * Uses good_rv, so call it only while the views are bound; unbind in onDestroyView sets the
     * field to null.
     */
    public void setRvEnable(boolean isEnable)
    {
        good_rv.setNestedScrollingEnabled(isEnable);
    }

    private void initAdapter() {
        // The header view is inflated without a parent, and its inner list is set up before the
        // header is attached, so the grid's first row hosts the top items.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_my_goods, null, false);
        good_head_rv = headView.findViewById(R.id.good_head_rv);
        good_head_rv.setNestedScrollingEnabled(false);
        this.initHeadAdapter();
        adapter = new MyGoodsAdapter(null);
        adapter.setMe(isMe);
        adapter.addHeaderView(headView);
        // With a page size of 10, load-more is turned on, so reaching the end of the grid fires
        // the listener below.
        adapter.openLoadMore(this.pageSize,true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage = currPage + 1;
                httpList(currPage);

            }
        });

        // An SVGA animation named rv_load is started once here, and its view serves as the grid's
        // load-more view.
        View loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView svgaIv = loadingView.findViewById(R.id.loading_svga_iv);

        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), svgaIv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");
        adapter.setLoadingView(loadingView);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // For grid children, the down button always opens GoodAddActivity with openId 3,
                // the item body opens details for that grid item, and the move button lets the
                // user pick a header slot to swap it with.
                switch (view.getId())
                {
                    case R.id.down_tv:
                        Intent addIntent = new Intent(getContext(),GoodAddActivity.class);
                        addIntent.putExtra("openId",3);
                        startActivity(addIntent);
                        break;
                    case R.id.good_item_cl:
                        Intent addIntent11 = new Intent(getContext(), GoodsDtlActivity.class);
                        addIntent11.putExtra("MyGoodsVo", (Serializable) OtherGoodsFragment.this.adapter.getData().get(position));
                        startActivity(addIntent11);
                        break;
                    case R.id.up_move_btn:
                        // The popup lists the current header items. The index it reports is a
                        // header position, and it goes to httpMoveupgood together with the grid
                        // position.
                        new GoodChangePopup(getActivity(), new GoodChangePopup.LiveCommentSendClick() {
                            @Override
                            public void onSendClick(GoodChangePopup dialog, View view, int index) {
                                dialog.dismiss();
                                if(view.getId() == R.id.up_move_btn)
                                {
                                    httpMoveupgood(position,index);
                                }
                            }
                        },headAdapter.getData()).showReveal();
                        break;
                }
            }
        });


        good_rv.setNestedScrollingEnabled(false);
        // Two columns. The decoration gets the same span count plus spacing values x12 and x20
        // from dimens.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        good_rv.addItemDecoration(new GridItemDecoration(2,getResources().getDimensionPixelSize(R.dimen.x12),getResources().getDimensionPixelSize(R.dimen.x20)));

        good_rv.setLayoutManager(manager);
        good_rv.setAdapter(adapter);
    }

    /**
     * Builds the header list's adapter with no data; httpList fills it with at most three items.
     */
    public void initHeadAdapter() {
        List<ShopHeadVo> list = new ArrayList<>();
        for(int i =0;i<10;i++)
        {
            ShopHeadVo shopHeadVo = new ShopHeadVo();
            list.add(shopHeadVo);
        }
        headAdapter = new MyGoodsHeadAdapter(null);
        headAdapter.setMe(isMe);
        headAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Header positions start at 0, while the openId sent to the server and to
                // GoodAddActivity is position+1, so slot 0 becomes openId 1.
                switch (view.getId())
                {
                    case R.id.time_tv:
                    //剩余时间
                        MyGoodsVo myGoodsVo = headAdapter.getData().get(position);
                        // Coupons are looked up only for items with seven or fewer days left. For
                        // example, day 3 queries openId position+1, and day 8 does nothing.
                        if(myGoodsVo.getDay()<=7)
                        {
                            httpQueryTicket(position+1);
                        }
                        break;
                    case R.id.good_good_cl:
                        // For the operator's own goods, an item at day 0 goes straight to the
                        // coupon query instead of the details. Another user's items always open
                        // the details.
                        if(isMe)
                        {
                            //我的拥有商品
                            MyGoodsVo goodsVo = headAdapter.getData().get(position);
                            if(goodsVo.getDay() == 0)
                            {
                                //查询可用优惠券
                                httpQueryTicket(position+1);
                            }else
                            {
                                //查看详情
                                Intent addIntent11 = new Intent(getContext(), GoodsDtlActivity.class);
                                addIntent11.putExtra("MyGoodsVo", (Serializable) headAdapter.getData().get(position));
                                startActivity(addIntent11);
                            }

                        }else
                        {
                            //对方拥有的商品
                            Intent addIntent11 = new Intent(getContext(), GoodsDtlActivity.class);
                            addIntent11.putExtra("MyGoodsVo", (Serializable) headAdapter.getData().get(position));
                            startActivity(addIntent11);
                        }
                        break;
                    case R.id.good_add_cl:
                        Intent addIntent = new Intent(getContext(),GoodAddActivity.class);
                        addIntent.putExtra("openId",position+1);
                        startActivity(addIntent);
                        break;
                    case R.id.down_tv:
                        Intent addIntent1 = new Intent(getContext(),GoodAddActivity.class);
                        addIntent1.putExtra("openId",position+1);
                        startActivity(addIntent1);
                        break;
                        case R.id.good_posit_cl:
                            httpQueryTicket(position+1);
                        break;
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        good_head_rv.setLayoutManager(manager);
        good_head_rv.setAdapter(headAdapter);
    }


    /**
     * openId is the 1-based header slot. When coupons exist, the first one is preselected and
     * confirming spends the chosen one. When none exist, OpenGoodsActivity opens with index
     * openId-1, which is the 0-based slot again.
     */
    private void httpQueryTicket(int openId) {
        Map<String,Object> params = new HashMap<>();
        params.put("count",pageSize);
        // The coupon query asks for the first page, whatever page the grid has reached.
        params.put("page",1);
        params.put("openId",openId);

        HttpUtils.okPost(getActivity(), Constants.url_openGoodRecord_tkList, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("MyGoodsFragment",result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows the server's message
                // as a toast.
                if(responseHeadVo.getRes_code().equals("1"))
                {
                    Object object = responseVo.getRes_bd();
                    ChuTDtlVo chuTDtlVo = JsonUtil.getObjectFromObject(object, ChuTDtlVo.class);

                    if(chuTDtlVo.getList().size()>0)
                    {
                        // Marks the first coupon as selected, so the dialog opens with a default
                        // choice.
                        chuTDtlVo.getList().get(0).setSel(true);
                        ChuTicketDialog ticketDialog = new ChuTicketDialog(getContext(),"可用优惠券","确认使用",new ChuTicketDialog.CancelClick() {
                            @Override
                            public void onCancelClick(ChuTicketDialog dialog) {

                            }
                        },new ChuTicketDialog.ComitClick() {
                            @Override
                            public void onComitClick(ChuTicketDialog dialog, ChuTDtlVo.ListBean bean) {
                                //使用优惠券
                                httpTicket(bean,openId);
                                dialog.dismiss();
                            }
                        },chuTDtlVo.getList());
                        ticketDialog.showReveal();
                    }else
                    {
                        Intent intent = new Intent(getContext(), OpenGoodsActivity.class);
                        intent.putExtra("index",openId-1);
                        startActivity(intent);
                    }
                }else
                {
                    ToastUtils.ToastMessage(getActivity(),responseHeadVo.getMsg());
                }
            }

            // Network failures are ignored here, so no dialog or toast appears.
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Spends the chosen coupon for slot openId. On success the server's message is shown, and
     * refresh reloads page 1 so both lists show the updated goods.
     */
    private void httpTicket(ChuTDtlVo.ListBean bean,int openId)
    {
        Map<String,Object> params = new HashMap<>();
        params.put("tbId",bean.getId());
        params.put("openId",openId);
        HttpUtils.okPost(getContext(), Constants.url_openGoodRecord_payTicket, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("ChuTicketDialog",result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                if(responseHeadVo.getRes_code().equals("1"))
                {
                    ToastUtils.ToastMessage(getContext(),responseHeadVo.getMsg());
                    refresh();
                }else
                {
                    ToastUtils.ToastMessage(getContext(),responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Page 1 rebuilds both lists from scratch; any later page only appends to the grid.
     */
    private void httpList(int page) {
        Map<String,Object> params = new HashMap<>();
        params.put("count",pageSize);
        params.put("page",page);
        params.put("userId",userId);
        HttpUtils.okPost(getActivity(), Constants.URL_GOOD_QUERYBYOTHERS, params, new HttpUtils.OnPostCall() {
            // Only page 1 repopulates the lists. Later pages are appended to adapter, then
            // load-more is re-armed or stopped by comparing adapter's size with the server's
            // total count.
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("MyGoodsFragment",result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                if(responseHeadVo.getRes_code().equals("1"))
                {
                    Object object = responseVo.getRes_bd();
                    MyGoodsListVo myGoodsListVo =  JsonUtil.getObjectFromObject(object, MyGoodsListVo.class);
                    // For example, with 10 items on page 1, items 0 to 2 fill the header and items
                    // 3 to 9 fill the grid. With 1 to 3 items, all of them go to the header and
                    // the grid stays empty but visible. With 0 items, the empty-state layout
                    // replaces both lists.
                    if(page == 1)
                    {
                        headAdapter.getData().clear();
                        adapter.getData().clear();
                        int size = myGoodsListVo.getList().size();
                        if(size>3)
                        {
                            List<MyGoodsVo> list2 = myGoodsListVo.getList().subList(0,3);
                            headAdapter.getData().addAll(list2);
                            List<MyGoodsVo> list = myGoodsListVo.getList().subList(3,size);
                            adapter.getData().addAll(list);
                            fan_zanwu_cl.setVisibility(View.GONE);
                            good_head_rv.setVisibility(View.VISIBLE);
                            good_rv.setVisibility(View.VISIBLE);
                        }else
                        {

                            headAdapter.getData().addAll(myGoodsListVo.getList());
                            if(size ==0)
                            {
                                fan_zanwu_cl.setVisibility(View.VISIBLE);
                                good_head_rv.setVisibility(View.GONE);
                                good_rv.setVisibility(View.GONE);
                            }else
                            {
                                fan_zanwu_cl.setVisibility(View.GONE);
                                good_head_rv.setVisibility(View.VISIBLE);
                                good_rv.setVisibility(View.VISIBLE);
                            }

                        }


                        adapter.notifyDataSetChanged();
                        headAdapter.notifyDataSetChanged();
                    }else
                    {
                        adapter.getData().addAll(myGoodsListVo.getList());
                        // count is the server's total. For example, if the grid holds 17 after a
                        // second page of 10 and count is 20, then 17 < 20 keeps load-more on; at
                        // 20 or more it is switched off.
                        if(adapter.getData().size()<myGoodsListVo.getCount())
                        {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else
                        {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }

                    }

                }else
                {
                    // A non-success code also runs onError with a null exception, so a failed
                    // later page rolls back currPage the same way a network error does.
                    ToastUtils.ToastMessage(getActivity(),responseHeadVo.getMsg());
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Rolls back only a later page that is still the current one. If refresh has reset
                // currPage to 1 in the meantime, a failure of page 2 leaves it alone, and page-1
                // failures never change it.
                if(page > 1 && currPage == page)
                {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * Sends the header item's id as beGoodId and the grid item's id as goodId; nothing changes
     * locally until the server answers.
     */
    private void httpMoveupgood(int position,int index) {

        Map<String,Object> params = new HashMap<>();
        MyGoodsVo tGood = headAdapter.getData().get(index);
        MyGoodsVo oldGood = adapter.getData().get(position);
        params.put("beGoodId",tGood.getId());
        params.put("goodId",oldGood.getId());
        HttpUtils.okPost(getContext(), Constants.URL_GOOD_MOVEUPGOOD, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("DymicDtlActivity",result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                if(responseHeadVo.getRes_code().equals("1"))
                {
                    // On success the two items trade places: the header slot takes the grid item
                    // and the grid position takes the old header item, so each list keeps its
                    // size.
                    MyGoodsVo tmp = new MyGoodsVo();
                    tmp = headAdapter.getData().get(index);
                    headAdapter.getData().set(index, adapter.getData().get(position));
                    adapter.getData().set(position,tmp);
                    headAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();

                }else
                {
                    ToastUtils.ToastMessage(getContext(),responseHeadVo.getMsg());
                }
                // isClick is cleared on every outcome: success, a server error code or a network
                // error.
                isClick = false;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                isClick = false;
            }
        });
    }


    public String getUserId() {
        return userId;
    }

    /**
     * Sets the user whose goods are listed; each later httpList call reads it.
     */
    public void setUserId(String userId) {
        this.userId = userId;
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
        // Binding here and unbinding in onDestroyView pair with the ViewBinder. After unbind,
        // good_rv and fan_zanwu_cl stay null until the view is created again.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
