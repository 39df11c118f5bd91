/*
 * Handles push-channel callbacks, most of which only log. Opening a notification always brings up
 * the main page first. If a stored user profile exists, it may log back into the chat kit, then
 * parse the extras JSON into a PushVo and route by push type to a second screen. Type "2" first
 * fetches post details over HTTP and starts the detail page from the response callback. State is
 * read from SPUtils preferences: the profile JSON, operId and the stored signature.
 */
package com.garvorix.zhangqiu.receive;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.DymicDtlActivity;
import com.garvorix.zhangqiu.activity.home.msg.CommListActivity;
import com.garvorix.zhangqiu.activity.home.msg.FanListActivity;
import com.garvorix.zhangqiu.activity.home.msg.ZanListActivity;
import com.garvorix.zhangqiu.activity.home.person.BuyMangeActivity;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.activity.home.person.sale.SaleMangeActivity;
import com.garvorix.zhangqiu.activity.home.shop.ZhangDanActivity;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.DymicDtlVo;
import com.garvorix.zhangqiu.model.response.PushVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";


    /**
     * Left empty, so a received notification runs no app logic here.
     */
    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {

    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {

        // Only logs the message; its content is not acted on.
        Log.e("MyMessageReceiver",
                "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: "
                        + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());

    }

    /**
     * 处理通知打开回调事件
     */
    @Override
    public void onNotificationOpened(Context context, String s, String s1, String s2) {
        // As the log labels show, s, s1 and s2 are the title, summary and extras JSON.
        Log.e("MyMessageReceiver","onNotificationOpened, title: " + s + ", summary: " + s1 + ", extraMap:" + s2);

        //先打开主页面
        Intent intent1 = new Intent();
        // The empty-string default means no stored profile. This value gates both the chat login
        // and all routing below.
        String userInfoJson = (String) SPUtils.get(context, "linling_userInfoData", "");
        if (!StringUtils.isBlank(userInfoJson)) {
            UserInfoVo object = JsonUtil.getObject(userInfoJson, UserInfoVo.class);
            // Chat login runs only when neither isMobile nor isFill is "0". For example, isMobile
            // "1" with isFill "0" skips it.
            if (!object.getIsMobile().equals("0") && !object.getIsFill().equals("0"))
                TUIKit.login((String) SPUtils.get(context, "operId", ""), (String) SPUtils.get(context, "linling_tenSige", ""), new IUIKitCallBack() {
                    // Both callbacks are empty, so a failed login is silent and does not hold up
                    // navigation.
                    @Override
                    public void onError(String s, int i, String s1) {}

                    @Override
                    public void onSuccess(Object o) {}
                });
        }
        // NEW_TASK is needed to start an activity from a non-Activity context. SINGLE_TOP reuses a
        // MainActivity already on top instead of stacking a copy.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent1.setClass(context, MainActivity.class);
        context.startActivity(intent1);


        // With no stored profile the user ends on the main page and the payload is ignored.
        if (StringUtils.isBlank(userInfoJson))
            return ;

        Log.e("MyMessageReceiver","Receive notification, title: " + s + ", summary: " +s1+ ", extraMap: " + s2);
        // A null result or a missing pushType stops here, leaving only the main page open.
        PushVo pushVo = JsonUtil.getObject(s2, PushVo.class);
        if (pushVo == null || pushVo.getPushType() == null)
            return ;
        Intent intent = new Intent();
        // CLEAR_TOP closes any activities above an existing instance of the target. NEW_TASK is
        // needed for the non-Activity context, as above.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The push type is compared as a string, so a payload field holding a number or null will
        // not match any case; unknown types fall to default and open nothing beyond the main page.
        switch (pushVo.getPushType()) {
            case "1":
                // Passes the current user's own stored operId under the otherUserId key.
                intent.putExtra("otherUserId", (String) SPUtils.get(context, "operId", ""));
                intent.setClass(context, ZanListActivity.class);
                break;

            case "2":
                intent.setClass(context, DymicDtlActivity.class);
                intent.putExtra("isPush", true);
                // The detail page needs the post data first, so this case starts the activity
                // inside the request callback only.
                httpDymic(context, intent, pushVo.getActionId());
                return;

            case "3":
                intent.setClass(context, CommListActivity.class);
                break;

            case "4":
                intent.putExtra("userId", (String) SPUtils.get(context, "operId", ""));
                intent.setClass(context, OtherPerInfoActivity.class);
                break;

            case "5":
                // currItem picks a tab index in ZhangDanActivity. Across the cases, types "11",
                // "8", "5" and "6" map to 0, 1, 2 and 3.
                intent.putExtra("currItem", 2);
                intent.setClass(context, ZhangDanActivity.class);
                break;

            case "6":
                intent.putExtra("currItem", 3);
                intent.setClass(context, ZhangDanActivity.class);
                break;

            case "7":
                intent.putExtra("userId", (String) SPUtils.get(context, "operId", ""));
                // Types "7" and "10" build identical intents.
                intent.putExtra("nowPage", 2);
                intent.setClass(context, OtherPerInfoActivity.class);
                break;

            case "8":
                intent.putExtra("currItem", 1);
                intent.setClass(context, ZhangDanActivity.class);
                break;

            case "9":
                intent.setClass(context, MainActivity.class);
                intent.putExtra("nowPage", 2);
                break;

            case "15":
                intent.putExtra("otherUserId", (String) SPUtils.get(context, "operId", ""));
                intent.putExtra("nowPage", 2);
                intent.setClass(context, BuyMangeActivity.class);
                break;

            case "16":
                intent.putExtra("userId", (String) SPUtils.get(context, "operId", ""));
                // Uses the key dymicNowPage rather than nowPage, so MainActivity receives a
                // different extra than in types "9" and "14".
                intent.putExtra("dymicNowPage", 4);
                intent.setClass(context, MainActivity.class);
                break;

            case "10":
                intent.putExtra("userId", (String) SPUtils.get(context, "operId", ""));
                intent.putExtra("nowPage", 2);
                intent.setClass(context, OtherPerInfoActivity.class);
                break;

            case "11":
                intent.putExtra("currItem", 0);
                intent.setClass(context, ZhangDanActivity.class);
                break;

            case "12":
                intent.setClass(context, SaleMangeActivity.class);
                intent.putExtra("nowPage", 1);
                break;

            case "13":
                intent.putExtra("otherUserId", (String) SPUtils.get(context, "operId", ""));
                intent.setClass(context, FanListActivity.class);
                break;

            case "14":
                intent.setClass(context, MainActivity.class);
                intent.putExtra("nowPage", 3);
                break;

            // Unknown types start nothing after the main page.
            default:
                return;
        }
        // Started after MainActivity, so it opens on top of the main page.
        context.startActivity(intent);
    }

    /**
     * Posts actionId to the post-detail endpoint. On success the post data goes into the prepared
     * intent as "dymicVo" and the detail page starts. Otherwise the server message is toasted.
     * onError is empty, so on a network failure the detail page never opens and the user stays on
     * the main page.
     */
    private void httpDymic(final Context context, final Intent intent, String actionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("actionId", actionId);
        HttpUtils.okPost(context, Constants.URL_userAction_actionId, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String respstr, Call call, Response response) {
                Log.d("MyMessageReceive", respstr);
                _ResponseVo baseVo = JsonUtil.getObject(respstr, _ResponseVo.class);
                _ResponseHeadVo resHd = baseVo.getRes_hd();
                // Only res_code "1" counts as success; any other code shows res_hd's msg instead.
                if (resHd.getRes_code().equals("1")) {
                    DymicDtlVo vo = JsonUtil.getObjectFromObject(baseVo.getRes_bd(), DymicDtlVo.class);
                    intent.putExtra("dymicVo", vo.getData());
                    context.startActivity(intent);
                } else {
                    ToastUtils.ToastMessage(context, resHd.getMsg());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    /**
     * 处理通知点击事件
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context, String s, String s1, String s2) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + s + ", summary: " + s1 + ", extraMap:" + s2);
    }

    /**
     * 接收推送通知
     * 接收控制台发送的通知
     */
    @Override
    protected void onNotificationReceivedInApp(Context context,  String s, String s1, Map<String, String> map, int openType, String s2, String s3) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + s + ", summary: " + s1 + ", extraMap:" + map +
                ", openType:" + openType + ", openActivity:" + s2 + ", openUrl:" + s3);
    }

    /**
     * 通知被移除
     */
    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }
}
