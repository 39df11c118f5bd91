/*
 * Lets the user enter a waybill number for an order and submit it. The order arrives as the
 * BuyMangeVo extra. A text watcher on num_et copies the text into numStr and enables comit_tv only
 * when that text is non-blank. A click on comit_tv posts the order id and numStr to
 * Constants.URL_buyGood_saveOrderNumber. A response code of "1" shows the returned shipper name
 * and code in a popup whose confirm button closes the activity; any other code shows the server
 * message as a toast.
 */
package com.garvorix.zhangqiu.activity.home.person.sale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.view.popup.DialogContetPopup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SerWuliuNumActivity extends BaseActivity {
    private BuyMangeVo buyMangeVo;
    /**
     * Last text read from num_et. It is what httpOrderNumber sends, and it is only updated by the
     * watcher below, never read straight from the field at submit time.
     */
    private String numStr = "";
    /**
     * Filled from the success response body and passed to the popup; if parsing fails they keep
     * their earlier values, which are null on the first submission.
     */
    private String ShipperName,ShipperCode;
    @Bind(R.id.num_et)
    EditText num_et;
    @Bind(R.id.comit_tv)
    TextView comit_tv;

    @Override
    protected void initArgs(Intent intent) {
        buyMangeVo = (BuyMangeVo)intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_ser_wuliu_num);
        ButterKnife.bind(this);

        num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                numStr = num_et.getText().toString();
                // Blank input disables comit_tv and switches its background; its state before the
                // first edit comes from the layout.
                if(!StringUtils.isBlank(numStr)){
                    comit_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_btn_bg);
                    comit_tv.setEnabled(true);
                }else{
                    comit_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_nor_btn_bg);
                    comit_tv.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back,R.id.comit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_tv:
                //提交
                httpOrderNumber();
                break;
        }
    }

    /**
     * 提交运单号
     */
    private void httpOrderNumber(){
        Map<String,Object> params = new HashMap<String,Object>();
        // getOrderId is called on the extra with no null check, so this screen needs the
        // BuyMangeVo extra to be passed.
        params.put("id",buyMangeVo.getOrderId());
        params.put("orderNumber",numStr);
        HttpUtils.okPost(SerWuliuNumActivity.this, Constants.URL_buyGood_saveOrderNumber, params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, okhttp3.Call call, Response response) {
                Log.d("SerWuliuNumActivity",result);
                _ResponseVo _responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo res_hd = _responseVo.getRes_hd();
                // res_code "1" marks success; every other code falls to the toast branch.
                if(res_hd.getRes_code().equals("1")){
                    try {
                        // res_bd is turned back into a JSON string and reparsed so the two values
                        // can be read by key. A missing key throws JSONException, which is only
                        // printed, and the popup is still shown.
                        JSONObject jsonObject = new JSONObject(JsonUtil.getJsonString(_responseVo.getRes_bd()));
                        ShipperName = jsonObject.getString("ShipperName");
                        ShipperCode = jsonObject.getString("ShipperCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DialogContetPopup dialogContetPopup = new DialogContetPopup(SerWuliuNumActivity.this,
                            ShipperName, ShipperCode, "", "确认", new DialogContetPopup.CancelClick() {
                        @Override
                        public void onCancelClick(DialogContetPopup popup) {

                        }
                    }, new DialogContetPopup.ComitClick() {
                        @Override
                        public void onComitClick(DialogContetPopup popup) {
                            popup.dismiss();
                            // Confirming closes the popup and then this screen; the cancel
                            // callback above does nothing.
                            finish();
                        }
                    });
                    dialogContetPopup.showReveal();
                }else{
                    ToastUtils.ToastMessage(SerWuliuNumActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {

            }
        });
    }

}
