/*
 * Shows the user's shopping cart as a paged, pull-to-refresh list, tracks which rows are selected
 * with their running price and quantity totals, and sends the selection to checkout or to
 * deletion. httpList fetches a page: page 1 replaces the list and resets every counter, and later
 * pages append to it. Row child clicks change selCount, count and money step by step, while allSel
 * and clearAllSel rebuild them from the whole list, and these paths end in setMoney, which redraws
 * the total, the button label and the list. Rows with status "2" are counted in timeOutCount and
 * are skipped by allSel, and only selected rows with status "1" are sent to checkout or deletion.
 * mangeType switches the bottom bar between checkout mode and delete mode.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.adapter.ShopCarAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.model.response.ShopCarListVo;
import com.garvorix.zhangqiu.model.response.ShopCarVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.SvgaUtils;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ShopCarActivity extends BaseActivity {

    @Bind(R.id.dymic_srl)
    SwipeRefreshLayout dymic_srl;
    @Bind(R.id.good_rv)
    RecyclerView good_rv;
    @Bind(R.id.zan_zanwu_cl)
    ConstraintLayout zan_zanwu_cl;
    @Bind(R.id.mange_tv)
    TextView mange_tv;
    @Bind(R.id.all_sel_iv)
    ImageView all_sel_iv;
    @Bind(R.id.price_tv)
    TextView price_tv;
    @Bind(R.id.price_til_tv)
    TextView price_til_tv;
    @Bind(R.id.free_tip_til_tv)
    TextView free_tip_til_tv;
    @Bind(R.id.bom_cl)
    ConstraintLayout bom_cl;
    @Bind(R.id.comit_btn)
    Button comit_btn;



    /**
     * Rows per request, sent as "count"; also given to openLoadMore as the page size.
     */
    private int pageSize = 10;
    /**
     * Page last requested. Refresh and a successful delete or clear set it to 1, and load-more
     * increments it; a failed load-more steps it back so the same page is asked for again.
     */
    private int currPage = 1;

    /**
     * Its getData() list is changed in place and is the one source for selection flags, quantities
     * and totals.
     */
    private ShopCarAdapter adapter;

    private boolean isClick = false;

    private int mangeType = 1;//1，管理 2，完成

    /**
     * Chooses what the select-all icon does on its next tap; allSel sets it to 1 and clearAllSel
     * sets it to 0.
     */
    private int isAll = 0;//0 全部没有选中 1，全部选中

    /**
     * Sum of price times quantity over the selected rows, in the currency shown as ¥; reset to 0
     * whenever page 1 loads.
     */
    private double money;

    /**
     * Total quantity of the selected rows in units, unlike selCount, which counts rows.
     */
    private int count;

    /**
     * Counts status "2" rows across all loaded pages; restarts at 0 on page 1 and is handed to the
     * adapter after each load.
     */
    private int timeOutCount = 0;//过期数量

    /**
     * Compared with the list size minus timeOutCount to tell when every selectable row is
     * selected.
     */
    private int selCount = 0;//选择数量

    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_car);
        // Binding must come before initAdapter, which uses dymic_srl and good_rv straight away.
        ButterKnife.bind(this);
        initAdapter();
    }

    @Override
    protected void initData() {
        // currPage starts at 1, so the first load goes down the full-reset path in httpList.
        httpList(currPage);
    }

    public void initAdapter(){
        // A pull restarts at page 1, which clears the list and all selection totals when the
        // response arrives.
        dymic_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currPage = 1;
                httpList(currPage);
            }
        });
        adapter = new ShopCarAdapter(null);
        // The load-more footer is an SVGA animation inflated from rv_load_view; the animation is
        // started each time load-more fires.
        View v = LayoutInflater.from(this).inflate(R.layout.rv_load_view, null, false);
        SVGAImageView loading_svga_iv = v.findViewById(R.id.loading_svga_iv);
        SvgaUtils svgaUtils = new SvgaUtils(this,loading_svga_iv);
        svgaUtils.initAnimator();
        adapter.setLoadingView(v);
        adapter.openLoadMore(pageSize, true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                svgaUtils.startAnimator("rv_load");
                // The page is advanced before the request; onError undoes this if the request
                // fails.
                currPage++;
                httpList(currPage);
            }
        });
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // vo is the same object as getData().get(position), so the setSel and setGoodNum
                // calls below change vo too.
                ShopCarVo vo = ShopCarActivity.this.adapter.getData().get(position);
                switch (view.getId()){
                    // The server removes the expired rows; on success page 1 is reloaded.
                    case R.id.clear_tv://清除已失效
                        httpClearShopCar();
                        break;
                    case R.id.user_sel_iv:
                        // Toggling a row moves the totals by its line value. For example,
                        // deselecting a row priced 12.5 with quantity 2 lowers selCount by 1,
                        // count by 2 and money by 25.0.
                        if(vo.isSel()){
                            selCount--;
                            ShopCarActivity.this.adapter.getData().get(position).setSel(false);
                            count -= vo.getGoodNum();
                            money -= vo.getGoodPrice() * vo.getGoodNum();
                            if (selCount == ShopCarActivity.this.adapter.getData().size() - timeOutCount) {
                                clearAllSel();
                            }else{
                                // When the last selected row is deselected, clearAllSel sets the
                                // totals to exactly 0 and resets the select-all icon; otherwise
                                // only the display is redrawn.
                                if(selCount==0){
                                    clearAllSel();
                                }else{
                                    setMoney();
                                }
                            }
                        }else{
                            selCount++;
                            ShopCarActivity.this.adapter.getData().get(position).setSel(true);
                            count += vo.getGoodNum();
                            money += vo.getGoodPrice() * vo.getGoodNum();
                            // Once every non-expired row is selected, allSel turns the select-all
                            // icon on and rebuilds money and count from scratch. For example, with
                            // 5 rows of which 1 is expired, this happens when selCount reaches 4.
                            if (selCount == ShopCarActivity.this.adapter.getData().size() - timeOutCount) {
                                allSel();
                            }else{
                                setMoney();
                            }
                        }
                        break;
                    // Same toggle rules as the user_sel_iv case, for the tick on the goods part of
                    // the row.
                    case R.id.good_sel_iv:
                        if(vo.isSel()) {
                            selCount--;
                            ShopCarActivity.this.adapter.getData().get(position).setSel(false);
                            // Like the user_sel_iv branch above, this lowers count by the item's
                            // quantity.
                            count -= vo.getGoodNum();
                            money -= vo.getGoodPrice() * vo.getGoodNum();

                            if (selCount == ShopCarActivity.this.adapter.getData().size() - timeOutCount) {
                                clearAllSel();
                            } else {
                                if (selCount == 0) {
                                    clearAllSel();
                                } else {
                                    setMoney();
                                }
                            }
                        }else{
                            selCount++;
                            ShopCarActivity.this.adapter.getData().get(position).setSel(true);
                            count += vo.getGoodNum();
                            money += vo.getGoodPrice() * vo.getGoodNum();
                            if (selCount == ShopCarActivity.this.adapter.getData().size() - timeOutCount) {
                                allSel();
                            }else{
                                setMoney();
                            }
                        }
                        break;
                    case R.id.good_iv://查看详情
                        // The goods id string is parsed to an int and wrapped in a MyGoodsVo that
                        // carries only the id; a non-numeric id throws NumberFormatException here.
                        int isSale = Integer.valueOf(ShopCarActivity.this.adapter.getData().get(position).getGoodId());
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(isSale);
                        Intent dtlIntent = new Intent(ShopCarActivity.this,GoodsDtlActivity.class);
                        dtlIntent.putExtra("MyGoodsVo",myGoodsVo);
                        ShopCarActivity.this.startActivity(dtlIntent);
                        break;
                    case R.id.name_tv://点击名称
                        // Tapping the name (or the photo, below) opens the seller's profile with
                        // the row's userId.
                        Intent intent = new Intent(ShopCarActivity.this,OtherPerInfoActivity.class);
                        intent.putExtra("userId",ShopCarActivity.this.adapter.getData().get(position).getUserId());
                        ShopCarActivity.this.startActivity(intent);
                        break;
                    case R.id.pho_iv:
                        Intent intent1 = new Intent(ShopCarActivity.this,OtherPerInfoActivity.class);
                        intent1.putExtra("userId",ShopCarActivity.this.adapter.getData().get(position).getUserId());
                        ShopCarActivity.this.startActivity(intent1);
                        break;
                    case R.id.reduce_tv:
                        // Quantity cannot fall below 1: at 1 a toast is shown and nothing changes.
                        if(vo.getGoodNum()==1){
                            ShopCarActivity.this.ToastShow("已经很少了，不能再减少了哦~");
                        }else{
                            ShopCarActivity.this.adapter.getData().get(position).setGoodNum(vo.getGoodNum() - 1);
                            // Only a selected row changes the totals, by one unit at its price; an
                            // unselected row just needs the list redrawn to show the new quantity.
                            if(vo.isSel()){
                                count--;
                                money -= vo.getGoodPrice();
                                setMoney();
                            }else{
                                ShopCarActivity.this.adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case R.id.add_tv:
                        // No upper limit is checked here. Quantities exist only on this screen,
                        // because httpList sets every row back to 1 on each load.
                        ShopCarActivity.this.adapter.getData().get(position).setGoodNum(vo.getGoodNum()+1);
                        if(vo.isSel()){
                            count++;
                            money+=vo.getGoodPrice();
                            setMoney();
                        }else{
                            ShopCarActivity.this.adapter.notifyDataSetChanged();
                        }

                        break;
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        good_rv.setLayoutManager(layoutManager);
        good_rv.setAdapter(adapter);
    }

    /**
     * The currPage parameter hides the field, so the callbacks see the page that was asked for;
     * onError writes the field through ShopCarActivity.this.
     */
    private void httpList(final int currPage) {
        Map<String,Object> map = new HashMap<>();
        map.put("count",pageSize);
        map.put("page",currPage);
        HttpUtils.okPost(this, Constants.URL_GOODSHOPCAR_QUERYSHOPCARLIST, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("ShopCarActivity",result);
                _ResponseVo response_vo = JsonUtil.getObject(result,_ResponseVo.class);
                _ResponseHeadVo response_hd = response_vo.getRes_hd();
                // A res_code of "1" means success. Any other code shows the server's message and
                // leaves the list and counters as they were.
                if(response_hd.getRes_code().equals("1")) {
                    ShopCarListVo shopCarListVo = JsonUtil.getObjectFromObject(response_vo.getRes_bd(), ShopCarListVo.class);
                    if (currPage == 1) {//初始化
                        // Load-more may have been turned off when an earlier list ran out, so it
                        // is switched back on for the fresh list.
                        adapter.openLoadMore(pageSize,true);
                        // The list is about to be replaced, so every count tied to the old rows is
                        // reset first.
                        selCount = 0;
                        count = 0;
                        money = 0;
                        timeOutCount = 0;
                        dymic_srl.setRefreshing(false);
                        adapter.getData().clear();
                        List<ShopCarVo> list = shopCarListVo.getList();
                        for(ShopCarVo vo:list){
                            // Every fetched row starts unselected with quantity 1, whatever the
                            // server sent.
                            vo.setGoodNum(1);
                            vo.setSel(false);
                            if(vo.getIsStataus().equals("2")){//已经过期
                                timeOutCount++;
                            }
                        }
                        adapter.setTimeOutCount(timeOutCount);
                        adapter.getData().addAll(list);
                        // With the totals at zero this shows ¥0.00 and "结算(0)" in checkout mode,
                        // and redraws the new rows.
                        setMoney();
                        // An empty cart shows the placeholder and hides both the list and the
                        // bottom bar.
                        if (adapter.getData().size() == 0) {
                            good_rv.setVisibility(View.GONE);
                            zan_zanwu_cl.setVisibility(View.VISIBLE);
                            bom_cl.setVisibility(View.GONE);
                        } else {
                            good_rv.setVisibility(View.VISIBLE);
                            zan_zanwu_cl.setVisibility(View.GONE);
                            bom_cl.setVisibility(View.VISIBLE);
                        }
                    } else {//加载更多
                        List<ShopCarVo> list = shopCarListVo.getList();
                        for (ShopCarVo vo : list) {
                            vo.setGoodNum(1);
                            vo.setSel(false);
                            if (vo.getIsStataus().equals("2")) {//已经过期
                                timeOutCount++;
                            }
                        }
                        adapter.setTimeOutCount(timeOutCount);
                        adapter.getData().addAll(list);
                        // Load-more stays on while fewer rows are loaded than the server's total
                        // count. For example, with a total of 23, load-more stays on at 20 loaded
                        // rows and turns off at 23.
                        if (ShopCarActivity.this.adapter.getData().size() < shopCarListVo.getCount()) {
                            ShopCarActivity.this.adapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            ShopCarActivity.this.adapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }
                }else{
                    ToastUtils.ToastMessage(ShopCarActivity.this,response_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Stops the pull-to-refresh spinner whichever page failed.
                dymic_srl.setRefreshing(false);
                // A failed later page steps currPage back and ends the load-more state; a failed
                // page 1 keeps the old list on screen.
                if (currPage > 1) {
                    ShopCarActivity.this.currPage--;
                    adapter.notifyDataChangedAfterLoadMore(false);
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.mange_tv,R.id.all_sel_iv,R.id.comit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.mange_tv:
                // Manage mode (2) hides the price views and relabels the button "删除"; tapping
                // again returns to checkout mode (1).
                if(mangeType==1){
                    mangeType = 2;
                    mange_tv.setText("完成");
                    comit_btn.setText("删除");
                    price_til_tv.setVisibility(View.GONE);
                    free_tip_til_tv.setVisibility(View.GONE);
                    price_tv.setVisibility(View.GONE);
                }else{
                    mangeType = 1;
                    mange_tv.setText("管理");
                    // The checkout label is rebuilt from the current selCount, because the
                    // selection may have changed while in delete mode.
                    comit_btn.setText("结算(" + selCount + ")");
                    price_til_tv.setVisibility(View.VISIBLE);
                    free_tip_til_tv.setVisibility(View.VISIBLE);
                    price_tv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.all_sel_iv:
                // isAll decides whether this tap selects every non-expired row or clears all
                // selection.
                if(isAll==0){
                    allSel();
                }else{
                    clearAllSel();
                }
                break;
            case R.id.comit_btn:
                if(mangeType==1){
                    // Checkout needs at least one selected row; only rows that are selected and
                    // have status "1" are passed on.
                    if(selCount>0){
                        List<ShopCarVo> list = adapter.getData();
                        List<ShopCarVo> selList = new ArrayList<ShopCarVo>();
                        for(ShopCarVo vo:list){
                            if(vo.getIsStataus().equals("1")&&vo.isSel()){
                                selList.add(vo);
                            }
                        }
                        ShopCarListVo shopCarListVo = new ShopCarListVo();
                        shopCarListVo.setList(selList);
                        Intent intent = new Intent(this,OrderActivity.class);
                        // "count" carries the number of selected rows (selCount), not the unit
                        // total held in count.
                        intent.putExtra("count",selCount);
                        // money is rounded to two decimals before it is passed on. For example,
                        // 37.456 becomes 3745.6, then 3746 after rounding, then 37.46.
                        intent.putExtra("money",Math.round(money * 100) / 100.0);
                        intent.putExtra("ShopCarListVo",shopCarListVo);
                        startActivity(intent);
                    }
                }else{//编辑状态
                    // In delete mode the same button deletes the selected rows on the server.
                    httpDelbyids();
                }

                break;
        }
    }

    private void httpDelbyids() {

        Map<String,Object> map = new HashMap<>();
        List<ShopCarVo> list = adapter.getData();
        List<Integer> selList = new ArrayList<Integer>();
        if (list != null) {
            for (ShopCarVo vo:list){
                // Only ids of selected rows with status "1" are collected.
                if(vo.getIsStataus().equals("1")&&vo.isSel()){
                    selList.add(vo.getId());
                }
            }
            setMoney();
            // The ids go as one JSON array string such as [3,7] under "idList".
            map.put("idList", JsonUtil.getJsonString(selList));
            HttpUtils.okPost(this,Constants.URL_GOODSHOPCAR_DELBYIDS,map,new HttpUtils.OnPostCall() {
                @Override
                public void onSuccess(String result, Call call, Response response) {
                    Log.d("ShopCarActivity", result);
                    _ResponseVo response_vo = JsonUtil.getObject(result, _ResponseVo.class);
                    _ResponseHeadVo response_hd = response_vo.getRes_hd();
                    // A successful delete reloads page 1, which clears the selection and totals.
                    if(response_hd.getRes_code().equals("1")) {
                        currPage = 1;
                        httpList(currPage);
                    }else{
                        ToastUtils.ToastMessage(ShopCarActivity.this,response_hd.getMsg());
                    }
                }
                @Override
                public void onError(Call call, Response response, Exception e) {
                    // On failure only the spinner stops; the selection stays as it was.
                    dymic_srl.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 清除已经失效数据
     */
    private void httpClearShopCar() {
        // The request body is empty; which rows count as expired is decided by the server.
        Map<String,Object> map = new HashMap<>();
        HttpUtils.okPost(this, Constants.URL_goodShopcar_clearShopCar, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("ShopCarActivity",result);
                _ResponseVo response_vo = JsonUtil.getObject(result,_ResponseVo.class);
                _ResponseHeadVo response_hd = response_vo.getRes_hd();
                if(response_hd.getRes_code().equals("1")) {
                    currPage = 1;
                    httpList(currPage);
                }else{
                    ToastUtils.ToastMessage(ShopCarActivity.this,response_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                dymic_srl.setRefreshing(false);
            }
        });
    }

    /**
     * Rebuilds the totals from scratch over rows with status "1". For example, rows (price 10, qty
     * 2, status "1"), (price 5, qty 1, status "2") and (price 3, qty 1, status "1") give money
     * 23.0, count 3 and selCount 2. Status "2" rows keep their current flag.
     */
    public void allSel(){
        all_sel_iv.setImageResource(R.mipmap.dymic_city_sel);
        isAll = 1;
        List<ShopCarVo> list = adapter.getData();
        if(list!=null){
            money = 0;
            count = 0;
            selCount = 0;
            for(ShopCarVo vo:list){
                if(vo.getIsStataus().equals("1")){
                    money+=(vo.getGoodNum() * vo.getGoodPrice());
                    count+=vo.getGoodNum();
                    vo.setSel(true);
                    selCount++;
                }
            }
            // selCount becomes the number of rows actually selected, expired rows excluded.
            setMoney();
        }
    }

    /**
     * Unselects every row, expired ones included, and sets all three totals to 0.
     */
    public void clearAllSel(){
        all_sel_iv.setImageResource(R.mipmap.dymic_city_nor);
        isAll = 0;
        List<ShopCarVo> list = adapter.getData();
        if(list!=null){
            money = 0;
            count = 0;
            for(ShopCarVo vo:list){
                vo.setSel(false);
            }
            selCount = 0;
            setMoney();
        }
    }

    /**
     * Removes status "2" rows from the adapter's list without a server call and redraws the list;
     * money and count are set to 0.
     */
    public void clearTimeout(){
        List<ShopCarVo> list = adapter.getData();
        if(list!=null){
            money = 0;
            count = 0;
            int size = list.size();
            // walk backwards so removals don't shift the items still to be checked
            for(int i = size - 1;i>=0;i--){
                if(list.get(i).getIsStataus().equals("2")){
                    // adapter.getData() is the same list as list, so removing by index here
                    // changes the rows the loop still reads.
                    adapter.getData().remove(i);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The single place that refreshes the total, the button label and the rows.
     */
    public void setMoney(){
        // The money double is shown with two decimal places.
        price_tv.setText(Html.fromHtml("¥<font><big>"+String.format(Locale.US, "%.2f", money)+"</big></font>"));
        if(mangeType==1) {
            comit_btn.setText("结算(" + selCount + ")");
        }else{
            comit_btn.setText("删除");
        }
        // Redraws every row so tick marks and quantities match the changed data.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds nothing beyond BaseActivity's onCreate.
        super.onCreate(savedInstanceState);
    }
}
