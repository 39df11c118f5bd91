/*
 * Runs a shop screen with a paged list of trade items in a RecyclerView. The list's header holds a
 * two-column grid of stall entries, stall and online counters, and buttons for the chat channel,
 * stall action, guide and rules. Loading is a chain of POST requests: httpHeadList fills the
 * header grid and shopListVo, then on success calls httpMydetial, which stores shopDtlVo and sets
 * the stall button's state from both. httpList fetches trade pages of pageSize items into the
 * adapter. The shared currPage is reset to 1 on every reload (initData, a RefresVo event, being
 * shown, swipe refresh), advanced by load-more, and rolled back when a later page fails. The cart,
 * drawer, chat and stall buttons check login first.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.person.ChatGroupActivity;
import com.garvorix.zhangqiu.activity.home.person.ShopCarActivity;
import com.garvorix.zhangqiu.activity.home.shop.ChuTSaleGoodListActivity;
import com.garvorix.zhangqiu.activity.home.shop.GuidWebActivity;
import com.garvorix.zhangqiu.activity.home.shop.ShopTradDtlActivity;
import com.garvorix.zhangqiu.activity.home.shop.TanweiDtlActivity;
import com.garvorix.zhangqiu.adapter.ShopHeadAdapter;
import com.garvorix.zhangqiu.adapter.ShopTradAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChuTanEnable;
import com.garvorix.zhangqiu.model.response.ShopDtlVo;
import com.garvorix.zhangqiu.model.response.ShopHeadVo;
import com.garvorix.zhangqiu.model.response.ShopListVo;
import com.garvorix.zhangqiu.model.response.TradListVo;
import com.garvorix.zhangqiu.model.response.TradVo;
import com.garvorix.zhangqiu.utils.ActivityUtil;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.garvorix.zhangqiu.utils.TimUtils;
import com.garvorix.zhangqiu.view.GridItemDecoration;
import com.garvorix.zhangqiu.view.popup.BaiTanRulePopup;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned by ButterKnife.bind in initView, so anything touching these three fields must run
     * after initView has bound them.
     */
    @Bind(R.id.shop_rv)
    RecyclerView shop_rv;
    @Bind(R.id.shop_ib)
    ImageButton shop_ib;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * These header views live in the head_shop_rv layout inflated in initAdatper, not in the
     * fragment layout, so they are looked up on that inflated view rather than bound by
     * ButterKnife.
     */
    private RecyclerView shop_head_rv;
    private ShopHeadAdapter headAdapter;
    /**
     * Set only by a successful httpHeadList and null until then; onClick checks it before using
     * the group id or the stall list size.
     */
    private ShopListVo shopListVo;
    private ImageButton more_ib, guide_iv;
    private ImageView shop_pindao_iv, baitan_iv, rule_iv;
    private ConstraintLayout chat_cl;
    private TextView online_tv, chat_val_tv, baitan_val_tv;

    private ShopTradAdapter adapter;
    /**
     * Sent as count on every list request and given to openLoadMore; with 10, page 3 asks for
     * items 21 to 30.
     */
    private int pageSize = 10;
    /**
     * One-based page index shared by refresh and load-more; httpList's parameter of the same name
     * shadows it, so its callbacks write back through ShopFragment.this.
     */
    private int currPage = 1;
    /**
     * Set by httpMydetial, which runs only after httpHeadList succeeds, so it stays null until
     * both responses have loaded.
     */
    private ShopDtlVo shopDtlVo;

    @Override
    protected void initArgs(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        // The layout must be set and bound before initAdatper runs, because that method uses srl
        // and shop_rv.
        setContentView(R.layout.fragment_shop);
        ButterKnife.bind(this, mView);
        // Paired with unregister in onDestroyView; upDymicVo receives RefresVo posts only between
        // the two calls.
        EventBus.getDefault().register(this);
        shop_ib.setOnClickListener(this);
        initAdatper();
    }

    @Override
    protected void initData() {
        // Header and page 1 are requested independently, and their responses may arrive in either
        // order since each one updates its own adapter.
        httpHeadList(1);
        currPage = 1;
        httpList(currPage);
    }

    /**
     * Any RefresVo posted on the default EventBus triggers the same full reload as initData; the
     * event's fields are not read.
     */
    @Subscribe
    public void upDymicVo(RefresVo vo){
        httpHeadList(1);
        currPage = 1;
        httpList(currPage);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is shown again. The spinner is turned on first and is
        // turned off by the header, detail or page-1 callbacks.
        if (!hidden) {
            srl.setRefreshing(true);
            httpHeadList(1);
            currPage = 1;
            httpList(currPage);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This reload runs on every call, whether isVisibleToUser is true or false.
        srl.setRefreshing(true);
        httpHeadList(1);
        currPage = 1;
        httpList(currPage);
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    public void initAdatper() {
        // 头部view
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_shop_rv, null, false);
        // The header is inflated without a parent and given to the trade adapter as its header
        // view below, so its child views are found here once and kept in fields.
        more_ib = view.findViewById(R.id.more_ib);
        guide_iv = view.findViewById(R.id.guide_iv);
        shop_pindao_iv = view.findViewById(R.id.shop_pindao_iv);
        online_tv = view.findViewById(R.id.online_tv);
        shop_head_rv = view.findViewById(R.id.shop_head_rv);
        baitan_iv = view.findViewById(R.id.baitan_iv);
        rule_iv = view.findViewById(R.id.rule_iv);
        chat_cl = view.findViewById(R.id.chat_cl);
        chat_val_tv = view.findViewById(R.id.chat_val_tv);
        baitan_val_tv = view.findViewById(R.id.baitan_val_tv);

        // All five header controls share this fragment's onClick, which dispatches on the view id.
        more_ib.setOnClickListener(this);
        guide_iv.setOnClickListener(this);
        chat_cl.setOnClickListener(this);
        baitan_iv.setOnClickListener(this);
        rule_iv.setOnClickListener(this);

        initHeadAdapter();

        // 刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 before both requests makes httpList take its clearing branch
                // instead of appending.
                currPage = 1;
                httpHeadList(currPage);
                httpList(currPage);
            }
        });

        // Starts with no data. httpList later clears and fills the adapter's own getData() list in
        // place rather than handing it a new list.
        adapter = new ShopTradAdapter(null);
        adapter.addHeaderView(view);
        // 设置加载模式
        adapter.openLoadMore(pageSize, true);
        // With load-more opened at pageSize, this listener fires at the end of the list. httpList
        // then reports whether more pages remain through notifyDataChangedAfterLoadMore.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request. A failed or non-"1" response rolls it
                // back and ends loading.
                currPage++;
                httpList(currPage);
            }
        });

        // 加载框
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.rv_load_view, null, false);
        // The loading footer plays the rv_load SVGA animation, started here once before the view
        // is handed to the adapter as its loading view.
        SVGAImageView loading_svga_iv = view1.findViewById(R.id.loading_svga_iv);

        SvgaUtils svgaUtils = new SvgaUtils(getActivity(), loading_svga_iv);
        svgaUtils.initAnimator();
        svgaUtils.startAnimator("rv_load");

        adapter.setLoadingView(view1);

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    // Only clicks on an item's shop_trad_item_cl child open the trade detail
                    // screen, with that TradVo passed as the TradVo extra.
                    case R.id.shop_trad_item_cl:
                        TradVo tradVo = adapter.getData().get(i);
                        Intent intent = new Intent(getContext(), ShopTradDtlActivity.class);
                        intent.putExtra("TradVo", tradVo);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Vertical list for the trades; the stall grid scrolls with it because it is the adapter's
        // header view.
        LinearLayoutManager layoutManager0 = new LinearLayoutManager(getActivity());
        layoutManager0.setOrientation(LinearLayoutManager.VERTICAL);
        shop_rv.setLayoutManager(layoutManager0);
        shop_rv.setAdapter(adapter);
    }

    public void initHeadAdapter() {
        // Same pattern as the trade list: httpHeadList clears and refills this adapter's getData()
        // on each successful load.
        headAdapter = new ShopHeadAdapter(null);
        headAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.shop_head_item_cl:
                        // A tapped stall opens TanweiDtlActivity with its ShopHeadVo. The
                        // baitan_iv branch in onClick opens the same screen with a ShopHeadVo it
                        // builds itself.
                        ShopHeadVo shopHeadVo = headAdapter.getData().get(i);

                        Intent intent = new Intent(getActivity(), TanweiDtlActivity.class);
                        intent.putExtra("ShopHeadVo", shopHeadVo);
                        startActivity(intent);
                        break;
                }
            }
        });

        // Two columns for the stall entries in the header.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

        shop_head_rv.setLayoutManager(layoutManager);
        shop_head_rv.addItemDecoration(new GridItemDecoration(3, 0, 0));
        shop_head_rv.setAdapter(headAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_ib:// 购物车
                // A true result from goLoginActivity ends the click here. The same guard comes
                // first for more_ib, chat_cl and baitan_iv.
                if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;

                startActivity(new Intent(getActivity(), ShopCarActivity.class));
                break;
            case R.id.more_ib:// 更多
                if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;

                ((MainActivity) getActivity()).openDrawer();

                // A second openDrawer call is posted to run 20 ms later through more_ib.
                more_ib.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((MainActivity) getActivity()).openDrawer();
                    }
                }, 20);
                break;
            case R.id.guide_iv:// 新手引导
                // The guide needs no login. Its URL is fetched from the server on each click.
                httpGuideUrl();
                break;
            case R.id.chat_cl:// 摊位评论频道
                if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;

                // The group id comes from shopListVo, so the channel cannot be joined until the
                // header list has loaded.
                if (shopListVo != null)
                    goPinDao();

                break;
            case R.id.baitan_iv:// 摆摊
                if (ActivityUtil.getInstance().goLoginActivity(getActivity())) return;

                // 数据尚未加载完成
                if (shopDtlVo == null || shopListVo == null) break;

                // When isOnline is "1", a ShopHeadVo is built from shopDtlVo's id and the operId
                // stored in SPUtils (empty string if none is stored) to open the stall detail
                // screen. Otherwise a goRun request is sent only while the stall count is below
                // maxCount. getId must hold numeric text for Integer.valueOf.
                if (shopDtlVo.getIsOnline().equals("1")) {

                    ShopHeadVo shopHeadVo = new ShopHeadVo();
                    shopHeadVo.setId(Integer.valueOf(shopDtlVo.getId()));
                    shopHeadVo.setUserId((String) SPUtils.get(getContext(), "operId", ""));
                    Intent intent3 = new Intent(getActivity(), TanweiDtlActivity.class);
                    intent3.putExtra("ShopHeadVo", shopHeadVo);
                    startActivity(intent3);
                } else {
                    // Example: with maxCount "5" and 4 stalls listed, httpGoRun is sent. With 5
                    // stalls nothing happens, matching the disabled shop_baitan_man state set in
                    // httpMydetial.
                    int maxCount = Integer.valueOf(shopDtlVo.getMaxCount());
                    if (shopListVo.getList().size() < maxCount)
                        httpGoRun();
                }
                break;
            case R.id.rule_iv:// 摆摊规则
                // The rules popup's only callback dismisses it.
                new BaiTanRulePopup(getActivity(), new BaiTanRulePopup.LiveCommentSendClick() {
                    @Override
                    public void onSendClick(BaiTanRulePopup baiTanRulePopup, View v, int postion) {
                        baiTanRulePopup.dismiss();
                    }
                }).showReveal();
                break;
        }
    }

    /**
     * Needs shopListVo to be non-null, because both the join request and the success handler read
     * its group id; onClick checks this before calling.
     */
    public void goPinDao() {
        // Joining the IM group comes first. The chat screen only opens in onSuccess. Other error
        // codes show the error text.
        TIMGroupManager.getInstance().applyJoinGroup(shopListVo.getGroupId(), "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                switch (i) {
                    // For this error code the IM login is redone through TimUtils, and goPinDao is
                    // called again if it succeeds. If the re-login fails, the original error text
                    // s is shown.
                    case 6014:// 重新登录后再加群
                        TimUtils.timReLogin(getContext(), new TimUtils.LoginCallBack() {
                            @Override
                            public void onSuccess() {
                                goPinDao();
                            }

                            @Override
                            public void onError() {
                                ToastUtils.ToastMessage(getActivity(), s);
                            }
                        });
                        break;
                    default:
                        ToastUtils.ToastMessage(getActivity(), s);
                        break;
                }
            }

            @Override
            public void onSuccess() {
                // The chat screen is opened on shopListVo's group id as a group conversation,
                // passed under chat_info_vo.
                ChatInfo info = new ChatInfo();
                info.setId(shopListVo.getGroupId());
                info.setType(TIMConversationType.Group);

                Intent intent = new Intent(getActivity(), ChatGroupActivity.class);
                intent.putExtra("chat_info_vo", info);
                intent.putExtra("isQuit", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts an empty map. On res_code "1" it serialises res_bd back to JSON text, parses it with
     * JSONObject to read guideUrl, and opens GuidWebActivity with that URL.
     */
    private void httpGuideUrl() {
        Map<String, Object> map = new HashMap<String, Object>();

        HttpUtils.okPost(getActivity(), Constants.URL_countFind_guideUrl, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ShopFragment", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {

                    try {
                        JSONObject jsonObject = new JSONObject(JsonUtil.getJsonString(vo.getRes_bd()));
                        // getString throws JSONException when guideUrl is absent. The catch only
                        // prints the trace, so no screen opens.
                        String guideUrl = jsonObject.getString("guideUrl");

                        Intent intent = new Intent(getContext(), GuidWebActivity.class);
                        // shopListVo may still be null here if the header list has not loaded yet.
                        intent.putExtra("zanListVo", shopListVo);
                        intent.putExtra("title", "新手引导");
                        intent.putExtra("url", guideUrl);
                        intent.putExtra("right", "share");
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request only stops the refresh spinner.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * On success this replaces the header grid contents and updates both counters, then chains
     * httpMydetial, whose button state depends on the fresh shopListVo.
     */
    private void httpHeadList(final int refresMode) {
        Map<String, Object> map = new HashMap<String, Object>();

        HttpUtils.okPost(getActivity(), Constants.URL_buyAndSellGood_list, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ShopFragment", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    srl.setRefreshing(false);

                    shopListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), ShopListVo.class);
                    // Clearing and refilling the adapter's own list keeps the same list object the
                    // adapter already holds.
                    headAdapter.getData().clear();
                    headAdapter.getData().addAll(shopListVo.getList());
                    headAdapter.notifyDataSetChanged();
                    baitan_val_tv.setText("当前摊位 " + shopListVo.getList().size());
                    chat_val_tv.setText("当前在线人数 " + shopListVo.getOnlineMemberNum());

                    // Called after shopListVo is assigned, so httpMydetial can compare the new
                    // stall count with maxCount.
                    httpMydetial();
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Fetches the user's own stall details into shopDtlVo and derives the stall button's enabled
     * state and image from them.
     */
    private void httpMydetial() {
        Map<String, Object> map = new HashMap<String, Object>();

        HttpUtils.okPost(getActivity(), Constants.url_buyandsellgood_mydetial, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ShopFragment", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    srl.setRefreshing(false);

                    shopDtlVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), ShopDtlVo.class);

                    int maxCount = Integer.valueOf(shopDtlVo.getMaxCount());
                    // isOnline "1" enables the button with shop_baitan_kan. Otherwise the button
                    // is enabled with shop_baitan while the stall count is below maxCount and
                    // disabled with shop_baitan_man once it reaches it; e.g. maxCount 3 with 3
                    // stalls disables it.
                    if (shopDtlVo.getIsOnline().equals("1")) {
                        baitan_iv.setEnabled(true);
                        baitan_iv.setBackgroundResource(R.mipmap.shop_baitan_kan);
                    } else {

                        if (shopListVo.getList().size() < maxCount) {
                            baitan_iv.setEnabled(true);
                            baitan_iv.setBackgroundResource(R.mipmap.shop_baitan);
                        } else {
                            baitan_iv.setEnabled(false);
                            baitan_iv.setBackgroundResource(R.mipmap.shop_baitan_man);
                        }
                    }
                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Asks the server whether a stall can be started. A body code of 1 offers to buy a stall. A
     * body code of 2, or a head res_code of "2", shows the head message and reloads the header.
     * Any other body code shows chuTanEnable's own message.
     */
    private void httpGoRun() {
        Map<String, Object> map = new HashMap<String, Object>();

        HttpUtils.okPost(getActivity(), Constants.URL_buyAndSellGood_goRun, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ShopFragment", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {

                    ChuTanEnable chuTanEnable = JsonUtil.getObjectFromObject(vo.getRes_bd(), ChuTanEnable.class);
                    if (chuTanEnable.getCode() == 1) {
                        // 需先购买摊位
                        new DialogPopup(getContext(),
                                "参与摆摊需先购买摊位", "取消", "去购买", new DialogPopup.CancelClick() {
                            @Override
                            public void onCancelClick(DialogPopup dialogPopup) {

                            }
                        }, new DialogPopup.ComitClick() {
                            @Override
                            public void onComitClick(DialogPopup dialogPopup) {
                                // Confirming dismisses the dialog before opening the stall
                                // purchase list.
                                dialogPopup.dismiss();
                                Intent intent = new Intent(getActivity(), ChuTSaleGoodListActivity.class);
                                startActivity(intent);
                            }
                        }).showReveal();
                    } else if (chuTanEnable.getCode() == 2) {
                        ToastShow(res_hd.getMsg());
                        // Reloading the header refreshes the stall count and, through the chained
                        // httpMydetial, the stall button's state.
                        httpHeadList(1);
                    } else {
                        ToastShow(chuTanEnable.getMsg());
                    }
                } else if (res_hd.getRes_code().equals("2")) {
                    ToastShow(res_hd.getMsg());
                    httpHeadList(1);

                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * The parameter shadows the field, so each response is handled for the page it asked for, even
     * if currPage has changed since.
     */
    private void httpList(final int currPage) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("count", pageSize);
        map.put("page", currPage);

        HttpUtils.okPost(getActivity(), Constants.URL_buyAndSellGood_businessCircleList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String res, Call call, Response response) {
                Log.d("ShopFragment", res);
                _ResponseVo vo = JsonUtil.getObject(res, _ResponseVo.class);
                _ResponseHeadVo res_hd = vo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    TradListVo tradListVo = JsonUtil.getObjectFromObject(vo.getRes_bd(), TradListVo.class);

                    // Page 1 clears the existing items before appending and stops the spinner;
                    // later pages keep them and report the load-more state instead.
                    if (currPage == 1) {// 刷新
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                    } else {// 加载更多
                        // More pages remain while the loaded count is below the server total. The
                        // check runs before this page is appended, so this page is counted with it.
                        if (adapter.getData().size() + tradListVo.getList().size() < tradListVo.getCount()) {
                            adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                    // Appending in both cases means page 1 replaces the list and later pages
                    // extend it. notifyDataSetChanged then redraws the whole adapter.
                    adapter.getData().addAll(tradListVo.getList());
                    adapter.notifyDataSetChanged();

                } else {
                    ToastUtils.ToastMessage(getActivity(), res_hd.getMsg());
                    // A failed later page sets the field back to the previous page, so the next
                    // load-more asks for the same page again; e.g. failing page 3 leaves currPage
                    // at 2, and the retry requests 3.
                    if (currPage > 1) {
                        ShopFragment.this.currPage = currPage - 1;
                        adapter.notifyDataChangedAfterLoadMore(false);
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
                // Same rollback as for a non-"1" response. A failure on page 1 only stops the
                // spinner.
                if (currPage > 1) {
                    ShopFragment.this.currPage = currPage - 1;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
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
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView. EventBus rejects a second register of the same
        // subscriber, so a re-created view could not register again without this.
        EventBus.getDefault().unregister(this);
    }
}
