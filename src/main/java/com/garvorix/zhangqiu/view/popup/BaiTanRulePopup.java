/*
 * Shows a full-screen popup with a rules image fetched from the server. showReveal starts a POST
 * through HttpUtils.okPost; when the response's res_code is "1", the imgUrl field of the body is
 * loaded into rule_iv with Glide and the window is shown at the bottom. The static isClick flag is
 * shared by every instance and blocks a second request while one is in flight; both callbacks set
 * it back. Taps on the background layout or the cancel icon dismiss the window.
 */
package com.garvorix.zhangqiu.view.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.linling.mylibrary.utils.JsonUtil;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiTanRulePopup extends PopupWindow implements View.OnClickListener{
    private ConstraintLayout dymic_item_popup_cancel_cl;
    private ImageView cancel_iv;
    private Context context;
    private LiveCommentSendClick sendClick;
    private View contentView;
    private ImageView rule_iv;
    /**
     * Static, so one pending request blocks showReveal on every instance; true means no request is
     * in flight.
     */
    private static boolean isClick = true;

    public BaiTanRulePopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        foundPopup();
    }

    /**
     * Inflates the layout, binds the views and sets up the window; it must run before any show
     * call because showReveal and the HTTP callback use contentView and rule_iv.
     */
    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_bai_tan_rule, null);
        dymic_item_popup_cancel_cl = contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        cancel_iv = contentView.findViewById(R.id.cancel_iv);
        rule_iv = contentView.findViewById(R.id.rule_iv);
        // 设置外部可点击
        this.setContentView(contentView);
        // The window fills the parent, so dymic_item_popup_cancel_cl covers the screen and a tap
        // on it closes the popup.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置软键盘的模式：SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);
        // Dismissing does not touch isClick, so closing the window while a request is pending
        // still blocks showReveal until a callback runs.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the background area and cancel_iv close the window here.
        switch (v.getId()) {
            case R.id.dymic_item_popup_cancel_cl:
            case R.id.cancel_iv:
                dismiss();
                break;
        }
    }

    /**
     * The window is never shown here directly; it appears only after a successful server reply,
     * and a call made while a request is pending does nothing.
     */
    public void showReveal() {
        if (this.contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isClick) {
            httpRulesImgUrl();
        }
    }

    private void httpRulesImgUrl() {
        // Cleared before the request goes out so repeated taps during the request are ignored.
        isClick = false;
        HashMap<String, Object> params = new HashMap<String, Object>();
        HttpUtils.okPost(context, Constants.URL_buyAndSellGood_rulesImgUrl, params,
                new HttpUtils.OnPostCall() {
                    @Override
                    public void onSuccess(String response, Call call, Response resp) {
                        Log.d("BaiTanRulePopup", response);
                        _ResponseVo objectVo = JsonUtil.getObject(response, _ResponseVo.class);
                        _ResponseHeadVo res_hd = objectVo.getRes_hd();
                        // Reset before the result code is checked, so a reply with a code other
                        // than "1" still allows a retry, though the window stays hidden.
                        isClick = true;
                        if (res_hd.getRes_code().equals("1")) {
                            try {
                                // res_bd is turned back into a JSON string and parsed again; if
                                // imgUrl is absent getString throws JSONException, which is
                                // caught, and the window is not shown.
                                JSONObject object = new JSONObject(JsonUtil.getJsonString(objectVo.getRes_bd()));
                                String imgUrl = object.getString("imgUrl");
                                // The image is set asynchronously when Glide delivers it, so the
                                // window can appear before rule_iv has its picture.
                                Glide.with(context).load(imgUrl).into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        rule_iv.setImageDrawable(resource);
                                    }
                                });
                                showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response resp, Exception e) {
                        isClick = true;
                    }
                });
    }

    /**
     * Callback type passed to the constructor.
     */
    public interface LiveCommentSendClick {
        void onSendClick(BaiTanRulePopup popup, View view, int position);
    }


}
