/*
 * Confirmation dialog with a title, a message and either one wide confirm button or a cancel and
 * confirm pair. Which layout appears depends only on whether cancelStr is blank. Cancel dismisses
 * the window and then notifies CancelClick; confirm notifies ComitClick and leaves the window
 * open, so that handler must dismiss it. Outside touches do not close the dialog.
 */
package com.garvorix.zhangqiu.view.popup;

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

/**
 * 带标题和内容的确认对话框
 */
public class DialogContetPopup extends PopupWindow implements View.OnClickListener{
    private Button cancel_ib;
    private Button comit_ib;
    private TextView content_tv;
    private TextView til_tv;
    private Context context;
    private CancelClick cancelClick;
    private ComitClick comitClick;
    private View contentView;
    private String titleStr;
    private String contentStr;
    private String cancelStr;
    private String comitStr;
    private Button comit_long_ib;

    public DialogContetPopup(Context context, String titleStr, String contentStr, String cancelStr, String comitStr, CancelClick cancelClick, ComitClick comitClick) {
        super(context);
        this.context = context;
        this.cancelClick = cancelClick;
        this.comitClick = comitClick;
        this.titleStr = titleStr;
        this.contentStr = contentStr;
        this.cancelStr = cancelStr;
        this.comitStr = comitStr;
        foundPopup();
    }
    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_dialog_content, null);
        til_tv = contentView.findViewById(R.id.til_tv);
        content_tv = contentView.findViewById(R.id.content_tv);
        cancel_ib = contentView.findViewById(R.id.cancel_ib);
        comit_ib = contentView.findViewById(R.id.comit_ib);
        comit_long_ib = contentView.findViewById(R.id.comit_long_ib);
        // 设置外部可点击
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A blank cancelStr, as judged by StringUtils.isBlank, selects the single wide button;
        // otherwise the pair is shown and the wide one is hidden.
        if (StringUtils.isBlank(cancelStr)){
            cancel_ib.setVisibility(View.GONE);
            comit_ib.setVisibility(View.GONE);
            comit_long_ib.setVisibility(View.VISIBLE);
        }else {
            cancel_ib.setVisibility(View.VISIBLE);
            comit_ib.setVisibility(View.VISIBLE);
            comit_long_ib.setVisibility(View.GONE);
        }
        til_tv.setText(titleStr);
        content_tv.setText(contentStr);
        // Text is set on all three buttons whatever their visibility, and comitStr goes to both
        // confirm buttons, so either layout reads the same.
        cancel_ib.setText(cancelStr);
        comit_ib.setText(comitStr);
        comit_long_ib.setText(comitStr);
        // Listeners go on all three buttons; the GONE ones get no taps, so only the visible layout
        // reaches onClick.
        cancel_ib.setOnClickListener(this);
        comit_ib.setOnClickListener(this);
        comit_long_ib.setOnClickListener(this);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_ib:
                // Dismissed before the callback, so the handler runs with the dialog already
                // closed.
                dismiss();
                cancelClick.onCancelClick(this);
                break;
            case R.id.comit_ib:
                // No dismiss here: the ComitClick handler closes the dialog, or it stays on
                // screen.
                comitClick.onComitClick(this);
                break;
            case R.id.comit_long_ib:
                comitClick.onComitClick(this);
                break;
        }
    }

    /**
     * Shown centered over the whole screen.
     */
    public void showReveal() {
        if (this.contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }
        showAtLocation(this.contentView, Gravity.CENTER, 0, 0);

    }

    public interface CancelClick {
        void onCancelClick(DialogContetPopup popup);
    }

    public interface ComitClick {
        void onComitClick(DialogContetPopup popup);
    }
}
