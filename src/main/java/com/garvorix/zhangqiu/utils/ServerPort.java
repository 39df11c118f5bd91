/*
 * Wraps four server POST calls behind static helpers that share one shape: build a parameter map,
 * send it with HttpUtils.okPost, parse the body into _ResponseVo, react to the response head, then
 * hand the raw body to an optional ServPortCall. A res_code of "1" is the only value read as
 * success; other codes usually surface the server's message as a toast. Transport errors show
 * nothing and are only forwarded to the callback. The share call also builds a web share from the
 * returned body and launches it on the current activity.
 */
package com.garvorix.zhangqiu.utils;

import android.content.Context;
import android.util.Log;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ShareVo;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ServerPort {

    /**
     * onSuccess is called for every delivered body, including ones whose res_code is not "1", so
     * callers must inspect the body themselves to know the logical outcome.
     */
    public interface ServPortCall{
        void onSuccess(String body, Call call, Response response);
        void onError(Call call, Response response, Exception e);
    }

    /*** 收藏接口*/
    public static void httpSavecollect(Context context,String collectType, int tbId, ServPortCall servPortCall) {
        // collectType and tbId go out unchanged as the POST fields of the same names.
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("collectType",collectType);
        mapParam.put("tbId",tbId);
        HttpUtils.okPost(context, Constants.URL_USERCOLLECT_SAVECOLLECT, mapParam, new HttpUtils. OnPostCall (){
            @Override
            public void onSuccess(String body, Call call, Response response) {

                Log.d("DymicFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // equals is called on the code, so the response head must carry a res_code; on "1"
                // a fixed message is shown instead of the server's.
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(context, "收藏成功");
                } else {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                }

                // The callback is optional; with null the user only sees the toast.
                if (servPortCall != null) {
                    servPortCall.onSuccess(body, call, response);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (servPortCall != null) {
                    servPortCall.onError(call, response, e);
                }
            }
        });
    }

    /**
     * 动态删除
     */
    public static void httpDelmyaction(Context context, int actionId,ServPortCall servPortCall) {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("actionId", actionId);
        HttpUtils.okPost(context, Constants.URL_USERACTION_DELMYACTION, mapParam, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                Log.d("DymicFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Both branches show the server's own message, so success and failure text both
                // come from the response.
                if (res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                } else {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                }

                if (servPortCall != null) {
                    servPortCall.onSuccess(body, call, response);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (servPortCall != null) {
                    servPortCall.onError(call, response, e);
                }
            }
        });
    }

    /*** 增加动态查看数量*/
    public static void httpSaveWatch(Context context, int actionId, ServPortCall servPortCall) {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("actionId", actionId);
        HttpUtils.okPost(context, Constants.URL_userAction_saveWatch, mapParam, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("DymicFragment", body);
                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                // Success is silent here; only a non-"1" code produces a toast.
                if (!res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                }

                if (servPortCall != null) {
                    servPortCall.onSuccess(body, call, response);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (servPortCall != null) {
                    servPortCall.onError(call, response, e);
                }
            }
        });
    }

    //分享接口
    public static void httpShareContext(Context context,ServPortCall servPortCall, String dataId, String shareType, SHARE_MEDIA shareMedia) {
        Map<String, Object> mapParam = new HashMap<String, Object>();
        // The access token is read from preferences under accessToken and sent with dataId and
        // shareType.
        mapParam.put("access_token", SPUtils.get(context, "accessToken", ""));
        mapParam.put("dataId", dataId);
        mapParam.put("shareType", shareType);
        HttpUtils.okPost(context, Constants.URL_system_shareContext, mapParam, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {

                Log.d("httpShareContext", body);

                _ResponseVo responseVo = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = responseVo.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {
                    // res_bd is converted into ShareVo, which supplies the link, title, thumbnail
                    // URL and description used below.
                    ShareVo shareVo = JsonUtil.getObjectFromObject(responseVo.getRes_bd(), ShareVo.class);
                    UMWeb web = new UMWeb(shareVo.getShare_url());
                    web.setTitle(shareVo.getTitle());//标题
                    web.setThumb(new UMImage(context, shareVo.getShare_img_url()));  //缩略图
                    web.setDescription(shareVo.getText());//描述

                    // The share is launched on the activity returned by
                    // ActivityUtil.getCurrActivity rather than on context, to the platform given
                    // by shareMedia.
                    new ShareAction(ActivityUtil.getCurrActivity()).withMedia(web).setPlatform(shareMedia).share();//传入平台

                } else {
                    ToastUtils.ToastMessage(context, res_hd.getMsg());
                }

                // Runs after the share has been started, and also when the server refused, so it
                // does not signal that sharing happened.
                if (servPortCall != null) {
                    servPortCall.onSuccess(body, call, response);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (servPortCall != null) {
                    servPortCall.onError(call, response, e);
                }
            }
        });
    }
}
