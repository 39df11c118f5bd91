/*
 * Shows one month of paged exchange records and lets the user switch month, pull to refresh and
 * pull to load more. onCreate binds the views, fills the header with the current year and month,
 * builds the month picker from that header text, registers the refresh listeners and requests page
 * 1. Picker choices, refresh and load-more all end in getRecordList, which posts page, page size,
 * year and month. On success it recomputes totalPage and either replaces or appends the adapter
 * data. The fields page, totalPage, mselectYear and mselectMonth are the state these paths share.
 */
package com.garvorix.zhangqiu.activity.home.person.gold;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.gold.bean.ExchangeRecordList;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.DateBean;
import com.garvorix.zhangqiu.utils.DateUtil;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ExchangeGoldActivity extends AppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_switch_date)
    TextView tvSwitchDate;
    @Bind(R.id.rv_record)
    RecyclerView rvRecord;
    @Bind(R.id.fresh_layout)
    SmartRefreshLayout freshLayout;
    @Bind(R.id.iv_no_data)
    ImageView ivNoData;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private MyExchangeAdapter myExchangeAdapter;
    private TimePickerView mOptionEndTime;
    private String mDate2String = "";
    /**
     * Set only by a picker selection; while it is still empty, refresh and load-more fall back to
     * the current date.
     */
    private String mselectYear;
    private String mselectMonth;
    private TimePickerView pvCustomTime;
    /**
     * 1-based number of the page last requested. It is reset to 1 whenever a new month or a
     * refresh starts, so the response replaces the list.
     */
    private int page = 1;
    private int STATE_NORMAL = 1; //正常状态
    private int STATE_REFRESH = 2;//刷新状态
    private int STATE_MORE = 3;//加载更多状态
    private int STATE_FINISH = 4;//完成
    private int state = STATE_NORMAL; //当前页面状态
    /**
     * Derived from the server's count in getRecordList; loadMoreData only asks for another page
     * while page is below it.
     */
    private int totalPage = 1;
    /**
     * Page size, sent as the count parameter and used as the divisor when totalPage is computed.
     */
    private int pageCount = 10;
    /**
     * Advanced whenever a page-1 request starts; responses from an older generation are ignored.
     */
    private int listGeneration = 0;
    /**
     * Cleared at the start of every request and refilled with just the page received, so it never
     * holds more than one page.
     */
    private List<ExchangeRecordList.ListBean> listData = new ArrayList<>();

    public static void start(MyGoldActivity activity){
        Intent intent = new Intent(activity, ExchangeGoldActivity.class);
        activity.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        ButterKnife.bind(this);
        init();
        // Fills the header only when the layout leaves it blank. The month is zero-padded, so 3
        // becomes 03, to match the yyyy年MM月 text the pickers write.
        if (TextUtils.isEmpty(tvSwitchDate.getText().toString())) {
            DateBean date = DateUtil.getDate();
            if (Integer.parseInt(date.getmMonth()) < 10) {
                String month = "0" + date.getmMonth();
                date.setmMonth(month);
                tvSwitchDate.setText(date.getmYear() + "年" + date.getmMonth() + "月");
            } else {
                tvSwitchDate.setText(date.getmYear() + "年" + date.getmMonth() + "月");
            }
        }

        // Built after the header is filled, because the picker parses the header text to choose
        // its starting month.
        initCustomTimePicker();
        freshData();
        //初始化数据
        initData();
    }

    /**
     * Loads page 1 of the current month, padding a single-digit month such as 7 to 07 before
     * sending it.
     */
    private void initData() {
        page = 1;
        state = STATE_NORMAL;
        DateBean date = DateUtil.getDate();
        String month = date.getmMonth();
        String month4 = month;
        if (Integer.parseInt(month) < 10) {
            month4 = "0" + month;
        }
        getRecordList(page, date.getmYear(), month4);
    }

    private void init() {
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the first successful page-1 response supplies it through
        // setNewData.
        myExchangeAdapter = new MyExchangeAdapter(null);
        rvRecord.setAdapter(myExchangeAdapter);

    }

    @OnClick({R.id.iv_back, R.id.tv_switch_date})
    public void onClickedview(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_switch_date:
                // Builds the picker on first use if it does not exist yet.
                if (pvCustomTime == null) {
                    initCustomTimePicker();
                }
                pvCustomTime.show();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        //设置日期启动时间 以及默认加载时间 可不设置该属性时间控件将以系统当前时间作为默认时间
        Calendar selectedDate = Calendar.getInstance();
        try {
            // Preselects the month shown in the header; if the text does not parse, the exception
            // is only logged and the picker opens on the current time.
            selectedDate.setTime(sdf.parse(tvSwitchDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mOptionEndTime = new TimePickerBuilder(ExchangeGoldActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选择的最终日期
                String s = DateUtil.date2String(date, "yyyy年MM月");
                String s1 = DateUtil.date2String(date, "yyyy-MM");
                mDate2String = s;
                tvSwitchDate.setText(s);
                // The yyyy-MM form splits at the dash into a four-digit year and a two-digit
                // month, for example 07, which are sent as request parameters.
                String[] split = s1.split("-");
                mselectYear = split[0];
                mselectMonth = split[1];
                getRecordList(page,mselectYear,mselectMonth);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "日", "时", "分", "秒")//单位
                .setDate(selectedDate)
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                    }
                }).build();
    }

    private void initCustomTimePicker() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        //设置日期启动时间 以及默认加载时间 可不设置该属性时间控件将以系统当前时间作为默认时间
        Calendar selectedDate = Calendar.getInstance();
        try {
            selectedDate.setTime(sdf.parse(tvSwitchDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String s = DateUtil.date2String(date, "yyyy年MM月");
                String s1 = DateUtil.date2String(date, "yyyy-MM");
                mDate2String = s;
                tvSwitchDate.setText(mDate2String);
                String[] split = s1.split("-");
                mselectYear = split[0];
                mselectMonth = split[1];
                // Resets paging so the new month's first page replaces the list shown instead of
                // extending it.
                page = 1;
                state = STATE_NORMAL;
                getRecordList(page, mselectYear, mselectMonth);
            }
        })
                .setDate(selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheels' current date to the
                                // OnTimeSelectListener above before the dialog closes.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only closes the dialog, so the header, the selection and
                                // the list stay as they were.
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(14)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(3.0f)
                .setTextXOffset(20, 20, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setItemVisibleCount(5)
                .setBgColor(Color.parseColor("#fff9f9f9"))
                .isDialog(true)
                .build();
        // With isDialog(true) the picker lives in a dialog. Its container is stretched to full
        // width and pinned to the bottom, and its window slides in with a light dim.
        Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//设置动画
                dialogWindow.setGravity(Gravity.BOTTOM);//设置位置
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 上拉加载更多
     */
    private void loadMoreData() {
        // Requests the next page only while page is below totalPage. Otherwise it marks the list
        // finished and tells the user there is no more data, leaving page unchanged.
        if (page < totalPage) {
            page++;
            state = STATE_MORE;
            // Uses the picked month if there is one, else the current year and month, with the
            // month zero-padded.
            if (!TextUtils.isEmpty(mselectYear) && !TextUtils.isEmpty(mselectMonth)) {
                getRecordList(page, mselectYear, mselectMonth);
            } else {
                String year = DateUtil.getDate().getmYear();
                String month = DateUtil.getDate().getmMonth();
                if (Integer.parseInt(month) < 10) {
                    month = "0" + month;
                }
                getRecordList(page, year, month);
            }

        } else {
            state = STATE_FINISH;
            ToastUtils.ToastMessage(this, "没有更多数据了");
        }
    }

    /***
     * 刷新
     */
    private void freshData() {
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                page = 1;
                state = STATE_NORMAL;
                if (!TextUtils.isEmpty(mselectYear) && !TextUtils.isEmpty(mselectMonth)) {
                    getRecordList(page, mselectYear, mselectMonth);
                } else {
                    String year = DateUtil.getDate().getmYear();
                    String month = DateUtil.getDate().getmMonth();
                    if (Integer.parseInt(month) < 10) {
                        month = "0" + month;
                    }
                    getRecordList(page, year, month);
                }
                // The refresh header closes after a fixed 1000 ms delay, whenever the request's
                // response arrives.
                refreshlayout.finishRefresh(1000);
            }
        });
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMoreData();
                refreshlayout.finishLoadMore(1000);
            }
        });
    }

    private void rollBackPage(int failedPage, int generation) {
        if (generation == listGeneration && failedPage > 1 && page == failedPage) {
            page = failedPage - 1;
        }
    }

    /**
     * 获取记录
     */
    private void getRecordList(final int page, String year, String month) {
        // The page parameter shadows the field, so the callback branches on the page this request
        // asked for, even if the field changes before the response arrives. Request keys are sent
        // as written, including mouth for the month.
        listData.clear();
        if (page == 1) {
            listGeneration++;
        }
        final int generation = listGeneration;
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("count", String.valueOf(pageCount));
        params.put("year", year);
        params.put("mouth", month);
        HttpUtils.okPost(this, "/ticket/exchangeList.json", params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String responce, Call call, Response response) {
                Log.e("getRecordList -->", responce);
                if (generation != listGeneration) {
                    return;
                }
                _ResponseVo _ResponseVo = JsonUtil.getObject(responce, _ResponseVo.class);
                _ResponseHeadVo res_hd = _ResponseVo.getRes_hd();
                // A res_code of 1 marks success; any other code shows the server's msg and leaves
                // the list as it was.
                if (res_hd.getRes_code().equals("1")) {
                    Object res_bd = _ResponseVo.getRes_bd();
                    ExchangeRecordList listEntity = JsonUtil.getObjectFromObject(res_bd, ExchangeRecordList.class);
                    List<ExchangeRecordList.ListBean> list = listEntity.getList();
                    // Total pages are the count divided by the page size, rounded up, and at
                    // least one. With count 25 and page size 10, totalPage becomes 3; with
                    // count 0, totalPage is 1.
                    double i = listEntity.getCount();
                    double pageNum = pageCount;
//                    计算总页数
                    BigDecimal bigDecimal = new BigDecimal(i / pageNum);
                    double pages = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
                    totalPage = Math.max(1, (int) Math.ceil(i / pageNum));
                    if (list != null) {
                        listData.addAll(list);
                    }
                    // The first page replaces the adapter data and switches between the list and
                    // the empty-state views; later pages are appended without touching visibility.
                    if (page == 1) {
                        if (list == null || list.size() == 0) {
                            rvRecord.setVisibility(View.GONE);
                            ivNoData.setVisibility(View.VISIBLE);
                            tvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            rvRecord.setVisibility(View.VISIBLE);
                            ivNoData.setVisibility(View.GONE);
                            tvEmpty.setVisibility(View.GONE);
                        }
                        myExchangeAdapter.setNewData(list);
                    } else {
                        myExchangeAdapter.addData(list);
                    }

                } else {
                    rollBackPage(page, generation);
                    ToastUtils.ToastMessage(ExchangeGoldActivity.this, res_hd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request shows a network-error toast and steps a load-more page back;
                // totalPage and the list keep their previous values.
                rollBackPage(page, generation);
                ToastUtils.ToastMessage(ExchangeGoldActivity.this,"请求失败，请检查网络");
            }
        });
    }
}
