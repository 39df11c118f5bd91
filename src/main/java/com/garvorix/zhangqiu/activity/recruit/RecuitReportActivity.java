/*
 * Shows the report reasons for a recruitment entry, lets the user pick one and posts the report to
 * the server. initArgs reads the entry id and report type from the launching Intent, and it must
 * do so before initView reads reportType to choose the reason list for jubaoData. Item clicks
 * record the chosen index and whether the last reason is picked. The submit button then builds the
 * request from that shared state, and a success response opens the finish page.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.RecuitJubaoAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.RecuitJubaoVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

// 求职招聘举报页面
public class RecuitReportActivity extends BaseActivity {


    @Bind(R.id.report_rv)
    RecyclerView report_rv;
    @Bind(R.id.other_et)
    EditText other_et;
    @Bind(R.id.other_cl)
    ConstraintLayout other_cl;

    // 是否是最后一项
    private boolean isLast = false;
    private RecuitJubaoAdapter adapter;
    /**
     * Backs the adapter directly, so selection flags set on these items show once
     * notifyDataSetChanged runs. It is filled once, in initView.
     */
    private List<RecuitJubaoVo> jubaoData = new ArrayList<>();
    // id
    private int id;
    // 举报的类型控制
    private int reportType;
    // 选中的位置
    private int selPosi = -1;

    @Override
    protected void initArgs(Intent intent) {
        // Falls back to 0 when the extra is absent; the value is sent as tbId.
        id = intent.getIntExtra("recuit_id", 0);
        // Defaults to 4. It chooses the reason list in initView and is sent unchanged as
        // reportType.
        reportType = intent.getIntExtra("reportType", 4);
    }

    @Override
    protected void initView(final Bundle bundle) {
        setContentView(R.layout.activity_recuit_report);
        ButterKnife.bind(this);
        // Starts as an empty array, so a reportType other than 4 or 5 gives an empty list rather
        // than null.
        String[] stringArray = new String[0];
        switch (reportType) {
            case 4:
                stringArray = getResources().getStringArray(R.array.recuit_recuit_report_arr);
                break;
            case 5:
                stringArray = getResources().getStringArray(R.array.recuit_job_report_arr);
                break;
        }
        // Each reason becomes an unselected item. Selecting the last array entry reveals the
        // free-text box.
        for (String string : stringArray) {
            RecuitJubaoVo vo = new RecuitJubaoVo();
            vo.setContent(string);
            vo.setSel(false);
            jubaoData.add(vo);
        }
        // Must run after the list is filled and after ButterKnife.bind, because it attaches the
        // adapter to report_rv.
        initAdapter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    /**
     * Resets every item so that at most one stays selected after a click.
     */
    public void clearSel() {
        for (RecuitJubaoVo vo : jubaoData) {
            vo.setSel(false);
        }
    }

    public void initAdapter() {
        adapter = new RecuitJubaoAdapter(jubaoData);
        adapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before the view id check, so a click on any child view changes the index
                // that is used on submit.
                selPosi = position;
                if (view.getId() == R.id.report_item_cl) {
                    clearSel();
                    // With five reasons, position 4 is the last one, so the text box shows and
                    // isLast becomes true; positions 0 to 3 hide it.
                    if (position == jubaoData.size() - 1) {
                        isLast = true;
                        other_cl.setVisibility(View.VISIBLE);
                    } else {
                        isLast = false;
                        other_cl.setVisibility(View.GONE);
                    }
                    jubaoData.get(position).setSel(true);
                    // Redraws all rows, because the previously selected item may be any row.
                    RecuitReportActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        report_rv.setLayoutManager(layoutManager);
        report_rv.setAdapter(adapter);
    }

    @OnClick({R.id.back, R.id.comit_ib})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.comit_ib:
                httpSaveReport();
                break;
        }
    }

    // 保存举报信息
    private void httpSaveReport() {
        Map<String, Object> paramMap = new HashMap<>();
        // When isLast is true the typed text is sent. Otherwise the reason text at selPosi is sent,
        // and selPosi stays -1 until an item is clicked, in which case nothing is sent.
        if (selPosi < 0) {
            ToastUtils.ToastMessage(RecuitReportActivity.this, "请选择举报原因");
            return;
        }
        if (isLast) {
            paramMap.put("reportText", other_et.getText().toString());
        } else {
            paramMap.put("reportText", jubaoData.get(selPosi).getContent());
        }
        paramMap.put("reportType", reportType);
        paramMap.put("tbId", id);

        HttpUtils.okPost(this, Constants.url_userReport_saveReport, paramMap, new HttpUtils.OnPostCall() {

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(RecuitReportActivity.this, "举报失败，请稍后重试");
            }

            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("RecuitMainActivity", body);
                _ResponseVo respVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = respVo.getRes_hd();
                // Only the code "1" counts as success. Any other code shows the server's message
                // and leaves the user on this page.
                if (res_hd.getRes_code().equals("1")) {
                    // 跳转到举报成功页面
                    Intent intent = new Intent(RecuitReportActivity.this, RecuitReportFinshActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.ToastMessage(RecuitReportActivity.this, res_hd.getMsg());
                }
            }
        });
    }

}
