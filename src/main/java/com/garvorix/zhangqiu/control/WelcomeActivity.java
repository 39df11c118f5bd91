/*
 * Shows a guide pager on the first launch and otherwise moves straight on to SplashActivity.
 * initArgs reads a first-launch flag from shared preferences. initView binds the views and wires
 * the button. initData fills the pager and skips ahead at once when the flag is nonzero. Every
 * exit goes through next(), which stores the flag as 1 so that later launches skip the guide.
 */
package com.garvorix.zhangqiu.control;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.linling.mylibrary.utils.SPUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.SplashActivity;
import com.garvorix.zhangqiu.adapter.GuiderAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;

/**
 * <p>欢迎页面
 */

public class WelcomeActivity extends BaseActivity {


    @Override
    protected void initArgs(Intent intent) {
        // The default of 0 covers a key that has never been written, so a fresh install sees the
        // guide.
        isFirst = (int) SPUtils.get(this, "linling_isFirst_int", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        setImmerSty(false, true);
        guide_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private GuiderAdapter adapter;
    private int lastPage = -1;

    @Override
    protected void initData() {
        adapter = new GuiderAdapter(this);
        adapter.setConstraintClickListener(new GuiderAdapter.OnConstraintClickListener() {
            @Override
            public void onConstraintClick() {
                next();
            }
        });
        // grude_vp must already be bound by ButterKnife in initView, or this call fails.
        grude_vp.setAdapter(adapter);
        grude_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // isFirst is nonzero only after next() stored 1 on an earlier run.
        if (isFirst != 0) {
            next();
        }
    }

    private void next() {
        // The flag is saved before leaving so the guide appears only once, and finish() keeps this
        // screen off the back stack.
        SPUtils.put(this, "linling_isFirst_int", 1);
        Intent it = new Intent();
        it.setClass(this, SplashActivity.class);
        startActivity(it);
        finish();
    }

    private int isFirst = 0;

    @Bind(R.id.guide_ib)
    TextView guide_ib;

    @Bind(R.id.grude_vp)
    ViewPager grude_vp;


}
