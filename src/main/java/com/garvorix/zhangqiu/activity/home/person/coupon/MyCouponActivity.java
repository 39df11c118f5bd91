/*
 * Shows the user's coupons requested with tkState 1 as a paged list with pull-to-refresh and
 * load-more, and opens ExpiryActivity from tv_shixaio. onCreate only delegates to the superclass;
 * the layout, binding, adapter and first request are set up in initView instead. getCouponList
 * posts to /ticket/mylist.json and either replaces or appends adapter rows, with page, totalPage
 * and listData shared between the callbacks and the listeners. Before changing anything, its
 * callbacks compare the requested page with the current one.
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
import butterknife.OnClick;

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

public class MyCouponActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_shixaio)
    TextView tvShixaio;
    @Bind(R.id.til_cl)
    ConstraintLayout tilCl;
    @Bind(R.id.rv_kaquan)
    RecyclerView rvKaquan;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    private MyCouponAdapter myCouponAdapter;

    /**
     * One-based number of the last page requested; refresh sets it to 1 and load-more raises it.
     */
    private int page = 1;
    private int STATE_NORMAL = 1;
    private int STATE_REFRESH = 2;
    private int STATE_MORE = 3;
    private int STATE_FINISH = 4;
    private int state = STATE_NORMAL;
    /**
     * Total pages from the last successful response. It stays 1 until then, so a load-more before
     * the first reply only shows the toast.
     */
    private int totalPage = 1;
    /**
     * Sent as count and also used as the divisor for totalPage, so the two uses depend on the same
     * value.
     */
    private int pageCount = 10;
    private List<MyCouponEntity.ListBean>  listData =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initArgs(Intent bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The views have to be bound here, before getCouponList and freshData touch rvKaquan and
        // smartRefresh.
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);

        rvKaquan.setLayoutManager(new LinearLayoutManager(this));
        // Type 1 makes each row show the effective-card image.
        myCouponAdapter = new MyCouponAdapter(null,"1");
        rvKaquan.setAdapter(myCouponAdapter);
        page = 1;
        state = STATE_NORMAL;
        getCouponList(page);

        freshData();

    }

    @Override
    protected void initData() {

    }

    /**
     * ButterKnife routes taps on both ids here, and the binder wraps them in a debouncing
     * listener.
     */
    @OnClick({R.id.iv_back, R.id.tv_shixaio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shixaio:
                // Opens the expiry list on top of this screen.
                ExpiryActivity.start(this);
                break;
        }
    }
    private void loadMoreData() {
        // With totalPage 2, one pull loads page 2 and the next shows the no-more-data toast.
        if (page < totalPage) {
            page = page + 1;
            state = STATE_MORE;
            getCouponList(page);
        } else {
            state = STATE_FINISH;
            ToastUtils.ToastMessage(this, "没有更多数据了");
        }
    }
    private void freshData() {
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                state = STATE_NORMAL;
                getCouponList(page);
                // Closes the spinner after a fixed 1000 ms, whatever the state of the request.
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
    /**
     * The parameter page is the requested page; MyCouponActivity.this.page is the field the
     * listeners move.
     */
    private void getCouponList(final int page) {
        // A late response for a page past the current one (a refresh has reset it) is ignored,
        // so it cannot add items after the refresh has started.
        listData.clear();
        Map<String,Object> map=new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("count",String.valueOf(pageCount));
        map.put("tkState","1");
        map.put("tkType","1");
        HttpUtils.okPost(this, "/ticket/mylist.json", map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responseBody, Call call, Response response) {
                Log.e("getCouponList", responseBody);
                if (page > MyCouponActivity.this.page) return;
                _ResponseVo responseVo = JsonUtil.getObject(responseBody, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Any res_code but 1 keeps the current rows and shows the server's msg.
                if (res_hd.getRes_code().equals("1")) {
                    Object res_bd = responseVo.getRes_bd();
                    MyCouponEntity myCouponEntity = JsonUtil.getObjectFromObject(res_bd, MyCouponEntity.class);
                    List<MyCouponEntity.ListBean> listBeans = myCouponEntity.getList();
                    // Count divided by pageCount, rounded half-up to two places, so 25 items give
                    // 2.50.
                    BigDecimal bigDecimal = new BigDecimal((double) myCouponEntity.getCount() / pageCount).setScale(2, BigDecimal.ROUND_HALF_UP);
                    int intValue = bigDecimal.intValue();
                    // The ceil supplies the partial page. Count 25 gives 3, and an exact
                    // multiple like 20 gives 2.
                    totalPage = new Double(Math.ceil(bigDecimal.doubleValue())).intValue();
                    listData.addAll(listBeans);
                    if (page == 1) {
                        // the adapter gets its own copy, since listData is cleared on every request
                        myCouponAdapter.setNewData(new ArrayList<>(listData));
                    } else {
                        // Pages after the first are appended below the rows already shown.
                        myCouponAdapter.addData(listData);
                    }
                } else {
                    ToastUtils.ToastMessage(MyCouponActivity.this, res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Undoes the increment only if no refresh or later load-more has moved page since.
                // A failed page 3 with page still 3 sets it to 2, but if a refresh had reset page
                // to 1 it stays 1.
                if (page > 1 && MyCouponActivity.this.page == page) {
                    MyCouponActivity.this.page = page - 1;
                }
                ToastUtils.ToastMessage(MyCouponActivity.this, "请求失败，请检查网络");
            }
        });
    }
}
