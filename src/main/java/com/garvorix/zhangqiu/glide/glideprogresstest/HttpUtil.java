/*
 * Sends an asynchronous HTTP GET to the given address and hands the outcome to the supplied OkHttp
 * Callback.
 */
package com.garvorix.zhangqiu.glide.glideprogresstest;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpUtil {

    /**
     * 发送一个Http请求，将接口和请求数据回调给后一个参数传进来的Callback回调
     * @param address 接口
     * @param callback 请求返回后的数据回传
     */
    public static void sendOkHttpRequest(String address, Callback callback) {
        // A fresh client is built per call, so requests share no connection pool.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(address)
                .build();
        client.newCall(request).enqueue(callback);
    }
}
