/*
 * Full-screen popup that fetches a task rule image from the server and shows it. showReveal starts
 * a POST with no parameters. On response code "1" it reads "imgUrl" from the body, starts a Glide
 * load into rule_iv and shows the popup at the bottom straight away, before the image arrives. The
 * static isClick flag blocks a second request while one is running; both the success and error
 * callbacks set it back to true.
 */
package com.garvorix.zhangqiu.view.popup;

import android.annotation.SuppressLint;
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

@SuppressLint("ClickableViewAccessibility")
public class TaskRulePopup extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Context context;

    private LiveCommentSendClick sendClick;

    private ConstraintLayout dymic_item_popup_cancel_cl;
    private ImageView cancel_iv;
    private ImageView rule_iv;

    // 请求进行中时为false，防止重复请求
    private static boolean isClick = true;

    /**
     * The view is inflated and configured here, but nothing is shown until showReveal completes a
     * successful fetch.
     */
    public TaskRulePopup(Context context, LiveCommentSendClick sendClick) {
        super(context);
        this.context = context;
        this.sendClick = sendClick;
        foundPopup();
    }

    @SuppressLint("ResourceAsColor")
    private void foundPopup() {
        contentView = View.inflate(context, R.layout.popup_task_rule, null);
        dymic_item_popup_cancel_cl = (ConstraintLayout)contentView.findViewById(R.id.dymic_item_popup_cancel_cl);
        cancel_iv = (ImageView)contentView.findViewById(R.id.cancel_iv);
        rule_iv = (ImageView)contentView.findViewById(R.id.rule_iv);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        setFocusable(true);// 设置弹出窗口可获取焦点
        setOutsideTouchable(true);// 设置弹出窗口外可点击
        // PopupWindow needs a non-null background for outside touches to dismiss it on older
        // platform versions; an empty BitmapDrawable provides one without drawing anything.
        setBackgroundDrawable(new BitmapDrawable());// 设置背景透明
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dymic_item_popup_cancel_cl.setOnClickListener(this);
        cancel_iv.setOnClickListener(this);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the cancel icon dismisses the popup without calling sendClick.
        switch (v.getId()) {
            case R.id.cancel_iv:
                dismiss();
                break;
        }
    }

    /**
     * Does nothing while a fetch is in flight (isClick false); otherwise the popup appears only
     * later, from the success callback, not from this call.
     */
    public void showReveal() {
        if (contentView == null) {
            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
        } else {
            if(isClick) {
                httpRulesImgUrl();
            }
        }
    }

    /**
     * Callback type that receives this popup, a view and a position.
     */
    public interface LiveCommentSendClick {
        void onSendClick(TaskRulePopup popup, View view, int position);
    }

    private void httpRulesImgUrl(){
        // Cleared before the request goes out so repeated showReveal calls during the round trip
        // are ignored.
        isClick = false;
        HashMap<String, Object> map = new HashMap<>();

        HttpUtils.okPost(context, Constants.URL_task_imgUrl, map, new HttpUtils.OnPostCall(){

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("BaiTanRulePopup", result);
                _ResponseVo vo = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo head = vo.getRes_hd();
                // Reset before the code check, so a response with any other code still allows a
                // later retry.
                isClick = true;
                // Only res_code "1" counts as success; any other code leaves the popup hidden and
                // shows no message.
                if(head.getRes_code().equals("1")) {
                    // res_bd is serialized back to a JSON string so org.json can pull out a single
                    // field; for a body of {"imgUrl": X} the next lines read X.
                    String jsonStr = JsonUtil.getJsonString(vo.getRes_bd());
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        // getString throws JSONException when imgUrl is absent, and the catch
                        // below then skips both the image load and showing the popup.
                        String imgUrl = object.getString("imgUrl");

                        // Glide loads asynchronously; onResourceReady puts the drawable into
                        // rule_iv once it arrives, so the popup can appear briefly with no image.
                        Glide.with(context)
                                .load(imgUrl)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource,
                                                                @Nullable Transition<? super Drawable> transition) {
                                        rule_iv.setImageDrawable(resource);
                                    }
                                });

                        // Runs right after the load is started, not after it finishes.
                        showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request shows nothing; it only releases the guard so the next
                // showReveal can try again.
                isClick = true;
            }
        });
    }
}
