/*
 * Shows a centered, full-screen notice that announces a role change and closes itself after five
 * seconds. The constructor stores sex and the two role codes. foundPopup then fills the title from
 * the user_rolue_arr string array, picks the image through getMyRoluChangeArr, and starts
 * downTimer, whose onFinish dismisses the window. Dismissal, whether by tap or by the timer, runs
 * the dismiss listener, which cancels the timer.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.linling.mylibrary.utils.StringUtils;
import com.garvorix.zhangqiu.R;

public class RoleChagePopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LiveCommentSendClick sendClick;
    private View contentView;
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private ImageView role_chage_iv;
    private TextView role_chage_til, role_chage_tip_tv;
    private String sex;
    private String oldRole;
    private String newRole;
    /**
     * Ten images in two runs of five: indices 0 to 4 serve sex "1" and indices 5 to 9 serve any
     * other sex, each run ordered by role "1" to "5".
     */
    private static int[] imgRoluBgArr = {R.mipmap.man_chge_jin, R.mipmap.man_chge_mu, R.mipmap.man_chge_shui, R.mipmap.man_chge_huo, R.mipmap.man_chge_tu, R.mipmap.woman_chge_jin, R.mipmap.woman_chge_mu, R.mipmap.woman_chge_shui, R.mipmap.woman_chge_huo, R.mipmap.woman_chge_tu};


    //5秒后自动关闭
    private CountDownTimer downTimer = new CountDownTimer(1000*5, 1000) {
        // Ticks every second but does nothing; only onFinish, at the five-second mark, acts, and
        // it dismisses the popup.
        @Override
        public void onTick(long millisUntilFinished) {
        }
        @Override
        public void onFinish() {
            dismiss();
        }
    };

    public RoleChagePopup(Context context, String sex, String oldRole, String newRole) {
        super(context);
        this.context = context;
        this.sex = sex;
        this.oldRole = oldRole;
        this.newRole = newRole;
        // foundPopup reads the three fields, so they must be assigned before this call.
        foundPopup();
    }


    private void foundPopup() {

        //加载布局
        contentView = View.inflate(context, R.layout.popup_rv_role_chage, null);

        //找到其中的控件
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        role_chage_iv = contentView.findViewById(R.id.role_chage_iv);
        role_chage_til = contentView.findViewById(R.id.role_chage_til);
        role_chage_tip_tv = contentView.findViewById(R.id.role_chage_tip_tv);

        String[] strings = context.getResources().getStringArray(R.array.user_rolue_arr);

        // Role codes are 1-based positions in user_rolue_arr: oldRole "2" and newRole "4" read
        // strings[1] and strings[3]. Each code must parse as an integer within the array's range,
        // or this line throws during construction.
        role_chage_til.setText("当前从“" + strings[Integer.valueOf(oldRole) - 1] + "”替换成“" + strings[Integer.valueOf(newRole) - 1] + "”");
        // The countdown text is fixed at 5; onTick never updates it.
        role_chage_tip_tv.setText(Html.fromHtml("<font color='#EF4C4C'>5</font>s后自动退出"));
        role_chage_iv.setBackground(context.getResources().getDrawable(getMyRoluChangeArr(sex, newRole)));

        //窗口布局
        setContentView(contentView);
        //窗口大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘弹出时调整窗口大小
        //设置控件监听
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        downTimer.cancel();
                    }
                }).start();
            }
        });

        // The timer starts here, at construction, not in showReveal, so the five seconds are
        // already running before the window appears; show the popup right after building it.
        downTimer.start();

    }

    /**
     * Maps sex and role to a drawable id. Example: sex "2" with role "3" takes the else branch and
     * returns imgRoluBgArr[7]. A blank role, or any role outside "1" to "5", yields
     * imgRoluBgArr[0] whatever the sex. sex must be non-null, because equals is called on it.
     */
    public static int getMyRoluChangeArr(String sex, String role) {
        //默认为第一张图

        int img = imgRoluBgArr[0];
        if (StringUtils.isBlank(role)) {
            return imgRoluBgArr[0];
        }
        if (sex.equals("1")) {
            switch (role) {
                case "1":
                    img = imgRoluBgArr[0];
                    break;
                case "2":
                    img = imgRoluBgArr[1];
                    break;
                case "3":
                    img = imgRoluBgArr[2];
                    break;
                case "4":
                    img = imgRoluBgArr[3];
                    break;
                case "5":
                    img = imgRoluBgArr[4];
                    break;
            }
        } else {
            switch (role) {
                case "1":
                    img = imgRoluBgArr[5];
                    break;
                case "2":
                    img = imgRoluBgArr[6];
                    break;
                case "3":
                    img = imgRoluBgArr[7];
                    break;
                case "4":
                    img = imgRoluBgArr[8];
                    break;
                case "5":
                    img = imgRoluBgArr[9];
                    break;
            }
        }
        return img;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dymic_item_popup_cancel_cl:
                dismiss();
                break;
        }
    }

    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
        } else {
            // Unlike the bottom-anchored popups, this one is placed at the center of the screen.
            showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }
    }

    public interface LiveCommentSendClick {
        void onSendClick(RoleChagePopup view, View tv, int imgId);
    }
}
