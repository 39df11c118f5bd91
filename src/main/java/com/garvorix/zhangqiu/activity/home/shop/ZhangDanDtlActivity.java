/*
 * Shows one bill entry in detail. initArgs reads the entry id and moneyType from the intent.
 * initView binds the views, shows or hides the three bottom rows by moneyType, attaches an empty
 * list adapter and sizes the scroll area to the screen. initData then posts the id to the detail
 * endpoint, and a successful response fills the adapter list plus the header avatar, name and
 * amount from the parsed ZhangDtlVo. zhangDtlVo is set only inside the success branch, so
 * initDtlData must not run before that.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.ZhangDanDtlAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ZhangDtlVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 账单详情
 */
public class ZhangDanDtlActivity extends BaseActivity {
    @Bind(R.id.pho_iv)
    ImageView pho_iv;
    @Bind(R.id.shop_name_tv)
    TextView shop_name_tv;
    @Bind(R.id.money_tv)
    TextView money_tv;
    @Bind(R.id.zd_dtl_rv)
    RecyclerView zd_dtl_rv;
    @Bind(R.id.wljL_lr)
    RelativeLayout wljL_lr;
    @Bind(R.id.Ly_lr)
    RelativeLayout Ly_lr;
    @Bind(R.id.Ts_lr)
    RelativeLayout Ts_lr;
    @Bind(R.id.nsv)
    NestedScrollView nsv;

    private ZhangDanDtlAdapter adapter;
    private int pageSize = 10;
    private int currPage = 1;
    /**
     * Entry id sent as the "id" parameter of the detail request.
     */
    private String id = "";
    /**
     * Code read from the intent that decides which bottom rows initBomView shows.
     */
    private String moneyType = "";
    /**
     * Detail parsed from the last successful response; it stays null until one arrives.
     */
    private ZhangDtlVo zhangDtlVo;

    @Override
    protected void initArgs(Intent intent) {
        id = intent.getStringExtra("id");
        moneyType = intent.getStringExtra("moneyType");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhang_dan_dtl);
        // Views must be bound before initBomView, initAdapter and initRvHigh touch them.
        ButterKnife.bind(this);
        initBomView();
        initAdapter();
        initRvHigh();
    }

    /**
     * Codes "1" and "2" show only wljL_lr; "3" to "5" show all three rows; "6" shows wljL_lr and
     * Ly_lr but hides Ts_lr. Any other code leaves the visibilities set by the layout.
     */
    public void initBomView() {
        switch (moneyType) {
            case "1":
                wljL_lr.setVisibility(View.VISIBLE);
                Ly_lr.setVisibility(View.GONE);
                Ts_lr.setVisibility(View.GONE);
                break;
            case "2":
                wljL_lr.setVisibility(View.VISIBLE);
                Ly_lr.setVisibility(View.GONE);
                Ts_lr.setVisibility(View.GONE);
                break;
            case "3":
                wljL_lr.setVisibility(View.VISIBLE);
                Ly_lr.setVisibility(View.VISIBLE);
                Ts_lr.setVisibility(View.VISIBLE);
                break;

            case "4":
                wljL_lr.setVisibility(View.VISIBLE);
                Ly_lr.setVisibility(View.VISIBLE);
                Ts_lr.setVisibility(View.VISIBLE);
                break;
            case "5":
                wljL_lr.setVisibility(View.VISIBLE);
                Ly_lr.setVisibility(View.VISIBLE);
                Ts_lr.setVisibility(View.VISIBLE);
                break;
            case "6":
                wljL_lr.setVisibility(View.VISIBLE);
                Ly_lr.setVisibility(View.VISIBLE);
                Ts_lr.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void initData() {
        httpDetials();
    }

    public void initRvHigh() {
        // The cast requires nsv to sit directly inside a ConstraintLayout; any other parent would
        // throw ClassCastException.
        ConstraintLayout.LayoutParams fl = (ConstraintLayout.LayoutParams) nsv.getLayoutParams();
        // The height is the screen height minus the y118 dimension minus the status bar. For
        // example, a 1920 px screen with y118 at 118 px and a 72 px status bar gives 1730 px.
        fl.height = getScrnHeight() - getResources()
                .getDimensionPixelSize(R.dimen.y118) - MeasureUtil.getStatusBarHeight(this);
        nsv.setLayoutParams(fl);
    }

    private void initAdapter() {
        // The adapter starts with no data; the detail response later appends its list through
        // getData.
        adapter = new ZhangDanDtlAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        zd_dtl_rv.setLayoutManager(layoutManager);
        zd_dtl_rv.setAdapter(adapter);
    }

    /**
     * 账单详情
     */
    private void httpDetials() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpUtils.okPost(this, Constants.URL_userAccountDetailed_detials, params,
                new HttpUtils.OnPostCall() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.d("ZhangDanDtlActivity", body);
                        _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                        _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                        // Only res_code "1" counts as success; any other code shows the server's
                        // message as a toast and leaves the list and header unfilled.
                        if (responseHeadVo.getRes_code().equals("1")) {
                            // res_bd is converted into ZhangDtlVo, and its list items are appended
                            // to whatever the adapter already holds before the whole list is
                            // redrawn.
                            zhangDtlVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), ZhangDtlVo.class);
                            adapter.getData().addAll(zhangDtlVo.getList());
                            adapter.notifyDataSetChanged();
                            // Header fields are filled only after zhangDtlVo has been assigned
                            // above.
                            initDtlData();
                        } else {
                            ToastUtils.ToastMessage(ZhangDanDtlActivity.this, responseHeadVo.getMsg());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                    }
                });
    }

    public void initDtlData() {
        // Glide loads the icon image asynchronously and crops it to a circle before showing it in
        // pho_iv.
        Glide.with(this).load(zhangDtlVo.getIcoImg()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(pho_iv);
        shop_name_tv.setText(zhangDtlVo.getUserName());
        money_tv.setText(zhangDtlVo.getMoney());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back, R.id.wljL_lr, R.id.Ly_lr, R.id.Ts_lr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The back button closes the screen; the binder routes clicks on the three rows to
            // this same switch.
            case R.id.back:
                finish();
                break;
            case R.id.wljL_lr:
                break;
            case R.id.Ly_lr:
                break;
            case R.id.Ts_lr:
                break;
        }
    }
}
