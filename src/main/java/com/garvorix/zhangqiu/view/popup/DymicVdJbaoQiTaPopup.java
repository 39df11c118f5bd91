/*
 * Full-screen popup for entering a free-text report with a title, a text field and a submit
 * button. The constructor runs foundPopup once to inflate the layout and attach the click
 * listener, a text watcher and a dismiss listener. The watcher restyles and enables the submit
 * button from the field's length, and a submit click sends the trimmed text to the
 * LiveCommentSendClick callback along with this popup and then dismisses. Each dismissal hides the
 * keyboard, and showReveal only anchors the window at the bottom.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.linling.mylibrary.utils.KeyboardUtils;
import com.garvorix.zhangqiu.R;

public class DymicVdJbaoQiTaPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private TextView til_tv;

    private ImageView cancel_iv;
    private EditText comm_et;

    private TextView comm_btn;

    /**
     * sendClick is assigned before foundPopup wires the click handler that later calls it.
     */
    public DymicVdJbaoQiTaPopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        foundPopup();
    }

    private void foundPopup() {

        contentView = View.inflate(context, R.layout.popup_dymic_vd_jubao_qt, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        til_tv = contentView.findViewById(R.id.til_tv);
        cancel_iv = contentView.findViewById(R.id.cancel_iv);
        comm_et = contentView.findViewById(R.id.comm_et);
        comm_btn = contentView.findViewById(R.id.comm_btn);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable lets the EditText take input; a background drawable with outside-touchable
        // lets a touch outside dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE shrinks the window when the keyboard opens so the bottom-anchored field
        // stays visible.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);
        comm_btn.setOnClickListener(this);
        comm_et.setOnClickListener(this);

        comm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Untrimmed length: a field of only spaces enables the button, and the submit
                // handler then rejects it with a toast instead of sending.
                if(comm_et.getText().length() == 0){
                    comm_btn.setBackground(context.getResources().getDrawable(R.drawable.dymic_item_video_comm_btn_nor_bg));
                    comm_btn.setTextColor(context.getResources().getColor(R.color.col_bc));
                    comm_btn.setEnabled(false);
                }else{
                    comm_btn.setBackground(context.getResources().getDrawable(R.drawable.dymic_item_video_comm_btn_sel_bg));
                    comm_btn.setTextColor(context.getResources().getColor(R.color.white));
                    comm_btn.setEnabled(true);
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Hides the keyboard on every dismissal, whether by the backdrop, the close icon,
                // a submit or an outside touch.
                KeyboardUtils.hideKeyboard(comm_et);
            }
        });
    }

    /**
     * The title is set on the existing view, so it can be changed before or after showReveal.
     */
    public void setTitle(String title){
        til_tv.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.dymic_item_popup_cancel_cl:
            case R.id.cancel_iv:
                dismiss();
                break;

            case R.id.comm_et:
                // Tapping the field explicitly asks for the keyboard, since showReveal does not
                // request it.
                KeyboardUtils.showKeyboard(comm_et);
                break;

            case R.id.comm_btn:
                String comm = comm_et.getText().toString().trim();
                if(comm.length()>0){
                    // Non-blank is tested on the trimmed text, and the trimmed text is what gets
                    // delivered.
                    sendClick.onSendClick(this,comm);
                    // Dismiss runs after the callback, so the callback still sees the popup as
                    // showing.
                    dismiss();
                }else{
                    Toast.makeText(context,"还没有填写任何内容哦！",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public interface LiveCommentSendClick {
        void onSendClick(DymicVdJbaoQiTaPopup popup, String content);
    }

    private DymicVdJbaoQiTaPopup.LiveCommentSendClick sendClick;



    /**
     * Unlike the comment popup, no keyboard request is posted here; the keyboard opens only when
     * the field is tapped.
     */
    public void showReveal(){
        if(contentView == null){
            Toast.makeText(context,"创建失败",Toast.LENGTH_SHORT).show();
            return;
        }else{
            showAtLocation(contentView, Gravity.BOTTOM,0,0);
        }

    }
}
