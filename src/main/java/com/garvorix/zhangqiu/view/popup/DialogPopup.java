/*
 * Shows a full-screen title-only confirmation dialog that uses the same popup_dialog layout and
 * button rules as the three-line variant, but never touches the body text views. The constructor
 * saves the title, both labels and the callbacks, then foundPopup builds the window at once.
 * showReveal places it at the centre of the screen. onClick sends cancel through cancelClick after
 * dismissing and sends either confirm button through comitClick without dismissing.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.R;

public class DialogPopup extends PopupWindow implements View.OnClickListener{

    private View contentView;
    private Button cancel_ib;
    private Button comit_ib;
    private Button comit_long_ib;
    private TextView til_tv;
    private Context context;
    private ComitClick comitClick;
    private CancelClick cancelClick;
    private String cancelStr;
    private String comitStr;
    private String titleStr;

    public interface CancelClick {
        void onCancelClick(DialogPopup popup);
    }

    public interface ComitClick {
        void onComitClick(DialogPopup popup);
    }

    /**
     * Both callbacks are held for the popup's lifetime; cancelClick is only used while the cancel
     * button is visible.
     */
    public DialogPopup(Context context,String titleStr,String cancelStr,String comitStr, CancelClick cancelClick,ComitClick comitClick) {
        super(context);
        this.context = context;
        this.cancelClick = cancelClick;
        this.comitClick = comitClick;
        this.titleStr = titleStr;
        this.cancelStr = cancelStr;
        this.comitStr = comitStr;
        foundPopup();
    }

    private void foundPopup() {

        contentView = View.inflate(context, R.layout.popup_dialog, null);
        til_tv = contentView.findViewById(R.id.til_tv);
        cancel_ib = contentView.findViewById(R.id.cancel_ib);
        comit_ib = contentView.findViewById(R.id.comit_ib);
        comit_long_ib = contentView.findViewById(R.id.comit_long_ib);
        setContentView(contentView);
        setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT);
        // Taking focus routes the back key to the popup rather than the activity underneath.
        setFocusable(true);
        setOutsideTouchable(false);
        // The background drawable is what lets PopupWindow handle touches and back-key dismissal.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A blank cancel label switches to the single wide confirm button; any other value shows
        // the cancel/confirm pair. For example, a null or blank cancelStr leaves only
        // comit_long_ib visible.
        if(StringUtils.isBlank(cancelStr)){
            cancel_ib.setVisibility(View.GONE);
            comit_ib.setVisibility(View.GONE);
            comit_long_ib.setVisibility(View.VISIBLE);
        } else {
            cancel_ib.setVisibility(View.VISIBLE);
            comit_ib.setVisibility(View.VISIBLE);
            comit_long_ib.setVisibility(View.GONE);
        }

        til_tv.setText(titleStr);
        cancel_ib.setText(cancelStr);
        comit_ib.setText(comitStr);
        // Both confirm buttons get the same label so the text is right whichever layout mode is
        // active.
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
    public void onClick(View view) {
        // The confirm branch leaves the popup open; the caller's comitClick must dismiss it if
        // needed.
        switch (view.getId()) {
            case R.id.cancel_ib:
                dismiss();
                cancelClick.onCancelClick(this);
                break;
            case R.id.comit_ib:
            case R.id.comit_long_ib:
                comitClick.onComitClick(this);
                break;

            default:
                break;
        }
    }

    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Gravity.CENTER with zero offsets centres the full-screen window relative to the content
        // view's window.
        showAtLocation(contentView, Gravity.CENTER,0,0);
    }
}
