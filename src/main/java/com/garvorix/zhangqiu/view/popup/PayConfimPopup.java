/*
 * Shows a full-screen payment confirmation popup with a balance and a tip. The user picks one of
 * two payment buttons, and the choice is reported through LiveCommentSendClick when the confirm
 * button is pressed. The balance string decides the confirm button's label once, at construction.
 * The selection is kept only in payType and in the two buttons' images, which onClick updates
 * together.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.R;

public class PayConfimPopup extends PopupWindow implements View.OnClickListener{

    
    private TextView money_tv;
    private ConstraintLayout dymic_item_popup_cancel_cl;
    Button que_btn;
    ImageButton zfb_sel_ib;
    ImageButton wx_sel_ib;
    TextView til_tv;
    private TextView tip_tv;

    ImageView cancel_iv;
    private View contentView;
    private LiveCommentSendClick sendClick;
    private Context context;
    private String ye = "";
    private String tip = "";
    
    public PayConfimPopup(Context context, LiveCommentSendClick sendClick, String tip, String ye) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        this.tip = tip;
        this.ye = ye;
        foundPopup();
    }
    
	/**
	 * 1 when zfb_sel_ib is chosen and 2 when wx_sel_ib is. It starts at 1 until the user taps one
	 * of them.
	 */
	private int payType = 1;
    private void foundPopup() {
        contentView = View.inflate (context, R.layout.popup_pay_confim, null);
        dymic_item_popup_cancel_cl = contentView.findViewById (R.id.dymic_item_popup_cancel_cl);
		que_btn = contentView.findViewById (R.id.que_btn);
        zfb_sel_ib = contentView.findViewById (R.id.zfb_sel_ib);
        wx_sel_ib = contentView.findViewById (R.id.wx_sel_ib);
        til_tv = contentView.findViewById (R.id.til_tv);
        cancel_iv = contentView.findViewById (R.id.cancel_iv);
        tip_tv = contentView.findViewById (R.id.tip_tv);
        money_tv = contentView.findViewById (R.id.money_tv);
        // A blank balance or tip leaves the layout's default text in place.
        if(!StringUtils.isBlank (ye)){
        	money_tv.setText (ye);
		}
        if(!StringUtils.isBlank (tip)){
        	tip_tv.setText (tip);
		}
        // Zero is detected by comparing strings, not by parsing. Blank, "0", "0.0" or "0.00" give
        // the recharge label, while "12.50" gives the confirm-payment label.
        if(StringUtils.isBlank (ye) || ye.equals ("0.0") || ye.equals ("0") || ye.equals ("0.00")){
        	que_btn.setText ("充值");
		}else{
			que_btn.setText ("确认支付");
		}
        setContentView (contentView);
        setWidth (LayoutParams.MATCH_PARENT);
        setHeight (LayoutParams.MATCH_PARENT);
        setFocusable (true);
        setOutsideTouchable (true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener (this);
		zfb_sel_ib.setOnClickListener (this);
		wx_sel_ib.setOnClickListener (this);
		que_btn.setOnClickListener (this);
		cancel_iv.setOnClickListener (this);

        this.setOnDismissListener(new OnDismissListener() {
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
			case R.id.zfb_sel_ib:
				payType = 1;
				// Both images are set on every tap, so only the tapped button shows the selected
				// icon.
				wx_sel_ib.setImageResource(R.mipmap.dymic_city_nor);
				zfb_sel_ib.setImageResource(R.mipmap.dymic_city_sel);
				break;
			case R.id.wx_sel_ib:
				payType = 2;
				zfb_sel_ib.setImageResource(R.mipmap.dymic_city_nor);
				wx_sel_ib.setImageResource(R.mipmap.dymic_city_sel);
				break;
			case R.id.que_btn:
				// Passes the confirm button itself along with payType, so the receiver can read
				// the button's label to tell a recharge from a payment. The popup is not dismissed
				// here.
				sendClick.onSendClick(this, que_btn, payType);
				break;
			case R.id.cancel_iv:
				dismiss();
				break;
			default:
        	break;
        }
    }

    /**
     * til_tv is looked up in foundPopup, so the title can only be set after construction.
     */
    public void setTitle(String title){
    	til_tv.setText (title);
	}

    public interface LiveCommentSendClick{
        void onSendClick(PayConfimPopup popup, View view, int payType);
    }

    public void showReveal(){
        // The content view is inflated in the constructor, so the toast branch runs only if it is
        // null. Otherwise the popup is shown at the bottom of the window.
        if(contentView == null){
            Toast.makeText (context, "创建失败", Toast.LENGTH_SHORT).show ();
            return;
        }
        showAtLocation (contentView, Gravity.BOTTOM, 0, 0);
    }
}
