/*
 * Centered update dialog that shows the version prefixed with "V", the update notes, and either a
 * cancel plus confirm pair or a single wide confirm button. A blank cancelStr chooses the
 * single-button layout, so the user cannot decline. Button taps go to the CancelClick or
 * ComitClick callback with this popup. The popup never dismisses itself, so the callbacks decide
 * whether it closes.
 */
package com.garvorix.zhangqiu.view.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.R;

@SuppressLint("ClickableViewAccessibility")
public class UpdateAppPopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;

    private CancelClick cancelClick;
    private ComitClick comitClick;

    private TextView ver_tv;
    private TextView con_tv;
    private Button cancel_ib;
    private Button comit_ib;
    private Button comit_long_ib;

    /**
     * Captured in the constructor before foundPopup, which reads them to set texts and choose the
     * layout.
     */
    private String updateStr, cancelStr, ver, comitStr;

    public UpdateAppPopup(Context context, String ver, String updateStr, String cancelStr, String comitStr, CancelClick cancelClick, ComitClick comitClick) {
        super(context);
        this.context = context;
        this.cancelClick = cancelClick;
        this.comitClick = comitClick;
        this.ver = ver;
        this.updateStr = updateStr;
        this.cancelStr = cancelStr;
        this.comitStr = comitStr;
        foundPopup();
    }

    @SuppressLint("ResourceAsColor")
    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_update_app, null);
        ver_tv = (TextView)contentView.findViewById(R.id.ver_tv);
        con_tv = (TextView)contentView.findViewById(R.id.con_tv);
        cancel_ib = (Button)contentView.findViewById(R.id.cancel_ib);
        comit_ib = (Button)contentView.findViewById(R.id.comit_ib);
        comit_long_ib = (Button)contentView.findViewById(R.id.comit_long_ib);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        setFocusable(true);// 设置弹出窗口可获取焦点
        setOutsideTouchable(false);// 设置弹出窗口外不可点击
        // Gives the window a non-null background without drawing anything.
        setBackgroundDrawable(new BitmapDrawable());// 设置背景透明
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 无取消文字时只显示一个长的确认按钮
        if(StringUtils.isBlank(cancelStr)) {
            cancel_ib.setVisibility(View.GONE);
            comit_ib.setVisibility(View.GONE);
            comit_long_ib.setVisibility(View.VISIBLE);
        } else {
            cancel_ib.setVisibility(View.VISIBLE);
            comit_ib.setVisibility(View.VISIBLE);
            comit_long_ib.setVisibility(View.GONE);
        }

        // Plain string concatenation: ver "2.1" becomes "V2.1", and a null ver becomes "Vnull".
        ver_tv.setText("V"+ver);
        con_tv.setText(updateStr);
        // Set even when the button is hidden, so the texts stay consistent if visibility changes.
        cancel_ib.setText(cancelStr);
        comit_ib.setText(comitStr);
        // Both confirm buttons get the same text because only one of them is visible at a time.
        comit_long_ib.setText(comitStr);
        cancel_ib.setOnClickListener(this);
        comit_ib.setOnClickListener(this);
        comit_long_ib.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Neither branch calls dismiss; the callback receives the popup and must close it if
        // needed.
        switch (v.getId()) {
            case R.id.cancel_ib:
                cancelClick.onCancelClick(this);
                break;
            case R.id.comit_ib:
            case R.id.comit_long_ib:
                comitClick.onComitClick(this);
                break;
        }
    }

    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
        } else {
            // Shown centered, while the other popups here are anchored at the bottom.
            showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }
    }

    public interface CancelClick {
        void onCancelClick(UpdateAppPopup popup);
    }
    public interface ComitClick {
        void onComitClick(UpdateAppPopup popup);
    }
}
