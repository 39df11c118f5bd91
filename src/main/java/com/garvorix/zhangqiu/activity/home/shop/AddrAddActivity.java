/*
 * Screen for adding a new receiving address, or for editing or deleting an existing one. An AddrVo
 * extra switches it to edit mode: initData copies the record into the fields, sets the
 * default-flag icon and shows del_lr, and save then updates instead of adding. The add, update and
 * delete requests each post form values to their own URL. On res_code "1", each posts a RefresVo
 * on the default EventBus and finishes. The activity registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.AddrVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddrAddActivity extends BaseActivity {
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.name_et)
    EditText name_et;
    @Bind(R.id.phone_et)
    EditText phone_et;
    @Bind(R.id.area_et)
    EditText area_et;
    @Bind(R.id.area_dtl_et)
    EditText area_dtl_et;
    @Bind(R.id.def_ib)
    ImageButton def_ib;
    @Bind(R.id.del_lr)
    LinearLayout del_lr;


    private AddrVo addrVo;
    /**
     * isDefault value sent with add and update. It is "1" for a new address, is taken from the
     * record in edit mode, and is flipped between "0" and "1" by def_ib.
     */
    private String isDdf = "1";

    @Override
    protected void initArgs(Intent intent) {
        addrVo = (AddrVo) intent.getSerializableExtra("AddrVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_addr_add);
        ButterKnife.bind(this);
        // Registration needs at least one @Subscribe method on this class, which getRefres
        // supplies; EventBus throws on register otherwise.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        if(addrVo != null){
            isDdf = addrVo.getIsDefault();
            // Icon choice: "0" gets publish_loc_open_sel and any other value gets
            // publish_loc_open_nor, matching the toggle in onViewClicked.
            if(isDdf.equals("0")){
                def_ib.setBackgroundResource(R.mipmap.publish_loc_open_sel);
            }else{
                def_ib.setBackgroundResource(R.mipmap.publish_loc_open_nor);
            }
            // Both area fields start with the full realAddress; in edit mode only area_dtl_et is
            // sent back by httpUpdateAddr.
            area_et.setText(addrVo.getRealAddress());
            area_dtl_et.setText(addrVo.getRealAddress());
            phone_et.setText(addrVo.getReceiveMobile());
            name_et.setText(addrVo.getReceiveName());
            del_lr.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 添加地址
     */
    private void httpAddAddr(){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("isDefault",isDdf);
        // Region and detail are joined with no separator, so "A District" and "Road 5" are sent as
        // "A DistrictRoad 5".
        params.put("realAddress",area_et.getText().toString() + area_dtl_et.getText().toString());
        params.put("receiveMobile",phone_et.getText().toString());
        params.put("receiveName",name_et.getText().toString());

        HttpUtils.okPost(AddrAddActivity.this, Constants.URL_userReceiveAddress_addReceiveAddress, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, okhttp3.Call call, Response response) {
                Log.d("DymicDtlActivity",result);
                _ResponseVo _responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // Only a success code refreshes subscribers and closes the screen; other codes
                // leave the form open with no message.
                if(res_hd.getRes_code().equals("1")){
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 修改地址
     */
    private void httpUpdateAddr(){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("isDefault",isDdf);
        params.put("id",addrVo.getId());
        // Unlike httpAddAddr, realAddress here is area_dtl_et alone; area_et is not sent.
        params.put("realAddress",area_dtl_et.getText().toString());
        params.put("receiveMobile",phone_et.getText().toString());
        params.put("receiveName",name_et.getText().toString());

        HttpUtils.okPost(AddrAddActivity.this, Constants.URL_userReceiveAddress_updateReceiveAddress, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, okhttp3.Call call, Response response) {
                Log.d("DymicDtlActivity",result);
                _ResponseVo _responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                if(res_hd.getRes_code().equals("1")){
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * 删除
     */
    private void httpDelAddr(){
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("id",addrVo.getId());
        HttpUtils.okPost(AddrAddActivity.this, Constants.URL_userReceiveAddress_delAddress, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, okhttp3.Call call, Response response) {
                Log.d("DymicDtlActivity",result);
                _ResponseVo _responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // The server message is shown before the code check, so both failure and success
                // produce a toast.
                ToastShow(res_hd.getMsg());
                if(res_hd.getRes_code().equals("1")){
                    EventBus.getDefault().post(new RefresVo());
                    finish();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {

            }
        });
    }

    /**
     * Empty handler. Because the activity stays registered until onDestroy, it also receives the
     * RefresVo this screen posts just before finishing.
     */
    @Subscribe
    public void getRefres(RefresVo refresVo) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back, R.id.def_ib,R.id.save_tv,R.id.name_iv,R.id.phone_ib,R.id.area_tv,R.id.area_ib,R.id.area_dtl_ib,R.id.del_tv})
    public void onViewClicked(View view) {
        // name_iv, phone_ib, area_tv, area_ib and area_dtl_ib also reach this method but match no
        // case, so clicking them does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.def_ib:
                // Toggle: "0" becomes "1" with the nor icon; any other value, "1" included,
                // becomes "0" with the sel icon.
                if(isDdf.equals("0")){
                    isDdf = "1";
                    def_ib.setBackgroundResource(R.mipmap.publish_loc_open_nor);
                }else{
                    isDdf = "0";
                    def_ib.setBackgroundResource(R.mipmap.publish_loc_open_sel);
                }
                break;
            case R.id.save_tv:
                // A null addrVo means the screen was opened without an AddrVo extra, so a new
                // address is created.
                if(addrVo == null){
                    httpAddAddr();
                }else{
                    httpUpdateAddr();
                }
                break;
            case R.id.del_tv:
                // httpDelAddr calls addrVo.getId() without a null check, so this path needs the
                // edit-mode extra.
                httpDelAddr();
                break;
        }
    }

}
