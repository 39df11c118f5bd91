/*
 * Shows a purchase's pickup code: the goods image, name and price, the order time, the receiver's
 * phone, and the code as text and as an image, all taken from the BuyMangeVo passed in the intent.
 * If that object already carries a code image URL, the screen renders at once. Otherwise it posts
 * the order id to the server, copies the returned code fields into the same object, renders, and
 * posts a RefresVo on EventBus. The activity registers itself with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.garvorix.zhangqiu.activity.home.person.buy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.RefresVo;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *  购买我的提货码
 */
public class BuyCodeActivity extends BaseActivity {

    @Bind(R.id.pho_iv)
    ImageView pho_iv;
    @Bind(R.id.code_pho_iv)
    ImageView code_pho_iv;
    @Bind(R.id.good_name_tv)
    TextView good_name_tv;
    @Bind(R.id.user_name_tv)
    TextView user_name_tv;
    @Bind(R.id.time_tv)
    TextView time_tv;
    @Bind(R.id.phone_val_tv)
    TextView phone_val_tv;
    @Bind(R.id.code_val_tv)
    TextView code_val_tv;
    @Bind(R.id.code_iv)
    ImageView code_iv;

    /**
     * Set from the intent in initArgs and read by every later step. A successful code request also
     * changes it in place, so the object held here and the code on screen stay in step.
     */
    private BuyMangeVo mangeVo;

    @Override
    protected void initArgs(Intent intent) {
        // The extra is read under the key "BuyMangeVo". If it is absent, mangeVo is null and
        // initData throws on its first read.
        mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_buy_code);
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy, and it is what lets upDymicVo
        // receive RefresVo events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // A blank code URL means the code still has to be fetched. Both paths end in initCodeData,
        // since the fetch path calls it after a successful response.
        if(StringUtils.isBlank(mangeVo.getTakeCodeUrl())){
            httpCodeData();
        } else {
           initCodeData();
        }
    }

    public void initCodeData(){
        // The corner radius is the y20 dimension in pixels, and it is applied only to the goods
        // image; the other two images load without a transformation.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.y20);
        RoundedCorners roundedCorners = new RoundedCorners(dimensionPixelSize);
        // Glide is given the application context, so these loads are not tied to this activity's
        // lifecycle.
        Glide.with(BaseApplication.getContext()).load(mangeVo.getGoodImg())
                .apply(RequestOptions.bitmapTransform(roundedCorners)).into(pho_iv);

        Glide.with(BaseApplication.getContext()).load(mangeVo.getIcoImg()).into(code_pho_iv);
        Glide.with(BaseApplication.getContext()).load(mangeVo.getTakeCodeUrl()).into(code_iv);
        good_name_tv.setText(mangeVo.getGoodName());
        // The number is wrapped in big tags so that Html.fromHtml draws it larger than the ¥ sign;
        // for a price of 12.5 the markup is ¥<font><big>12.5</big></font>, and it is shown in
        // user_name_tv.
        String price = "¥<font><big>" + mangeVo.getGoodPrice() + "</big></font>";
        user_name_tv.setText(Html.fromHtml(price));
        time_tv.setText(mangeVo.getOrderTimeStr());
        phone_val_tv.setText(mangeVo.getReceiveUserMobile());
        code_val_tv.setText(mangeVo.getTakeCode());
    }

    public void httpCodeData() {
        Map<String, Object> data = new HashMap<>();
        data.put("id", mangeVo.getOrderId());
        HttpUtils.okPost(this, Constants.URL_buyGood_getQrCode, data, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("MyGoodsFragment", result);
                _ResponseVo responseVo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo hd = responseVo.getRes_hd();
                // Only res_code "1" counts as success. Any other code shows the server's msg as a
                // toast and leaves mangeVo and the views unchanged.
                if(hd.getRes_code().equals("1")){
                    BuyMangeVo myVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), BuyMangeVo.class);

                    // Only these three fields are copied from the response, so everything else the
                    // intent supplied stays as it was. The copy must come before initCodeData,
                    // which reads the new code URL and code text.
                    mangeVo.setTakeCodeUrl(myVo.getTakeCodeUrl());
                    mangeVo.setTakeCode(myVo.getTakeCode());
                    mangeVo.setOrderStatus(myVo.getOrderStatus());
                    initCodeData();
                    // The event is posted after rendering, and because this activity is registered
                    // as well, its own upDymicVo receives it.
                    EventBus.getDefault().post(new RefresVo());
                }else {
                    ToastUtils.ToastMessage(BuyCodeActivity.this, hd.getMsg());
                }
            }
            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure only a fixed toast appears; initCodeData is not called, so none of
                // the fields is filled and nothing retries.
                ToastUtils.ToastMessage(BuyCodeActivity.this, "获取提货码失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void upDymicVo(RefresVo refresVo) {

    }

    @OnClick({R.id.back, R.id.arr_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
