/*
 * Full-screen date picker with year, month and day WheelViews. initWheel sets WheelViewUtil's
 * static range to 1920-01-01 through now and fills the three wheels. Choosing a year rebuilds the
 * month and day wheels, and choosing a month rebuilds the day wheel, so the day list follows the
 * current year and month. The finish button dismisses the popup and passes the three selected
 * wheel strings to the caller. The range, year and month live in static WheelViewUtil fields,
 * which this popup overwrites.
 */
package com.garvorix.zhangqiu.view.popup;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.linling.mylibrary.utils.CalendarUtil;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.view.WheelView;
import com.garvorix.zhangqiu.view.WheelViewUtil;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("ClickableViewAccessibility")
public class TimePopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;

    private LiveCommentSendClick sendClick;

    private ConstraintLayout dymic_item_popup_cancel_cl;
    private ImageView cancel_iv;
    private TextView fin_tv;

    private WheelView wv_year;
    private WheelView  wv_month;
    private WheelView  wv_day;

    public TimePopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        // foundPopup must run first because initWheel uses the wheel views it looks up.
        foundPopup();
        initWheel();
    }

    @SuppressLint("ResourceAsColor")
    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_time, null);
        dymic_item_popup_cancel_cl = (ConstraintLayout)contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        cancel_iv = (ImageView) contentView.findViewById(R.id.cancel_iv);
        fin_tv = (TextView)contentView.findViewById(R.id.fin_tv);
        wv_year = (WheelView)contentView.findViewById(R.id.wv_year);
        wv_month = (WheelView)contentView.findViewById(R.id.wv_month);
        wv_day = (WheelView)contentView.findViewById(R.id.wv_day);


        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        setFocusable(true);// 设置弹出窗口可获取焦点
        setOutsideTouchable(true);// 设置弹出窗口外可点击
        setBackgroundDrawable(new BitmapDrawable());// 设置背景透明
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);
        fin_tv.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv:
            // Cancel and the surrounding layout close the popup without calling sendClick.
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
            // The wheel views stay in memory after dismiss, so their selections can still be read
            // for the callback. Wheel items are passed as they are shown, so month is the 1-based
            // displayed text, not the zero-based WheelViewUtil.month.
            case R.id.fin_tv:
                dismiss();
                sendClick.onSendClick(TimePopup.this, wv_year.getSeletedItem(), wv_month.getSeletedItem(), wv_day.getSeletedItem());
                break;
        }
    }

    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
        } else {
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface LiveCommentSendClick {
        void onSendClick(TimePopup popup, String year, String month, String day);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void initWheel() {
        CalendarUtil.getDelayYear(new Date(), 10);
        Calendar calendar = Calendar.getInstance();
        Calendar timeToSet = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        // Parsed with CalendarUtil's date-time pattern; the result in milliseconds becomes the
        // start of the range.
        long timeToSel = CalendarUtil.toDate("1920-01-01 00:00:00", CalendarUtil.STR_FOMATER_DATA_TIME)
                .getTime();
        // 可选范围：1920-01-01 至今天，默认选中今天
        calendar.setTimeInMillis(timeToSel);
        // timeToSet holds the current time, and defaultDat refers to the same Calendar object, so
        // the range end and the default selection are one instance.
        timeToSet.setTimeInMillis(now.getTimeInMillis());
        Calendar defaultDat = timeToSet;
        // Stores the range in static WheelViewUtil state; the three init calls below read it, so
        // this call must come first.
        WheelViewUtil.setRangDate(calendar, timeToSet, defaultDat);
        WheelViewUtil.initWheelYear(wv_year);
        WheelViewUtil.initWheelMonth(wv_month);
        WheelViewUtil.initWheelDay(wv_day);

        wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Integer.valueOf requires a numeric item. The static year is updated before the
                // month and day wheels are rebuilt, so they are built for the new year.
                WheelViewUtil.year = Integer.valueOf(item);
                WheelViewUtil.initWheelMonth(wv_month);
                WheelViewUtil.initWheelDay(wv_day);
            }
        });

        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Wheel items are 1-based; subtracting 1 stores the month zero-based, as Calendar
                // numbers months, so item "12" becomes 11.
                int month = Integer.valueOf(item)-1;
                WheelViewUtil.month = month;
                WheelViewUtil.initWheelDay(wv_day);
            }
        });
        // Selects the last entry of the year wheel.
        wv_year.setSeletion(wv_year.size() - 1);
        wv_month.setSeletion(wv_month.size());
        // Day index is zero-based, so the 15th of the month selects index 14.
        wv_day.setSeletion(now.get(Calendar.DAY_OF_MONTH) - 1);
    }
}
