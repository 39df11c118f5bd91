package com.garvorix.zhangqiu.activity.home.person.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.BuyMangeActivity;
import com.garvorix.zhangqiu.activity.home.person.buy.OrderDtlActivity;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model.response.BuyMangeVo;

/**
 * 支付成功: shown after an order is paid. The "BuyMangeVo" extra carries the order id and status;
 * "查看订单" opens that order's detail with the same extra, or the purchases list when the id names
 * several orders (comma-joined).
 */
public class OrderSuccActivity extends BaseActivity {

    private BuyMangeVo mangeVo;

    @Override
    protected void initArgs(Intent intent) {
        mangeVo = (BuyMangeVo) intent.getSerializableExtra("BuyMangeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_succ);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.back, R.id.look_order_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.look_order_btn:
                // OrderDtlActivity needs the extra; without it the button only closes this page.
                if (mangeVo != null) {
                    Intent intent = new Intent(this, mangeVo.getOrderId().contains(",") ? BuyMangeActivity.class : OrderDtlActivity.class);
                    intent.putExtra("BuyMangeVo", mangeVo);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }
}
