/*
 * Shows shipping tracking for an order. It posts the order number and shipper code from the
 * OrderDtlVo in the intent. On success it fills a header with the shipment state, courier name,
 * waybill number, phone line and logo, and lists the tracking steps in a vertical RecyclerView.
 * The adapter is created empty in initView and only gets rows when the request succeeds. A tap on
 * num_copy_tv copies the waybill number once the response is held in listVo.
 */
package com.garvorix.zhangqiu.activity.home.person.buy;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.WuLiuAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.OrderDtlVo;
import com.garvorix.zhangqiu.model.response.WuliuListVo;
import com.garvorix.zhangqiu.model.response.WuliuVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *  物流详情
 */
public class WuLiuActivity extends BaseActivity {

    @Bind(R.id.wuliu_iv)
    ImageView wuliu_iv;
    @Bind(R.id.stu_val_tv)
    TextView stu_val_tv;
    @Bind(R.id.company_tv)
    TextView company_tv;
    @Bind(R.id.order_tv)
    TextView order_tv;
    @Bind(R.id.num_copy_tv)
    TextView num_copy_tv;
    @Bind(R.id.phone_tv)
    TextView phone_tv;
    @Bind(R.id.wuliu_rv)
    RecyclerView wuliu_rv;

    /**
     * Created in initAdapter, which initView calls, and filled by the request's success callback.
     */
    private WuLiuAdapter adapter;
    /**
     * Supplies the goodOrder whose order number and shipper code identify the shipment.
     */
    private OrderDtlVo dtlVo;
    /**
     * Stays null until the tracking request succeeds; the copy button reads it, so tapping copy
     * before that does nothing.
     */
    WuliuListVo listVo;
    /**
     * The object inside listVo, kept separately so initWuliuData and the trace list can read it.
     */
    WuliuVo wuliuVo;

    @Override
    protected void initArgs(Intent intent) {
        dtlVo = (OrderDtlVo) intent.getSerializableExtra("OrderDtlVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wu_liu);
        ButterKnife.bind(this);

        // The adapter is set up right after binding, because wuliu_rv is null until
        // ButterKnife.bind has run.
        initAdapter();
    }

    @Override
    protected void initData() {
        httpWuLiu();
    }

    public void initAdapter(){
        adapter = new WuLiuAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Vertical is already LinearLayoutManager's default, so this call only makes it explicit.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wuliu_rv.setLayoutManager(layoutManager);
        wuliu_rv.setAdapter(adapter);
    }

    private void httpWuLiu() {
        Map<String, Object> data = new HashMap<>();
        // Both values come from goodOrder, so if goodOrder is missing this throws before any
        // request is sent.
        data.put("orderNumber", dtlVo.getGoodOrder().getOrderNumber());
        data.put("shipperCode", dtlVo.getGoodOrder().getShipperCode());
        HttpUtils.okPost(this, Constants.URL_buyGood_logisticsInformation, data, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("WuLiuActivity", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo hd = responseVo.getRes_hd();
                if(hd.getRes_code().equals("1")){
                    // Setting listVo here is what makes the copy button work from now on.
                    listVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), WuliuListVo.class);
                    wuliuVo = listVo.getList();

                    // The header is filled first. The traces are then appended to what the adapter
                    // already holds rather than replacing it, so a second successful request would
                    // list every step twice.
                    initWuliuData();
                    adapter.getData().addAll(wuliuVo.getTraces());
                    adapter.notifyDataSetChanged();

                }else {
                    // Any res_code other than "1" shows the server's msg and leaves listVo null.
                    ToastUtils.ToastMessage(WuLiuActivity.this, hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(WuLiuActivity.this, "物流信息获取失败");
            }
        });
    }

    public void initWuliuData(){

        // Only the states "2", "3" and "4" have a label. For example, "3" sets 签收, while any other
        // value leaves stu_val_tv unchanged.
        switch (wuliuVo.getState()){
            case "2":
                stu_val_tv.setText("运输中");
                break;
            case "3":
                stu_val_tv.setText("签收");
                break;
            case "4":
                stu_val_tv.setText("问题件");
                break;
        }
        company_tv.setText("快递公司：" + wuliuVo.getExpressName());
        order_tv.setText("运单编号：" + wuliuVo.getLogisticCode());
        phone_tv.setText("客服电话：" + wuliuVo.getExpressCode());
        // The application context means the logo load does not follow this activity's lifecycle.
        Glide.with(BaseApplication.getContext()).load(wuliuVo.getExpressIco()).into(wuliu_iv);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back, R.id.num_copy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.num_copy_tv:
                //获取剪贴板管理器：
                if (listVo == null) {
                    break;
                }
                ClipboardManager cmb = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // getList() returns the same object held in wuliuVo, so this copies the waybill
                // number shown in order_tv.
                cmb.setText(listVo.getList().getLogisticCode());
                ToastUtils.ToastMessage(this,"已复制到剪切板");
                break;
        }
    }
}
