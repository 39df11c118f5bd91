/*
 * Shows a bottom-anchored, full-screen popup with an agreement toggle, an information link and a
 * commit button. Each tap on real_agree_ib flips isAgree and its icon. A tap on real_agree_two_tv
 * is forwarded to onGoInfo, and commit calls onSendClick only while isAgree is true. Tapping
 * dymic_item_popup_cancel_cl dismisses the popup.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvorix.zhangqiu.R;

public class RealPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LiveCommentSendClick sendClick;
    private View contentView;
    private ConstraintLayout dymic_item_popup_cancel_cl;
    ImageButton real_agree_ib;
    TextView real_agree_two_tv;
    Button real_commit_btn;

    /**
     * Starts false, so commit does nothing until the user taps the toggle once; each later tap
     * inverts it.
     */
    private boolean isAgree = false;

    public RealPopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        foundPopup();
    }


    private void foundPopup() {

        //加载布局
        contentView = View.inflate(context, R.layout.popup_real, null);

        //找到其中的控件
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        real_agree_ib = contentView.findViewById(R.id.real_agree_ib);
        real_commit_btn = contentView.findViewById(R.id.real_commit_btn);
        real_agree_two_tv = contentView.findViewById(R.id.real_agree_two_tv);

        //窗口布局
        setContentView(contentView);
        //窗口大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        setFocusable(true);
        setOutsideTouchable(true);
        // The empty background drawable is what lets setOutsideTouchable dismiss the window on
        // some platform versions.
        setBackgroundDrawable(new BitmapDrawable());

        //软键盘弹出时调整窗口大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置控件监听
        dymic_item_popup_cancel_cl.setOnClickListener(this);

        real_agree_ib.setOnClickListener(this);
        real_commit_btn.setOnClickListener(this);
        real_agree_two_tv.setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
            case R.id.real_agree_ib:
                // The icon is set as the view's background, not its image, and must stay in step
                // with isAgree. Two taps return the toggle to false with the unselected icon.
                if(isAgree){
                    isAgree = false;
                    real_agree_ib.setBackground(context.getResources().getDrawable(R.mipmap.dymic_city_nor));
                }else {
                    isAgree = true;
                    real_agree_ib.setBackground(context.getResources().getDrawable(R.mipmap.dymic_city_sel));
                }
                break;
            case R.id.real_agree_two_tv:
                sendClick.onGoInfo();
                break;
            case R.id.real_commit_btn:
                // Without agreement, the commit tap is ignored: no message is shown and the popup
                // stays open.
                if(isAgree){
                    // The popup is passed so the caller can dismiss it after handling the commit.
                    sendClick.onSendClick(RealPopup.this);
                }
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


    /**
     * onSendClick fires only after agreement, while onGoInfo fires on every tap of
     * real_agree_two_tv regardless of isAgree.
     */
    public interface LiveCommentSendClick {
        void onSendClick(RealPopup bottomPopup);
        void onGoInfo();
    }
}
