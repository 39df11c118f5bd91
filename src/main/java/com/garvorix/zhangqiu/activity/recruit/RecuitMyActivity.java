/*
 * Entry screen for the recruitment section. After binding its layout, it closes on back and opens
 * either RecuitMangeActivity or RecuitCollActivity from its two entries.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;

public class RecuitMyActivity extends BaseActivity {



    @Override
    protected void initArgs(Intent arg) {

    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_recuit_my);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
    }


    /**
     * One handler serves all three click targets, chosen by view id. The management entry opens
     * RecuitMangeActivity without a "currItem" extra, so that screen starts on page 0.
     */
    @OnClick({R.id.back,R.id.recuit_go_manger_cl,R.id.recuit_go_coll_cl})
    public void onViewClicked(View view) {

        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.recuit_go_manger_cl:
                startActivity(new Intent(this, RecuitMangeActivity.class));
                break;
            case R.id.recuit_go_coll_cl:
                startActivity(new Intent(this, RecuitCollActivity.class));
                break;

        }
    }
}
