/*
 * Holds the server base address and the full request URLs, each built by appending an endpoint
 * path to HOST.
 */
package com.garvorix.zhangqiu.bo;

public class URL {

    public static final String HOST = "https://app.example/";

    /**
     * 登录注册
     */
    public static final String ACCOUNT_LOGIN = HOST + "userApi/login.htm";
    public static final String ACCOUNT_SEND_CODE = HOST + "system/getSmsCode.json";// 注册验证码

    /**
     * 阿里云oss
     */
    public static final String ALIYUN_OSS = HOST + "api/common/alioss/distribute_token.htm";
}
