/*
 * Shows a month calendar that marks the days on which gold was received. onCreate fills the header
 * with the current year and month, blocks swiping of the month pager, builds the year-month picker
 * and requests that month's records. getSignRecord posts year and month to the server and turns
 * each returned create_date_str into a marked calendar day. Choosing a month in the picker
 * rewrites the header, stores it in mselectYear/mselectMonth and requests again. The picker's
 * confirm button then scrolls the calendar to that month, which relies on onTimeSelect having
 * stored the selection first.
 */
package com.garvorix.zhangqiu.activity.home.person.gold;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.MonthViewPager;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.gold.bean.CalRecordBean;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.DateBean;
import com.garvorix.zhangqiu.utils.DateUtil;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 获得金币明细
 */
public class GetGoldRecordActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_cal)
    ImageView ivCal;
    @Bind(R.id.rl_tool)
    RelativeLayout rlTool;
    @Bind(R.id.calendarView)
    CalendarView calendarView;

    /**
     * Built in onCreate by initCustomTimePicker and rebuilt on a toolbar click if null; its own
     * button listeners call back into this field.
     */
    private TimePickerView pvCustomTime;
    /**
     * Set only in onTimeSelect from a "yyyy-MM" string, so the month keeps two digits, e.g. "05";
     * null until the first selection, and parsed by the confirm button's scrollToCalendar.
     */
    private String mselectYear;
    private String mselectMonth;

    private String TAG = GetGoldRecordActivity.class.getSimpleName();

    /**
     * Takes a MyGoldActivity rather than any Context, so only that screen can launch this one.
     */
    public static void start(MyGoldActivity context) {
        Intent starter = new Intent(context, GetGoldRecordActivity.class);
        context.startActivity(starter);
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_gold_record);
        ButterKnife.bind(this);

        // date is mutated below: a month such as "3" is stored back as "03", so the getSignRecord
        // call at the end of onCreate also receives the padded month, the same two-digit form the
        // picker produces.
        final DateBean date = DateUtil.getDate();
        // The header is filled only when the layout supplies no initial text; its "yyyy年MM月" form
        // is the pattern initCustomTimePicker parses.
        if (TextUtils.isEmpty(tvDate.getText().toString())) {
            if (Integer.parseInt(date.getmMonth()) < 10) {
                date.setmMonth("0" + date.getmMonth());
                tvDate.setText(date.getmYear() + "年" + date.getmMonth() + "月");
            } else {
                tvDate.setText(date.getmYear() + "年" + date.getmMonth() + "月");
            }
        }

        // The touch listener returns true and so consumes every touch, and the pager is made
        // non-clickable; the user cannot swipe between months, and the month changes only through
        // the picker.
        MonthViewPager monthViewPager = calendarView.getMonthViewPager();
        monthViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        monthViewPager.setClickable(false);

        // Must run after tvDate is filled, because the picker reads its starting month from the
        // header text.
        initCustomTimePicker();

        getSignRecord(date.getmYear(), date.getmMonth());
    }

    //获取签到记录
    private void getSignRecord(String year, String mouth) {
        // Year and month go to the server as strings, the month under the key "mouth".
        Map<String, Object> params = new HashMap<>();
        params.put("year", year);
        params.put("mouth", mouth);

        final DateBean date = DateUtil.getDate();
        int year1 = Integer.parseInt(date.getmYear());
        int month = Integer.parseInt(date.getmMonth());
        int day = Integer.parseInt(date.getmDay());
        MonthViewPager monthViewPager = calendarView.getMonthViewPager();

        HttpUtils.okPost(GetGoldRecordActivity.this, "/userSign/receiveGoldDetail.json", params, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("data--> ", s);
                _ResponseVo responseVo = JsonUtil.getObject(s, _ResponseVo.class);
                _ResponseHeadVo responseHeadVo = responseVo.getRes_hd();
                // A res_code of "1" means success; any other code shows the server's msg as a
                // toast.
                if (responseHeadVo.getRes_code().equals("1")) {
                    // Keys are the day's Calendar.toString(), so two records on the same day
                    // collapse into one mark.
                    Map<String, Calendar> map = new HashMap<>();
                    CalRecordBean mBean = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), CalRecordBean.class);
                    List<CalRecordBean.ListBean> calList = mBean.getList();
                    // An empty or missing list returns before setSchemeDate, leaving whatever
                    // marks the calendar already held.
                    if (calList == null || calList.size() == 0) {
                        return;
                    }

                    for (CalRecordBean.ListBean listBean : calList) {
                        String create_date_str = listBean.getCreate_date_str();
                        // An entry without a date is skipped; the other entries are still marked.
                        if (TextUtils.isEmpty(create_date_str)) {
                            continue;
                        }
                        // Expects create_date_str to begin in "yyyy-MM-dd" layout: characters 0–3
                        // are the year, 5–6 the month and 8–9 the day. A shorter string throws
                        // StringIndexOutOfBoundsException, and non-digits throw
                        // NumberFormatException.
                        int yearS = Integer.parseInt(create_date_str.substring(0, 4));
                        int monthS = Integer.parseInt(create_date_str.substring(5, 7));
                        int dayS = Integer.parseInt(create_date_str.substring(8, 10));
                        Calendar schemeCalendar = getSchemeCalendar(yearS, monthS, dayS, 0, " ");
                        map.put(schemeCalendar.toString(), schemeCalendar);
                        calendarView.update();
                    }
                    // All marked days are handed to the calendar in one call after the loop.
                    calendarView.setSchemeDate(map);

                } else {
                    ToastUtils.ToastMessage(GetGoldRecordActivity.this, responseHeadVo.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Any transport failure gets the same network-error toast; no retry is made.
                ToastUtils.ToastMessage(GetGoldRecordActivity.this, "请求失败，请检查网络");
            }
        });
    }

    /**
     * Reached through the listeners set up in the ViewBinder; the id decides between closing the
     * screen and opening the picker.
     */
    @OnClick({R.id.iv_back, R.id.rl_tool})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_tool:
                if (pvCustomTime == null) {
                    initCustomTimePicker();
                }
                pvCustomTime.show();
                break;
        }
    }

    //自定义时间滚动选择器
    private void initCustomTimePicker() {

        // Parses the header so the picker opens on the month being shown; on a ParseException the
        // trace is printed and mCalendar keeps the current time from getInstance.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        java.util.Calendar mCalendar = java.util.Calendar.getInstance();
        try {
            mCalendar.setTime(sdf.parse(tvDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Two renderings of the same date: "yyyy年MM月" for the header and "yyyy-MM", which
                // split on "-" yields the year and a two-digit month, e.g. "05".
                String dire = DateUtil.date2String(date, "yyyy年MM月");
                String dateTime = DateUtil.date2String(date, "yyyy-MM");

                tvDate.setText(dire);

                String[] split = dateTime.split("-");
                mselectYear = split[0];
                mselectMonth = split[1];

                // Requests the records for the newly chosen month right away, before the confirm
                // button scrolls the calendar.
                getSignRecord(mselectYear, mselectMonth);
            }
        })
                .setDate(mCalendar)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel value to onTimeSelect, which fills
                                // mselectYear and mselectMonth; the scroll below parses them, so
                                // it has to come after this call.
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                                // Jumps to day 1 of the chosen month without a smooth-scroll
                                // animation.
                                calendarView.scrollToCalendar(Integer.parseInt(mselectYear),Integer.parseInt(mselectMonth),1,false);
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses the picker: no data is returned, so no
                                // request is made and the calendar does not scroll.
                                pvCustomTime.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(14)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(3f)
                .setTextXOffset(20, 20, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setBgColor(Color.parseColor("#fff9f9f9"))
                .isDialog(true)
                .build();



        // With isDialog(true) the picker sits in a Dialog. Its container is stretched to full
        // width at the bottom with zero side margins, and the window slides in from the bottom
        // over a 0.3 dim.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Builds the library's Calendar for one day with a scheme colour and text; getSignRecord
     * stores it in the map under its toString().
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        return calendar;
    }

    /**
     * BaseActivity's setup hooks are left empty; this screen does all its setup in onCreate.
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
