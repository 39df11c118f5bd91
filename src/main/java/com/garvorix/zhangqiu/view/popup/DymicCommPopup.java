/*
 * Full-screen comment input popup: an EditText with a send button, an emoji panel toggle and a row
 * of icon buttons, all routed to one click handler. The constructor runs foundPopup once to
 * inflate the layout, set the window flags and attach the listeners and a text watcher. showReveal
 * then anchors the window at the bottom of the screen and asks for the keyboard a moment later. A
 * send click hands the trimmed text to the LiveCommentSendClick callback and dismisses, and every
 * dismissal hides the keyboard through the dismiss listener.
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

public class DymicCommPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View contentView;
    /**
     * emojy_sel_cl is the emoji panel; its visibility decides whether the emoji icon and the text
     * field show the keyboard or the panel.
     */
    private ConstraintLayout dymic_item_popup_cancel_cl,emojy_cl,emojy_sel_cl;
    private ImageView emojy_iv,zhixiang_iv,photo_iv,video_iv;

    private EditText popup_dymic_comm_et;

    private TextView comm_btn;

    /**
     * sendClick is assigned before foundPopup runs, so the listeners set up there can already
     * reach it even though the field is declared further down.
     */
    public DymicCommPopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        foundPopup();
    }

    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_dymic_comm, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        popup_dymic_comm_et = contentView.findViewById(R.id.popup_dymic_comm_et);

        emojy_cl = contentView.findViewById(R.id.emojy_cl);
        emojy_iv = contentView.findViewById(R.id.emojy_iv);
        zhixiang_iv = contentView.findViewById(R.id.zhixiang_iv);
        photo_iv = contentView.findViewById(R.id.photo_iv);
        video_iv = contentView.findViewById(R.id.video_iv);

        comm_btn = contentView.findViewById(R.id.comm_btn);
        emojy_sel_cl = contentView.findViewById(R.id.emojy_sel_cl);

        setContentView(contentView);
        // Both dimensions are MATCH_PARENT, so the window covers the whole screen and a tap on
        // dymic_item_popup_cancel_cl dismisses it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable is needed for the EditText to take input and bring up the keyboard; a
        // background drawable together with outside-touchable lets a touch outside the window
        // dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so the bottom-anchored
        // input stays visible above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dymic_item_popup_cancel_cl.setOnClickListener(this);
        emojy_iv.setOnClickListener(this);
        zhixiang_iv.setOnClickListener(this);
        photo_iv.setOnClickListener(this);
        video_iv.setOnClickListener(this);
        comm_btn.setOnClickListener(this);
        popup_dymic_comm_et.setOnClickListener(this);

        popup_dymic_comm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed length, so a field holding only spaces still
                // enables the button; the send handler trims and rejects that case with a toast.
                if(popup_dymic_comm_et.getText().length() == 0){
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
                // Runs on every dismissal, whether from the cancel area, a successful send or an
                // outside touch.
                KeyboardUtils.hideKeyboard(popup_dymic_comm_et);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;

            case R.id.emojy_iv:
                // Keyboard and emoji panel swap places: if the panel is open, close it and show
                // the keyboard; otherwise hide the keyboard and open the panel.
                if(emojy_sel_cl.getVisibility()==View.VISIBLE){
                    KeyboardUtils.showKeyboard(popup_dymic_comm_et);
                    emojy_sel_cl.setVisibility(View.GONE);
                }else{
                    KeyboardUtils.hideKeyboard(popup_dymic_comm_et);
                    emojy_sel_cl.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.popup_dymic_comm_et:
                // Tapping the text field while the panel is open swaps back to the keyboard; if
                // the panel is already hidden, the tap is left to the EditText.
                if(emojy_sel_cl.getVisibility()==View.VISIBLE) {
                    emojy_sel_cl.setVisibility(View.GONE);
                    KeyboardUtils.showKeyboard(popup_dymic_comm_et);
                }
                break;

            case R.id.comm_btn:
                String comm = popup_dymic_comm_et.getText().toString().trim();
                if(comm.length()>0){
                    // The result flag is always false from this popup; only the trimmed text and
                    // the clicked view vary.
                    sendClick.onSendClick(view,false,comm);
                    dismiss();
                }else{
                    Toast.makeText(context,"还没有填写任何内容哦！",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    public interface LiveCommentSendClick {
        void onSendClick(View v, boolean result, String comm);
    }

    private LiveCommentSendClick sendClick;

    /**
     * Sets the hint, not the text, so the field still counts as empty and the send button keeps
     * its disabled state.
     */
    public void setCommDefText(String name){
        popup_dymic_comm_et.setHint(name);
    }

    public void showReveal(){
        // contentView is assigned in the constructor, so this branch only covers a failed inflate.
        if(contentView == null){
            Toast.makeText(context,"创建失败",Toast.LENGTH_SHORT).show();
            return;
        }else{
            // The keyboard request is posted before showAtLocation but runs 200 ms later, by which
            // time the window has been shown.
            popup_dymic_comm_et.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.showKeyboard(popup_dymic_comm_et);
                }
            },200);

            this.showAtLocation(contentView, Gravity.BOTTOM,0,0);
        }

    }
}
