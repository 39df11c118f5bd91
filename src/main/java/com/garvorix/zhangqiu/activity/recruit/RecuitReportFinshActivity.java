/*
 * Confirmation page shown after a report is sent. Both the back button and the main button return
 * to the recruitment main page.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;

// 举报完成页面
public class RecuitReportFinshActivity extends BaseActivity {
    @Override
    protected void initArgs(Intent intent) {

    }

    @Override
    protected void initView(final Bundle bundle) {
        setContentView(R.layout.activity_recuit_report_finish);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    public void clearSel() {

    }

    public void initAdapter() {
    }

    @OnClick({R.id.back, R.id.comit_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            // Falls through, so both buttons behave the same way.
            case R.id.comit_ib:
                // 返回首页
                Intent intent = new Intent();
                // CLEAR_TOP closes the activities above an existing RecuitMainActivity in the
                // task, so the report pages leave the back stack instead of piling up.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(this, RecuitMainActivity.class);
                startActivity(intent);
                // Finishes this page explicitly as well, so it is gone even when no existing main
                // page was cleared down to.
                finish();
                break;
        }
    }
}
