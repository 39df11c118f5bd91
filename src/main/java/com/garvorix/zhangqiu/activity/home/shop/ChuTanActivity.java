/*
 * Last step of the stall flow. It loads priced options and the wallet balance, lets the user pick
 * one option, then pays for it and publishes the stall. Data flows from the ChuTanSerVo received
 * in the intent and from the selected option in numVo. Submitting runs two requests in order:
 * httpPayMoney first, then httpTicket only after the payment succeeds. A successful publish
 * returns to MainActivity and closes this screen. The submit button is disabled during submission
 * and is re-enabled when the payment step fails.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.person.WalletActivity;
import com.garvorix.zhangqiu.adapter.ChuTanNumAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChuTanNumListVo;
import com.garvorix.zhangqiu.model.response.ChuTanNumVo;
import com.garvorix.zhangqiu.model.response.ChuTanSerVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ChuTanActivity extends BaseActivity {


    @Bind(R.id.ye_tv)
    TextView ye_tv;

    @Bind(R.id.time_rv)
    RecyclerView time_rv;

    @Bind(R.id.ye_til_tv)
    TextView ye_til_tv;

    @Bind(R.id.chu_chu_btn)
    Button chu_chu_btn;
    /**
     * numVo holds the chosen option. It is null until a grid item is tapped, and httpPayMoney
     * sends nothing while it is null.
     */
    private  ChuTanNumAdapter adapter;
    private ChuTanNumVo numVo;
    private ChuTanSerVo chuSerVo;


    @Override
    protected void initArgs(Intent intent) {
        chuSerVo= (ChuTanSerVo) intent.getSerializableExtra("ChuTanSerVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chu_tan);
        ButterKnife.bind(this);
        ye_til_tv.setText(Html.fromHtml("<big>余额</big></font>(元)"));
        initAdapter();
    }

    @Override
    protected void initData() {
        httpList(1);
    }


    public void initAdapter(){
        // The adapter starts with null data. httpList later fills the list that getData returns,
        // in place.
        adapter=new ChuTanNumAdapter(null);

        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own parameter is also named adapter, so the field is reached
                // through ChuTanActivity.this. Tapping til_tv clears every item's flag, then marks
                // and remembers the tapped one, so exactly one option is selected.
                switch (view.getId()) {
                    case R.id.til_tv:
                        for (ChuTanNumVo vo : ChuTanActivity.this.adapter.getData()) {
                            vo.setSelected(false);
                        }
                        numVo = ChuTanActivity.this.adapter.getData().get(position);
                        ChuTanActivity.this.adapter.getData().get(position).setSelected(true);
                        ChuTanActivity.this.adapter.notifyDataSetChanged();
                        // The button becomes active only after an option is chosen, and it gets
                        // the commit background.
                        chu_chu_btn.setBackgroundResource(R.drawable.commit_btn_bg);
                        chu_chu_btn.setEnabled(true);
                        break;
                    default:
                        break;
                }
            }
        });
        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(this,3);
        // Three columns per row.
        time_rv.setLayoutManager(manager);

        //设置分隔线和适配器
        time_rv.addItemDecoration(new GridItemDecoration(5,getResources().getDimensionPixelSize(R.dimen.x5),getResources().getDimensionPixelSize(R.dimen.y12)));
        time_rv.setAdapter(adapter);


    }

    private void httpList(int page) {


        Map<String, Object> params = new HashMap<>();

        HttpUtils.okPost(this, Constants.URL_buyAndSellGood_priceList, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response resp) {

                Log.d("ChuTanActivity",response);
                _ResponseVo vo= JsonUtil.getObject(response,_ResponseVo.class);
                _ResponseHeadVo receive_head=vo.getRes_hd();
                // On res_code "1" the options are replaced and the balance is shown. On other
                // codes the server message is shown and the grid is left unchanged.
                if (receive_head.getRes_code().equals("1")){
                    ChuTanNumListVo listVo=JsonUtil.getObjectFromObject(vo.getRes_bd(),ChuTanNumListVo.class);
                    adapter.getData().clear();
                    adapter.getData().addAll(listVo.getList());
                    adapter.notifyDataSetChanged();
                    // The empty-string concatenation turns whatever getUmpMoney returns into text.
                    ye_tv.setText(""+listVo.getUmpMoney());
                }else{
                    ToastUtils.ToastMessage(ChuTanActivity.this, receive_head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response resps, Exception e) {
            }
        });
    }

    private void httpPayMoney() {


        Map<String, Object> params = new HashMap<>();
        if (numVo!=null) {

            // The payment sends only the chosen option's id. The same id is later sent as tbId
            // when the stall is published.
            params.put("powerId",numVo.getId());
            HttpUtils.okPost(this, Constants.URL_buyAndSellGood_payMoney, params, new HttpUtils.OnPostCall() {
                @Override
                public void onSuccess(String response, Call call, Response resp) {

                    Log.d("ChuTanActivity", response);
                    _ResponseVo vo = JsonUtil.getObject(response, _ResponseVo.class);
                    _ResponseHeadVo receive_head = vo.getRes_hd();
                    if (receive_head.getRes_code().equals("1")) {
                        // Publishing starts only after the payment succeeds, so a failed payment
                        // never creates the stall.
                        httpTicket();
                    } else {
                        ToastUtils.ToastMessage(ChuTanActivity.this, receive_head.getMsg());
                        // Re-enabling on a failure code or an error lets the user try the payment
                        // again.
                        chu_chu_btn.setEnabled(true);
                    }
                }

                @Override
                public void onError(Call call, Response resps, Exception e) {
                    ToastUtils.ToastMessage(ChuTanActivity.this, "网络错误，请重试");
                    chu_chu_btn.setEnabled(true);
                }
            });
        }
    }

    private void httpTicket() {


        List<Integer> shou = new ArrayList<>();
        List<Integer> sale = new ArrayList<>();

        // Entries whose id is -1 are left out. For example, sale ids 4, -1 and 7 send only 4 and
        // 7. The shou list is sent as buyIds and the sale list as saleIds.
        for (MyGoodsVo vo : chuSerVo.getSaleList()) {
            if (vo.getId() != -1) {
                sale.add(vo.getId());
            }
        }
        for (MyGoodsVo vo : chuSerVo.getShouList()) {
            if (vo.getId() != -1) {
                shou.add(vo.getId());
            }
        }


        Map<String, Object> params = new HashMap<>();
        // Both id lists go as JSON strings made by JsonUtil.getJsonString, not as raw lists.
        params.put("buyIds", JsonUtil.getJsonString(shou));
        params.put("saleIds", JsonUtil.getJsonString(sale));
        // numVo is not checked here. httpTicket is reached only from httpPayMoney's success path,
        // which runs only when numVo was non-null.
        params.put("tbId", numVo.getId());
        params.put("title", chuSerVo.getTitle());
        params.put("sellDetails", chuSerVo.getSellDetails());
        params.put("location", chuSerVo.getLocation());
        params.put("lat", chuSerVo.getLat());
        params.put("lng", chuSerVo.getLng());

        HttpUtils.okPost(this, Constants.URL_buyAndSellGood_addGood, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String response, Call call, Response resp) {

                Log.d("ChuTicketDialog",response);
                _ResponseVo vo= JsonUtil.getObject(response,_ResponseVo.class);
                _ResponseHeadVo receive_head=vo.getRes_hd();
                if (receive_head.getRes_code().equals("1")){
                    ToastUtils.ToastMessage(ChuTanActivity.this, receive_head.getMsg());
                    Intent intent = new Intent();
                    // CLEAR_TOP removes the activities stacked above an existing MainActivity, so
                    // the earlier flow screens are closed. The nowPage extra of 2 goes along to
                    // MainActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(ChuTanActivity.this, MainActivity.class);
                    intent.putExtra("nowPage", 2);
                    startActivity(intent);
                    finish();


                }else{
                    ToastUtils.ToastMessage(ChuTanActivity.this, receive_head.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response resps, Exception e) {
                ToastUtils.ToastMessage(ChuTanActivity.this, "网络错误，请重试");
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.chu_chong_ib, R.id.chu_chu_btn, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.chu_chong_ib:
                // Opens the wallet screen for topping up. The balance shown here is loaded only by
                // initData.
                startActivity(new Intent(ChuTanActivity.this, WalletActivity.class));
                break;
            case R.id.chu_chu_btn:
                // The button is disabled before the request so a second tap cannot start another
                // payment while one is in flight.
                chu_chu_btn.setEnabled(false);
                httpPayMoney();
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
