/*
 * Builds a full-screen confirmation popup from R.layout.popup_dialog with a title, three body
 * lines and either a cancel/confirm pair or a single wide confirm button. The constructor stores
 * the labels and two callbacks, then foundPopup inflates the layout, fills the views and routes
 * every button to onClick. setContent fills the body lines at any time after construction, and
 * showReveal centres the window on screen. Cancel closes the popup before notifying its listener,
 * while confirm only notifies, so the confirm listener decides whether to dismiss.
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

public class DialogGoodOpen extends PopupWindow implements View.OnClickListener{

    private View contentView;
    private Button cancel_ib;
    private Button comit_ib;
    private Button comit_long_ib;
    private TextView content_one;
    private TextView content_two;
    private TextView content_thr;
    private TextView til_tv;
    private Context context;
    private ComitClick comitClick;
    private CancelClick cancelClick;
    private String cancelStr;
    private String comitStr;
    private String titleStr;

    public interface CancelClick {
        void onCancelClick(DialogGoodOpen popup);
    }

    public interface ComitClick {
        void onComitClick(DialogGoodOpen popup);
    }

    /**
     * The view tree is built before the constructor returns, so setContent and showReveal can be
     * called immediately afterwards.
     */
    public DialogGoodOpen(Context context,String titleStr,String cancelStr,String comitStr, CancelClick cancelClick,ComitClick comitClick) {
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
        content_one = contentView.findViewById(R.id.content_one);
        content_two = contentView.findViewById(R.id.content_two);
        content_thr = contentView.findViewById(R.id.content_thr);
        cancel_ib = contentView.findViewById(R.id.cancel_ib);
        comit_ib = contentView.findViewById(R.id.comit_ib);
        comit_long_ib = contentView.findViewById(R.id.comit_long_ib);
        setContentView(contentView);
        setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT);
        setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT);
        // Focus lets the popup receive key input, so the back key reaches it instead of the
        // activity beneath.
        setFocusable(true);
        setOutsideTouchable(false);
        // An empty BitmapDrawable gives the window a background, which PopupWindow needs in order
        // to intercept touches and the back key.
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A blank cancelStr selects the single-button mode: the pair is hidden and comit_long_ib
        // shown, so cancelClick is never reached in that mode.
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
        // comit_long_ib is given the same comitStr as comit_ib.
        comit_ib.setText(comitStr);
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

    /**
     * The three body views already exist once the constructor returns, so this works whether the
     * popup is showing or not.
     */
    public void setContent(String one,String two,String three){
        content_one.setText(one);
        content_two.setText(two);
        content_thr.setText(three);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_ib:
                // Dismissal comes first, so the cancel listener always sees a popup that is
                // already closed.
                dismiss();
                cancelClick.onCancelClick(this);
                break;
            // Both confirm buttons share this branch, so either layout mode reports through
            // comitClick with the same popup instance.
            case R.id.comit_ib:
            case R.id.comit_long_ib:
                comitClick.onComitClick(this);
                break;

            default:
                break;
        }
    }

    public void showReveal() {
        // Shows a short toast instead of showing an empty window.
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }

        showAtLocation(contentView, Gravity.CENTER,0,0);
    }
}
