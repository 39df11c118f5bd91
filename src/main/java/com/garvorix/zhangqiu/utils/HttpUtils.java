/*
 * Sends each request as a JSON POST through one shared OkHttp client and returns the result
 * through OnPostCall on the main thread. The short okPost builds the standard header from stored
 * and constant values, then forwards to the full okPost. The full okPost wraps header and body,
 * enqueues the call, and posts the outcome through a main-looper Handler. Both callbacks arrive
 * after okPost has returned, so callers must not wait on it.
 */
package com.garvorix.zhangqiu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the app's server: the body is {"req_hd":{header},"req_bd":{params}}, the answer
 * {"res_hd":{res_code,msg},"res_bd":...} is handed to the caller on the main thread.
 */
public final class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client serves all calls, so OkHttp can reuse connections. Connecting may take up to 15 s
     * and each read up to 30 s before onError receives the IOException.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }

    /**
     * onSuccess gets the body text already read. onError gets a null response for network failures
     * and a null exception for non-2xx answers.
     */
    public interface OnPostCall {
        void onSuccess(String body, Call call, Response response);

        void onError(Call call, Response response, Exception e);
    }

    public static String getMyUUID() {
        // Produces 32 hex characters, a random UUID with its hyphens removed, used as req_id so
        // each request carries its own id.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void okPost(Context ctx, String path, Map<String, Object> params, OnPostCall cb) {
        Map<String, Object> head = new HashMap<>();
        head.put("req_id", getMyUUID());
        // An empty token is sent when none is stored.
        head.put("access_token", SPUtils.get(ctx, "accessToken", ""));
        head.put("device_code", Constants.getDeviceCode);
        head.put("version", "android" + AppUtils.getAppVersionName(ctx));
        head.put("req_time", CalendarUtil.getNow2());
        head.put("userAdd", Constants.getUserAdd);
        okPost(ctx, path, head, params, cb);
    }

    public static void okPost(Context ctx, String path, Map<String, Object> head, Map<String, Object> body, final OnPostCall cb) {
        Map<String, Object> req = new HashMap<>();
        req.put("req_hd", head);
        // A null body becomes an empty map, so req_bd is present in every request.
        req.put("req_bd", body == null ? new HashMap<String, Object>() : body);
        Request request = new Request.Builder()
                .url(Constants.getServerHost(path))
                .post(RequestBody.create(JSON, JsonUtil.getJsonString(req)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                mainHandler.post(() -> cb.onError(call, null, e));
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // A response body can be read only once, so it is read here on the OkHttp
                    // thread and the string is passed on; reading it in the callback would block
                    // the main thread.
                    final String s = response.body().string();
                    // isSuccessful means HTTP 200..299. A 2xx answer still carries its own
                    // res_code, which callers must check.
                    if (response.isSuccessful()) {
                        mainHandler.post(() -> cb.onSuccess(s, call, response));
                    } else {
                        mainHandler.post(() -> cb.onError(call, response, null));
                    }
                } catch (final IOException e) {
                    // An IOException while reading the body reaches onError with both the response
                    // and the exception set.
                    mainHandler.post(() -> cb.onError(call, response, e));
                }
            }
        });
    }
}
