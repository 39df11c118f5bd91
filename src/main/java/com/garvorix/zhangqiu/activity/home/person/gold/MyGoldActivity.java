/*
 * Shows the user's gold balance and links to three related screens. onCreate binds the views and
 * posts to /userGold/umpGold.json. On success the response body's code is written to the balance
 * text and its url is kept in webUrl. The get-gold button opens WebViewActivity with that url. The
 * record row opens GetGoldRecordActivity, and the exchange row opens ExchangeGoldActivity.
 */
package com.garvorix.zhangqiu.activity.home.person.gold;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.activity.home.person.gold.bean.MyGoldBena;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.HttpUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 我的金币
 */
public class MyGoldActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_get_gold)
    TextView tvGetGold;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.ll_yue)
    ConstraintLayout llYue;
    @Bind(R.id.iv_get_gold)
    ImageView ivGetGold;
    @Bind(R.id.tv_record)
    TextView tvRecord;
    @Bind(R.id.ll_record)
    LinearLayout llRecord;
    @Bind(R.id.ll_dh)
    LinearLayout llDh;

    /**
     * Changed only after a successful umpGold response; a tap on the get-gold button before then,
     * or after a failed request, sends the initial value to WebViewActivity.
     */
    private String webUrl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gold);
        ButterKnife.bind(this);
        getUmpGold();
    }

    @OnClick({R.id.iv_back, R.id.tv_get_gold, R.id.ll_record, R.id.ll_dh})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_gold:
                // The page address travels in the "url" extra; the "title" extra is sent empty.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url",webUrl);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            case R.id.ll_record:
                // GetGoldRecordActivity.start accepts only a MyGoldActivity, which is why this
                // activity passes itself.
                GetGoldRecordActivity.start(MyGoldActivity.this);
                break;
            case R.id.ll_dh:
                ExchangeGoldActivity.start(MyGoldActivity.this);
                break;
        }
    }

    //获取我的金币数量
    private void getUmpGold() {
        // No parameters are sent.
        HttpUtils.okPost(this, "/userGold/umpGold.json", null, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("data--> ", s);
                _ResponseVo responseVo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // A res_code of "1" means success; any other code shows the server's msg as a
                // toast, and both the balance and webUrl stay unchanged.
                if (responseHeadVo.getRes_code().equals("1")) {
                    MyGoldBena mBean = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), MyGoldBena.class);
                    // The balance text comes from the bean's code field, and the same response
                    // supplies the web page address.
                    tvCount.setText(mBean.getCode());
                    webUrl = mBean.getUrl();

                } else {
                    ToastUtils.ToastMessage(MyGoldActivity.this, responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On a network failure only a toast is shown; the balance text keeps whatever the
                // layout set.
                ToastUtils.ToastMessage(MyGoldActivity.this, "请求失败，请检查网络");
            }
        });
    }

    /**
     * BaseActivity's hooks are left empty; the request in onCreate does this screen's only setup.
     */
    @Override
    protected void initArgs(Intent intent) {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(Bundle bundle) {
    }
}
