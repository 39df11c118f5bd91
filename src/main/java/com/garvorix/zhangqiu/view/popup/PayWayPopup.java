/*
 * Shows a bottom-anchored, full-screen popup where the user picks one of two payment options and
 * confirms. The constructor inflates the layout and sends every click to onClick. onClick keeps
 * the chosen option in payType, swaps the two selection icons, and on confirm hands payType to the
 * caller's LiveCommentSendClick. Call showReveal to display the popup. setTitle may be called any
 * time after construction, because the views already exist by then.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garvorix.zhangqiu.R;

public class PayWayPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LiveCommentSendClick sendClick;
    private View contentView;
    ImageView cancel_iv;
    TextView til_tv;
    Button que_btn;
    ImageButton zfb_sel_ib, wx_sel_ib;
    private ConstraintLayout dymic_item_popup_cancel_cl;

    /**
     * Holds the selected option: 1 for the zfb_sel_ib choice, which is the default when the popup
     * opens, and 2 for wx_sel_ib; no other value is ever assigned.
     */
    private int payType = 1;

    public PayWayPopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        foundPopup();
    }


    /**
     * Must run before any other member touches the view fields, which is why the constructor calls
     * it last, after storing context and sendClick.
     */
    private void foundPopup() {

        //加载布局
        contentView = View.inflate(context, R.layout.popup_pay_way, null);

        //找到其中的控件
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        que_btn = contentView.findViewById(R.id.que_btn);
        zfb_sel_ib = contentView.findViewById(R.id.zfb_sel_ib);
        wx_sel_ib = contentView.findViewById(R.id.wx_sel_ib);
        til_tv = contentView.findViewById(R.id.til_tv);
        cancel_iv = contentView.findViewById(R.id.cancel_iv);

        //窗口布局
        setContentView(contentView);
        //窗口大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a non-null background for outside touches to dismiss it on some
        // platform versions, so an empty drawable is set alongside setOutsideTouchable.
        setBackgroundDrawable(new BitmapDrawable());

        //软键盘弹出时调整窗口大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置控件监听
        dymic_item_popup_cancel_cl.setOnClickListener(this);

        zfb_sel_ib.setOnClickListener(this);
        wx_sel_ib.setOnClickListener(this);
        que_btn.setOnClickListener(this);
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
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
            case R.id.cancel_iv:
                dismiss();
                break;
            case R.id.que_btn:
                // The popup stays open on confirm; the callback receives this popup so the caller
                // can dismiss it, along with the button and the current payType.
                sendClick.onSendClick(this, que_btn, payType);
                break;
            case R.id.zfb_sel_ib:
                // Both icons are set on every tap so that exactly one option shows the selected
                // image, and it always matches payType.
                payType = 1;
                wx_sel_ib.setImageResource(R.mipmap.dymic_city_nor);
                zfb_sel_ib.setImageResource(R.mipmap.dymic_city_sel);
                break;
            case R.id.wx_sel_ib:
                payType = 2;
                zfb_sel_ib.setImageResource(R.mipmap.dymic_city_nor);
                wx_sel_ib.setImageResource(R.mipmap.dymic_city_sel);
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
     * Implemented by the caller; the third argument carries payType (1 or 2), whatever its name
     * suggests.
     */
    public interface LiveCommentSendClick {
        void onSendClick(PayWayPopup view, View tv, int mEditView);
    }
}
