/*
 * Date-of-birth picker: a full-screen popup with year, month and day wheels that reports the
 * chosen values as strings. The constructor inflates the views before initWheel, which needs the
 * wheel fields bound. The range and the current year and month live in static fields of
 * WheelViewUtil, so a year change rebuilds the month and day wheels and a month change rebuilds
 * the day wheel. Pressing fin_tv dismisses the window and hands the three selected items to the
 * callback.
 */
package com.garvorix.zhangqiu.view.popup;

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

public class BirthPopup extends PopupWindow implements View.OnClickListener{
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private ImageView cancel_iv;
    private TextView fin_tv;
    private Context context;
    private LiveCommentSendClick sendClick;
    private View contentView;
    private WheelView wv_year;//年
    private WheelView wv_month;//月
    private WheelView wv_day;//日

    public BirthPopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        foundPopup();
        initWheel();
    }

    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_birth, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        cancel_iv = contentView.findViewById(R.id.cancel_iv);
        fin_tv = contentView.findViewById(R.id.fin_tv);
        wv_year = contentView.findViewById(R.id.wv_year);
        wv_month = contentView.findViewById(R.id.wv_month);
        wv_day = contentView.findViewById(R.id.wv_day);
        // 设置外部可点击
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);
        fin_tv.setOnClickListener(this);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * 初始化日期控件
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void initWheel() {
        CalendarUtil.getDelayYear(new Date(), 10);
        Calendar c = Calendar.getInstance();
        Calendar c_min = Calendar.getInstance();
        Calendar c_max = Calendar.getInstance();

        // Earliest selectable date is 1920-01-01 00:00:00, latest is the moment the popup is
        // built; the current time is passed as both the second and third argument.
        c_min.setTimeInMillis(CalendarUtil.toDate("1920-01-01 00:00:00", CalendarUtil.STR_FOMATER_DATA_TIME).getTime());//设置最小日期
        c_max.setTimeInMillis(c.getTimeInMillis());//设置最大日期
        WheelViewUtil.setRangDate(c_min, c_max, c_max);
        WheelViewUtil.initWheelYear(wv_year);
        WheelViewUtil.initWheelMonth(wv_month);
        WheelViewUtil.initWheelDay(wv_day);
        wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Stored in WheelViewUtil's shared field so the month and day rebuilds that follow
                // read the new year.
                WheelViewUtil.year = Integer.valueOf(item);
                WheelViewUtil.initWheelMonth(wv_month);
                WheelViewUtil.initWheelDay(wv_day);
            }
        });
        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                // Wheel items are 1-based while the stored month is 0-based, as in Calendar.MONTH:
                // item "3" stores 2.
                WheelViewUtil.month = Integer.valueOf(item) - 1;
                WheelViewUtil.initWheelDay(wv_day);
            }
        });
        // Initial positions: the year is counted back from the end of its list, so with 107 items
        // it is index 94; month and day take list positions 5 and 14.
        wv_year.setSeletion(wv_year.size() - 13);
        wv_month.setSeletion(5);
        wv_day.setSeletion(14);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv:
                dismiss();
                break;
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
            case R.id.fin_tv:
                dismiss();
                // Dismisses first, then passes the items exactly as the wheels show them, as
                // strings, not parsed numbers.
                sendClick.onSendClick(this, wv_year.getSeletedItem(), wv_month.getSeletedItem(), wv_day.getSeletedItem());
                break;
        }
    }

    /**
     * Shows at the bottom; with MATCH_PARENT size the window covers the whole screen.
     */
    public void showReveal() {
        if (this.contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showAtLocation(this.contentView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Receives the selected year, month and day strings from the fin_tv click.
     */
    public interface LiveCommentSendClick {
        void onSendClick(BirthPopup popup, String year, String month, String day);
    }


}
