/*
 * Shows one trading venue: a title from the TradVo passed in the intent, an image banner, an
 * optional description, a floor list and the shop list of the selected floor. initData requests
 * the floors; a successful reply fills the description, banner and floor list and then calls
 * httpList for the selected floor's shops. currPage and selFloor are shared by the floor request,
 * the paged shop request, pull-to-refresh, load-more and floor taps. The list heights are
 * recomputed from the screen size whenever the description shows or hides, or the window gains
 * focus.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.GoodsImgDtlActivity;
import com.garvorix.zhangqiu.adapter.ShopTradDtlAdapter;
import com.garvorix.zhangqiu.adapter.TradTilAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.model.response.ShopTradDtlListVo;
import com.garvorix.zhangqiu.model.response.ShopTradDtlVo;
import com.garvorix.zhangqiu.model.response.TradTilVo;
import com.garvorix.zhangqiu.model.response.TradVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShopTradDtlActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.fan_rv)
    RecyclerView fan_rv;
    @Bind(R.id.fan_zanwu_cl)
    ConstraintLayout fan_zanwu_cl;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.banner_1)
    XBanner banner_1;
    @Bind(R.id.trad_tv)
    TextView trad_tv;
    @Bind(R.id.cha_iv)
    ImageView cha_iv;
    @Bind(R.id.floor_rv)
    RecyclerView floor_rv;
    @Bind(R.id.con_zanwu_cl)
    ConstraintLayout con_zanwu_cl;

    private TradVo tradVo;
    private ShopTradDtlAdapter adapter;
    private TradTilAdapter tilAdapter;
    /**
     * Items asked for per request; it is also the page size given to both adapters' load-more.
     */
    private int pageSize = 10;
    /**
     * 1-based page of the shop list; page 1 means replace rather than append, and both
     * httpFloorList and httpList read it.
     */
    private int currPage = 1;
    /**
     * Refilled in place, so the banner adapter and its click handler always read the latest list.
     */
    private List<String> bannImgList = new ArrayList<>();
    /**
     * Index into the floor adapter's data; httpList sends that entry as shopFloor, so it must stay
     * below the floor count.
     */
    private int selFloor = 0;

    @Override
    protected void initArgs(Intent bundle) {
        // tradVo must arrive under "TradVo": initView reads its business name and both requests
        // read its shop id.
        tradVo = (TradVo) bundle.getSerializableExtra("TradVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_trad_dtl);
        // Views must be bound before the title is set and before initAdapter touches srl, fan_rv
        // and floor_rv.
        ButterKnife.bind(this);

        title.setText(tradVo.getBusinessName());

        initAdapter();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on each focus gain because views have been measured by then, which they are not yet
        // in initView.
        if(hasFocus){
            initRvHigh();
        }
    }

    @Override
    protected void initData() {
        httpFloorList();
    }

    /**
     * Sizes the refresh layout and the floor list to fill the screen below the header, banner,
     * visible description and status bar. For example, on a 1920 px screen with the two dimensions
     * at 118 and 300 px, a 60 px status bar and the description hidden, rvHigh = 1920 - 118 - 300
     * - 0 - 60 = 1442 px, and both lists get that height.
     */
    public void initRvHigh(){
        ConstraintLayout.LayoutParams srlLp = (ConstraintLayout.LayoutParams) srl.getLayoutParams();
        int cutSpaceH = getResources().getDimensionPixelSize(R.dimen.y118);
        int bannerH = getResources().getDimensionPixelSize(R.dimen.y300);
        // A gone description takes no space, so its height counts only when visible; it reads 0
        // until the view has been laid out.
        int tradTvH = trad_tv.getVisibility()==View.VISIBLE?trad_tv.getHeight():0;
        int rvHigh = getScrnHeight() - cutSpaceH - bannerH - tradTvH - MeasureUtil.getStatusBarHeight(ShopTradDtlActivity.this);
        int cutW = getResources().getDimensionPixelSize(R.dimen.x116);
        // The refresh layout is as wide as the screen less x116.
        srlLp.width = getScrnWeight() - cutW;
        srlLp.height = rvHigh;
        srl.setLayoutParams(srlLp);

        ConstraintLayout.LayoutParams floorRvLp = (ConstraintLayout.LayoutParams) floor_rv.getLayoutParams();
        floorRvLp.height = rvHigh;
        floor_rv.setLayoutParams(floorRvLp);
    }

    /**
     * Called after each successful floor load, so data, adapter and listener are replaced each
     * time rather than added to.
     */
    public void initBanner(){
        banner_1.setData(bannImgList, null);
        banner_1.setmAdapter(new XBanner.XBannerAdapter(){
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // position indexes bannImgList, the same list given to setData, and the query
                // suffix is appended to every URL as given.
                Glide.with(BaseApplication.getContext())
                        .load(bannImgList.get(position)+"?x-oss-process=style/f360")
                        .apply(new RequestOptions().centerCrop())
                        .into((ImageView) view);
                // A tap opens the full-image screen on the whole list at that position, with the
                // banner as the shared element of the transition.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent2 = new Intent(ShopTradDtlActivity.this, GoodsImgDtlActivity.class);
                        DymicVo dymicVo = new DymicVo();
                        dymicVo.setImgList(bannImgList);
                        intent2.putExtra("dymicVo", dymicVo);
                        intent2.putExtra("position", position);
                        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(ShopTradDtlActivity.this,
                                banner_1, "dymic_img_share_trans");
                        startActivity(intent2, activityOptions.toBundle());
                    }
                });
            }
        });

        banner_1.setPageTransformer(Transformer.Default);

        banner_1.setPageChangeDuration(1000);

        banner_1.setPageChangeDuration(1000);

        banner_1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initAdapter() {
        // A pull restarts at page 1 of the selected floor; the floor list itself is not reloaded.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });

        initTilAdapter();

        adapter = new ShopTradDtlAdapter(null);
        // Load-more is armed with pageSize here and re-armed on every page-1 reply.
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; a failed request gives it back.
                currPage ++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter field, not the callback parameter, supplies the tapped shop.
                ShopTradDtlVo mShopTradDtlVo = ShopTradDtlActivity.this.adapter.getData().get(position);
                ImageView cooperaView = (ImageView) view.findViewById(R.id.trad_iv);
                switch (view.getId()) {
                    case R.id.trad_iv:
                        Intent intent2 = new Intent(ShopTradDtlActivity.this, GoodsImgDtlActivity.class);
                        List<String> imgList = new ArrayList<>();
                        imgList.add(mShopTradDtlVo.getShopImg());
                        DymicVo dymicVo = new DymicVo();
                        dymicVo.setImgList(imgList);
                        intent2.putExtra("dymicVo", dymicVo);
                        // Only the shop's single image is passed, so the viewer opens at index 0,
                        // and the tapped thumbnail is the shared element.
                        intent2.putExtra("position", 0);
                        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(ShopTradDtlActivity.this,
                                cooperaView, "dymic_img_share_trans");
                        startActivity(intent2, activityOptions.toBundle());
                        break;


                }

            }
        });
        LinearLayoutManager fanLlm = new LinearLayoutManager(this);
        fanLlm.setOrientation(LinearLayoutManager.VERTICAL);
        fan_rv.setLayoutManager(fanLlm);
        fan_rv.setAdapter(adapter);
    }

    /**
     * Floor list: a tap on an item's trad_tv selects that floor and reloads its shops from page 1.
     */
    public void initTilAdapter(){
        tilAdapter = new TradTilAdapter(null);
        tilAdapter.openLoadMore(pageSize, true);
        tilAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.trad_tv:
                        // Stored before httpList runs because httpList reads selFloor to pick the
                        // shopFloor value.
                        selFloor = position;
                        tilAdapter.setSelFloor(selFloor);
                        tilAdapter.notifyDataSetChanged();
                        currPage = 1;
                        httpList(currPage);
                        break;
                }
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        floor_rv.setLayoutManager(llm);
        floor_rv.setAdapter(tilAdapter);
    }

    /**
     * Loads floors, description and banner images for the shop id; only a reply whose res_code is
     * "1" is used, any other shows its message.
     */
    private void httpFloorList(){
        Map params = new HashMap();
        params.put("businessCircleId", tradVo.getShopId());
        HttpUtils.okPost(ShopTradDtlActivity.this, Constants.URL_buyAndSellGood_shopFloorList, params, new HttpUtils.OnPostCall(){

            @Override
            public void onSuccess(String responseStr, Call call, Response response) {
                Log.d("ShopTradDtlActivity", responseStr);
                _ResponseVo mResponseVo = JsonUtil.getObject(responseStr, _ResponseVo.class);
                final _ResponseHeadVo mResponseHeadVo = mResponseVo.getRes_hd();
                if(mResponseHeadVo.getRes_code().equals("1")){
                    TradTilVo tradTilVo = JsonUtil.getObjectFromObject(mResponseVo.getRes_bd(), TradTilVo.class);

                    // On page 1 the old floors are dropped before the new ones are added, so a
                    // reload does not duplicate them.
                    if(currPage == 1) {
                        tilAdapter.getData().clear();
                        srl.setRefreshing(false);
                    }

                    if(StringUtils.isBlank(tradTilVo.getBusinessCircleDsc())){
                        trad_tv.setVisibility(View.GONE);
                        cha_iv.setVisibility(View.GONE);
                    }else {
                        trad_tv.setText(tradTilVo.getBusinessCircleDsc());
                        trad_tv.setVisibility(View.VISIBLE);
                        cha_iv.setVisibility(View.VISIBLE);
                    }
                    // The description's height is known only after the next layout pass, so the
                    // list heights are recomputed then.
                    trad_tv.post(new Runnable() {
                        @Override
                        public void run() {
                            initRvHigh();
                        }
                    });

                    bannImgList.clear();
                    // Banner images come from the joinUser list, copied one by one into the
                    // cleared bannImgList.
                    ArrayList<String> joinUsers = (ArrayList<String>) tradTilVo.getJoinUser();
                    int size = joinUsers.size();
                    for(int i = 0; i < size; i ++){
                        bannImgList.add(joinUsers.get(i));
                    }
                    initBanner();

                    tilAdapter.getData().addAll(tradTilVo.getList());
                    tilAdapter.notifyDataSetChanged();

                    // With no floors there is nothing to ask shops for, so both lists are hidden
                    // and fan_zanwu_cl is shown instead.
                    if(tilAdapter.getData().size() == 0){
                        fan_zanwu_cl.setVisibility(View.VISIBLE);
                        floor_rv.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.GONE);
                    }else {
                        fan_zanwu_cl.setVisibility(View.GONE);
                        floor_rv.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }
                    // Shops load only after the floors arrive, since httpList needs a floor to
                    // send.
                    httpList(currPage);
                }else {
                    ToastUtils.ToastMessage(ShopTradDtlActivity.this,mResponseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Stops the refresh spinner; a failed floor load leaves the lists as they were.
                srl.setRefreshing(false);
            }
        });
    }

    /**
     * Requests one page of shops for the selected floor and shop id, appending to the list or, on
     * page 1, replacing it.
     */
    private void httpList(int page){
        Map params = new HashMap();
        params.put("count", pageSize);
        params.put("page", page);
        // Nothing is sent while there are no floors, since there is no shopFloor to send.
        if(tilAdapter.getData().size() == 0)return;
        params.put("shopFloor", tilAdapter.getData().get(selFloor));
        params.put("businessCircleId", tradVo.getShopId());
        HttpUtils.okPost(ShopTradDtlActivity.this, Constants.URL_buyAndSellGood_selectShopList, params, new HttpUtils.OnPostCall(){

            @Override
            public void onSuccess(String responseStr, Call call, Response response) {
                Log.d("ShopTradDtlActivity", responseStr);
                _ResponseVo mResponseVo = JsonUtil.getObject(responseStr, _ResponseVo.class);
                final _ResponseHeadVo mResponseHeadVo = mResponseVo.getRes_hd();
                if(mResponseHeadVo.getRes_code().equals("1")){
                    ShopTradDtlListVo shopTradDtlListVo = JsonUtil.getObjectFromObject(mResponseVo.getRes_bd(), ShopTradDtlListVo.class);

                    // Page 1 replaces the list and re-arms load-more. Later pages decide whether
                    // more exist by comparing the items held, this page included, with the
                    // server's total count.
                    if(page == 1) {
                        adapter.getData().clear();
                        srl.setRefreshing(false);
                        adapter.openLoadMore(pageSize, true);
                    } else {
                        // With a count of 25 and 10 held, a page of 10 gives 20 < 25 and keeps
                        // load-more on; a following page of 5 gives 25, not below 25, so it turns
                        // off.
                        if(adapter.getData().size() + shopTradDtlListVo.getList().size() < shopTradDtlListVo.getCount()){
                            adapter.notifyDataChangedAfterLoadMore(true);
                        }else {
                            adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }

                    adapter.getData().addAll(shopTradDtlListVo.getList());
                    adapter.notifyDataSetChanged();

                    // This empty view covers only the shop list; the floor list stays as
                    // httpFloorList left it.
                    if(adapter.getData().size() == 0){
                        con_zanwu_cl.setVisibility(View.VISIBLE);
                        fan_rv.setVisibility(View.GONE);
                    }else {
                        con_zanwu_cl.setVisibility(View.GONE);
                        fan_rv.setVisibility(View.VISIBLE);
                    }
                }else {
                    ToastUtils.ToastMessage(ShopTradDtlActivity.this,mResponseHeadVo.getMsg());
                    // A rejected reply goes through onError with no exception, so it gives back
                    // the page the same way a network failure does.
                    onError(call, response, null);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                srl.setRefreshing(false);
                // The page is given back only for load-more pages and only if no later request has
                // moved currPage; after load-more to page 3 and then a refresh setting it to 1, a
                // late failure of page 3 leaves it at 1.
                if (page > 1 && currPage == page) {
                    currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    /**
     * The view binder also routes clicks on both ids here, through debouncing listeners.
     */
    @OnClick({R.id.back, R.id.cha_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cha_iv:
                // Closing the description hides its close button too, and initRvHigh then drops
                // its height from the sum so the lists grow by that much.
                cha_iv.setVisibility(View.GONE);
                trad_tv.setVisibility(View.GONE);
                initRvHigh();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
