// Stand-in for Umeng's PlatformConfig (com.umeng.socialize): the share platforms' app keys, kept for the record.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {

    private static final Map<String, String> KEYS = new HashMap<>();

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        KEYS.put("WEIXIN", appId);
    }

    public static void setQQZone(String appId, String appKey) {
        KEYS.put("QQ", appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        KEYS.put("SINA", appKey);
    }

    public static String getAppId(String platform) {
        return KEYS.get(platform);
    }
}
