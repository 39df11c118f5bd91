/*
 * Shows a wallet screen where the user picks a top-up amount from a three-column grid of preset
 * tiles and a payment channel, then starts the matching payment screen. payNum and payType hold
 * the current choice: tile taps write payNum, the two selector buttons write payType, and the
 * submit button reads both. Every onResume posts to the account endpoint to refresh the balance.
 * If no pay password is set, that request instead sends the user to SetPayPwdActivity and closes
 * this screen. The last tile opens WalletNumActivity for a free amount instead of being selected.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanActivity;
import com.garvorix.zhangqiu.adapter.WallNumAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.JewelVo;
import com.garvorix.zhangqiu.model.response.WallNumVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class WalletActivity extends BaseActivity {
    @Bind(R.id.ye_val_tv)
    TextView ye_val_tv;
    @Bind(R.id.wallet_rv)
    RecyclerView wallet_rv;
    @Bind(R.id.zfb_sel_ib)
    ImageButton zfb_sel_ib;
    @Bind(R.id.wx_sel_ib)
    ImageButton wx_sel_ib;

    /**
     * Built in initAdapter, so initView must run before initData calls notifyDataSetChanged on it.
     */
    private WallNumAdapter adapter;
    /**
     * Backing list shared by reference with the adapter; tiles are changed in place and then
     * notified, never replaced.
     */
    private List<WallNumVo> data=new ArrayList<>();
    private int payType=1;//1:支付宝支付；2：微信支付
    /**
     * Selected preset amount in whole units. It starts at 100 to match the first tile, which
     * initData marks selected, and is multiplied by 100 before it is sent, so 300 goes out as
     * 30000.
     */
    private int payNum=100;

    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        setImmerSty(false,false);
        initAdapter();
    }

    @Override
    protected void initData() {
        // Parallel arrays: tils[i] is the label and num[i] the amount for tile i. The last amount
        // is 0 because that tile never sets payNum; it opens WalletNumActivity instead.
        String tils[]=new String[]{"100元","200元","300元","400元","500元","其他金额"};
        int num[]=new int[]{100,200,300,400,500,0};
        for(int i=0;i<tils.length;i++){
            WallNumVo vo=new WallNumVo();
            vo.setTil(tils[i]);
            vo.setNum(num[i]);
            // Exactly one tile starts selected, the first, keeping the highlight in step with
            // payNum's initial 100.
            if(i==0){
                vo.setSelected(true);
            }else{
                vo.setSelected(false);
            }
            data.add(vo);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first start, so the balance is read again after coming
        // back from the pay, bill or withdrawal screens.
        httpWithdrawal();

    }

    public void initAdapter(){
        adapter=new WallNumAdapter(data);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the til_tv child view count; other child clicks are ignored.
                if(view.getId()==R.id.til_tv){
                    // The last position is the "other amount" tile; tapping it leaves payNum and
                    // the highlight unchanged.
                    if(position==data.size()-1){
                        Intent intent=new Intent(WalletActivity.this,WalletNumActivity.class);
                        startActivity(intent);
                    }else{
                        // Clears every tile and then selects the tapped one, so at most one is
                        // highlighted. For example, tapping position 2 sets payNum to 300 and
                        // highlights only "300元".
                        payNum=data.get(position).getNum();
                        for (WallNumVo vo:data) {
                            vo.setSelected(false);
                        }
                        data.get(position).setSelected(true);
                        // Uses the outer field through WalletActivity.this, since the callback
                        // parameter named adapter hides it.
                        WalletActivity.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Three columns lay the six tiles out in two rows.
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        wallet_rv.setLayoutManager(layoutManager);
        wallet_rv.addItemDecoration(new GridItemDecoration(5,getResources().getDimensionPixelSize(R.dimen.x5)
                ,getResources().getDimensionPixelSize(R.dimen.y12)));
        wallet_rv.setAdapter(adapter);
    }

    @OnClick({R.id.back,R.id.account_tv,R.id.wx_sel_ib,R.id.zfb_sel_ib,R.id.comit_btn,R.id.tixian_tv})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.zfb_sel_ib:
                // Swaps the two selector images so the chosen button shows the selected icon and
                // the other shows the normal one.
                payType=1;
                wx_sel_ib.setImageResource(R.mipmap.dymic_city_nor);
                zfb_sel_ib.setImageResource(R.mipmap.dymic_city_sel);
                break;
            case R.id.wx_sel_ib:
                payType=2;
                zfb_sel_ib.setImageResource(R.mipmap.dymic_city_nor);
                wx_sel_ib.setImageResource(R.mipmap.dymic_city_sel);
                break;
            case R.id.account_tv:
                startActivity(new Intent(WalletActivity.this,ZhangDanActivity.class));
                break;
            case R.id.tixian_tv:
                startActivity(new Intent(WalletActivity.this,TixianActivity.class));
                break;
            case R.id.comit_btn:
                if (payType==1){
                    // payType 1 builds the pay URL locally from the stored accessToken (empty
                    // string if none is saved) and payNum times 100, then hands it to
                    // AliPayActivity; no request is made here.
                    String url = "https://pay.example/aliPay/pay.action?accessToken="+SPUtils.get(this,"accessToken","")+
                            "&amount="+payNum*100+"&payType=1";
                    Intent intent = new Intent(WalletActivity.this, AliPayActivity.class);
                    intent.putExtra("title","支付宝支付");
                    intent.putExtra("url",url);
                    startActivity(intent);
                }else if (payType==2){
                    // payType 2 needs a server round trip first to obtain the page URL.
                    httpWxpay();
                }
                break;
        }
    }


    /**
     * Posts the stored userId and payNum times 100 to the pay endpoint. On a response code of "1"
     * it opens WxPayActivity with the returned mwebUrl; otherwise it shows the server's message as
     * a toast.
     */
    public void httpWxpay(){
        String gouserId = (String) SPUtils.get(this, "linling_userId", "");
        int amount = payNum*100;
        Map<String,Object> params = new HashMap<>();
        params.put("userId",gouserId);
        params.put("amount",amount);
        HttpUtils.okPost(this, Constants.URL_WEIXINPAY_TRADEH5API, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("WalletActivity",result);
                _ResponseVo<Object> responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    try {
                        Gson gson = JsonUtil.getGson();
                        // res_bd is parsed as a plain Object, so it is written back to JSON text
                        // and read again with JSONObject to pull mwebUrl by name. If that field is
                        // missing, getString throws, the catch only prints the trace, and no
                        // screen opens.
                        String bd = gson.toJson(responseVo.getRes_bd());
                        JSONObject object = new JSONObject(bd);
                        String url = object.getString("mwebUrl");
                        Intent intent = new Intent(WalletActivity.this, WxPayActivity.class);
                        intent.putExtra("title","微信支付");
                        intent.putExtra("url",url);
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.ToastMessage(WalletActivity.this,res_hd.getMsg());
                }

            }
            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Posts with no parameters to the account endpoint and, on a response code of "1", reads a
     * JewelVo from the body; any other code shows the server's message.
     */
    public void httpWithdrawal(){
        Map<String,Object> params = new HashMap<String,Object>();
        HttpUtils.okPost(this, Constants.URL_userAccount_accJewel, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("WalletActivity",result);
                _ResponseVo<Object> responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    JewelVo jewelVo= JsonUtil.getObjectFromObject(responseVo.getRes_bd(),JewelVo.class);
                    // An isPayPwd of "1" shows the jewel value as the balance. Any other value
                    // opens SetPayPwdActivity with pwdType "1" and finishes this screen, so the
                    // wallet stays usable only once a pay password exists.
                    if (jewelVo.getIsPayPwd().equals("1")){
                        ye_val_tv.setText(""+jewelVo.getJewel());
                    }else{
                        Intent intent = new Intent(WalletActivity.this, SetPayPwdActivity.class);
                        intent.putExtra("pwdType","1");
                        startActivity(intent);
                        finish();
                    }
                }else{
                    ToastUtils.ToastMessage(WalletActivity.this,res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
