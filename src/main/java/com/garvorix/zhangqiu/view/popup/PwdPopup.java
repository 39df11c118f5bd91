/*
 * Shows a bottom-anchored, full-screen popup for entering a payment password, with optional
 * balance and fee lines. Construction inflates the layout, shows money_tv and sxf_tv only when ye
 * or sxf is non-blank, and registers the listeners. showReveal then displays the window and raises
 * the keyboard. When the password field reports completion, the text is hashed with
 * Md5Algorithm.signMD5Cong and sent to the caller through LiveCommentSendClick. A tap on wjmm_tv
 * reuses the same callback with an empty string, so callers tell the two events apart by the view
 * argument.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.linling.mylibrary.utils.KeyboardUtils;
import com.linling.mylibrary.utils.Md5Algorithm;
import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.R;
import com.maning.pswedittextlibrary.MNPasswordEditText;

public class PwdPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LiveCommentSendClick sendClick;
    private View contentView;
    private ConstraintLayout dymic_item_popup_cancel_cl, popup_pwd_cl;
    private MNPasswordEditText pwd_et;

    private TextView wjmm_tv;
    private TextView til_tv, sxf_tv;
    private ImageView cancel_iv;
    private TextView money_tv;
    /**
     * Both strings are read only once, in foundPopup, and no setter exists, so the values passed
     * to the constructor fix the shown text for the popup's lifetime.
     */
    private String ye ="";
    private String sxf="";

    public PwdPopup(Context context, LiveCommentSendClick sendClick, String sxf, String ye) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        this.sxf =sxf;
        this.ye =ye;
        foundPopup();
    }


    private void foundPopup() {

        //加载布局
        contentView = View.inflate(context, R.layout.popup_pwd, null);

        //找到其中的控件
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        pwd_et = contentView.findViewById(R.id.pwd_et);
        wjmm_tv = contentView.findViewById(R.id.wjmm_tv);
        sxf_tv = contentView.findViewById(R.id.sxf_tv);
        money_tv = contentView.findViewById(R.id.money_tv);
        popup_pwd_cl = contentView.findViewById(R.id.popup_pwd_cl);
        til_tv = contentView.findViewById(R.id.til_tv);
        cancel_iv = contentView.findViewById(R.id.cancel_iv);



        pwd_et.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String psw, boolean isComplete) {
                // Only a completed entry triggers the callback, so partial input never leaves the
                // popup, and the raw password is never passed on, only its hashed form.
                if(isComplete){
                    sendClick.onSendClick(PwdPopup.this, pwd_et, Md5Algorithm.signMD5Cong(psw));
                }
            }
        });

        // Example: ye "12.50" shows "¥12.50"; a blank ye hides the line with GONE, so it takes no
        // space in the layout.
        if(!StringUtils.isBlank(ye)){
            money_tv.setText("¥"+ye);
            money_tv.setVisibility(View.VISIBLE);
        }else {
            money_tv.setVisibility(View.GONE);
        }

        if(!StringUtils.isBlank(sxf)){
            sxf_tv.setText("手续费：¥"+sxf);
            sxf_tv.setVisibility(View.VISIBLE);
        }else {
            sxf_tv.setVisibility(View.GONE);
        }


        //窗口布局
        setContentView(contentView);
        //窗口大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        //软键盘弹出时调整窗口大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        //设置控件监听
        dymic_item_popup_cancel_cl.setOnClickListener(this);

        wjmm_tv.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    public void setTitle(String title) {
        til_tv.setText(title);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_iv:
                dismiss();
                break;
            case R.id.wjmm_tv:
                // The message is empty here, so callers should identify this event by the wjmm_tv
                // view argument; the popup stays open for the caller to dismiss.
                sendClick.onSendClick(this, wjmm_tv,"");
                break;

        }
    }

    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
        } else {
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            // The 200 ms delay gives the just-shown window time to attach before the keyboard is
            // requested for pwd_et.
            pwd_et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(pwd_et);
                }
            }, 200);
        }
    }



    public interface LiveCommentSendClick {
        /**
         * msg holds the hashed password after a completed entry, or an empty string for the
         * wjmm_tv tap.
         */
        void onSendClick(PwdPopup view, View tv, String msg);
    }
}
