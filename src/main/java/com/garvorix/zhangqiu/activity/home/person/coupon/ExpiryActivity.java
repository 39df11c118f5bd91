/*
 * Shows a paged list of the user's coupons requested with tkState 3, and is opened from
 * MyCouponActivity through start. onCreate binds the views, attaches a MyCouponAdapter of type 3,
 * loads page 1, then wires pull-to-refresh, load-more and the two click targets. Every load goes
 * through getCouponList, which posts to /ticket/mylist.json and either replaces the adapter rows
 * (page 1) or appends to them. page, totalPage and listData are shared between the request
 * callbacks and the listeners. Tapping tv_del_all posts /ticket/del.json and empties the list on
 * success.
 */
package com.garvorix.zhangqiu.activity.home.person.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.coupon.bean.MyCouponEntity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ExpiryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_del_all)
    TextView tvDelAll;
    @Bind(R.id.til_cl)
    ConstraintLayout tilCl;
    @Bind(R.id.rv_shixiao)
    RecyclerView rvShixiao;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private MyCouponAdapter myCouponAdapter;

    /**
     * One-based number of the last page requested. The refresh listener resets it to 1, load-more
     * raises it, and a failed request past page 1 lowers it again.
     */
    private int page = 1;
    private int STATE_NORMAL = 1;
    private int STATE_REFRESH = 2;
    private int STATE_MORE = 3;
    private int STATE_FINISH = 4;
    private int state = STATE_NORMAL;
    /**
     * Page total from the last successful response. Until the first one arrives it is 1, so an
     * early load-more only shows the no-more-data toast.
     */
    private int totalPage = 1;
    /**
     * Sent as the count parameter and also used as the divisor that turns the server's item count
     * into totalPage, so both uses depend on the same value.
     */
    private int pageCount = 10;
    /**
     * Holds only the items of the response being handled, since getCouponList clears it before
     * each request.
     */
    private List<MyCouponEntity.ListBean>  listData =new ArrayList<>();

    /**
     * Takes a MyCouponActivity rather than any Context, so this screen is only opened from there.
     */
    public static void start(MyCouponActivity activity) {
        activity.startActivity(new Intent(activity,ExpiryActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expiry);
        ButterKnife.bind(this);

        rvShixiao.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; type 3 makes every row show the invalid-card image.
        myCouponAdapter = new MyCouponAdapter(null,"3");
        rvShixiao.setAdapter(myCouponAdapter);
        page = 1;
        state = STATE_NORMAL;
        getCouponList(page);

        freshData();
        setClick();
    }
    private void setClick(){
        back.setOnClickListener(this);
        tvDelAll.setOnClickListener(this);
    }
    private void freshData() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                state = STATE_NORMAL;
                getCouponList(page);
                // The spinner closes after a fixed 1000 ms delay, not when the request returns, so
                // a slow response can land after the indicator is gone.
                refreshLayout.finishRefresh(1000);
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData();
                refreshLayout.finishLoadMore(1000);
            }
        });
    }
    private void loadMoreData() {
        // Another page is requested only while the current one is below totalPage. With totalPage
        // 3, pages 2 and 3 are fetched, and the third pull shows the toast.
        if (page < totalPage) {
            page = page + 1;
            state = STATE_MORE;
            getCouponList(page);
        } else {
            state = STATE_FINISH;
            ToastUtils.ToastMessage(this, "没有更多数据了");
        }
    }
    /**
     * The parameter page shadows the field, so inside the callbacks page is the requested page and
     * ExpiryActivity.this.page is the current one.
     */
    private void getCouponList(final int page) {
        listData.clear();
        Map<String,Object> map=new HashMap<>();
        // All parameters are sent as strings; tkState 3 and tkType 1 select which coupons the
        // server returns.
        map.put("page",String.valueOf(page));
        map.put("count",String.valueOf(pageCount));
        map.put("tkState","3");
        map.put("tkType","1");
        HttpUtils.okPost(this, "/ticket/mylist.json", map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseBody, Call call, Response response){
                Log.e("getCouponList",responseBody);
                _ResponseVo responseVo = JsonUtil.getObject(responseBody, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // A res_code of 1 counts as success. Any other code shows the server's msg as a
                // toast and leaves the list as it was.
                if(res_hd.getRes_code().equals("1")){
                    Object res_bd = responseVo.getRes_bd();
                    MyCouponEntity myCouponEntity = JsonUtil.getObjectFromObject(res_bd, MyCouponEntity.class);
                    List<MyCouponEntity.ListBean> listBeans = myCouponEntity.getList();
                    // The item count divided by pageCount, rounded half-up to two places: count 25
                    // gives 2.50, and intValue truncates that to 2.
                    BigDecimal bigDecimal = new BigDecimal((double) myCouponEntity.getCount() / pageCount).setScale(2, BigDecimal.ROUND_HALF_UP);
                    int intValue = bigDecimal.intValue();
                    // intValue is already whole, so one page is added only when a partial page
                    // remains. With count 25 that gives 3 pages, and with count 20 it gives 2.
                    totalPage=intValue+(myCouponEntity.getCount() % pageCount == 0 ? 0 : 1);
                    listData.addAll(listBeans);
                    if (page == 1) {
                        // the adapter gets its own copy, since listData is cleared on every request
                        myCouponAdapter.setNewData(new ArrayList<>(listData));
                    } else {
                        // Later pages are appended after the rows already shown.
                        myCouponAdapter.addData(listData);
                    }
                }else{
                    ToastUtils.ToastMessage(ExpiryActivity.this,res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e){
                // Rolls the field back after a failed page beyond the first, so the next load-more
                // asks for the same page again. A failed page 3 sets page to 2, and the next pull
                // requests 3.
                if (page > 1) {
                    ExpiryActivity.this.page = page - 1;
                }
                ToastUtils.ToastMessage(ExpiryActivity.this,"请求失败，请检查网络");
            }
        });
    }

    private void delCouponList() {
        HttpUtils.okPost(this, "/ticket/del.json", null, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseBody, Call call, Response response){
                Log.e("getCouponList",responseBody);
                _ResponseVo responseVo = JsonUtil.getObject(responseBody, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // On success the rows are replaced with an empty list; on any other code the list
                // is kept and msg is shown.
                if(res_hd.getRes_code().equals("1")){
                        listData.clear();
                       myCouponAdapter.setNewData(new ArrayList<>(listData));
                }else{
                    ToastUtils.ToastMessage(ExpiryActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e){
                ToastUtils.ToastMessage(ExpiryActivity.this,"请求失败，请检查网络");
            }
        });
    }

    @Override
    protected void initArgs(Intent bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // back closes the screen and tv_del_all starts the delete request; other ids are ignored.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_del_all:
                delCouponList();
                break;
        }
    }
}
