/*
 * Static helpers read this app's package info and device build fields, build a fixed people-count
 * list and check whether a package is installed. An instance method reads a package's signatures,
 * and each instance holds a single uuid listener.
 */
package com.garvorix.zhangqiu.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {

    public static final String SHA1 = "SHA1";

    /**
     * The tag takes HttpUtils's simple name, not this class's.
     */
    private static final String TAG = HttpUtils.class.getSimpleName();

    public static List<String> getSpinnerList() {
        List<String> peopleList = new ArrayList<>();
        // i runs from 1 to 12, giving 12 entries from "1人" to "12人".
        for (int i = 1; i < 13; i++) {
            peopleList.add(i + "人");
        }
        return peopleList;
    }

    /**
     * 获取版本号名称
     */
    public static String getAppVersionName(Context context) {
        // Starts as "" and stays "" if getPackageInfo throws, because the assignment below is
        // never reached.
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;

            // A null or empty versionName is normalized to "".
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 获取版本号
     */
    public static int getAppVersonCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 is returned only when the package lookup throws.
        return 0;
    }

    /**
     * 获取手机型号
     */
    public static String getAppmodel(Context context) {
        return Build.MODEL;
    }//手机型号

    /**
     * 获取手机品牌
     */
    public static String getAppbrand(Context context) {
        return Build.BRAND;
    }//手机品牌

    private Signature[] getRawSignature(Context context, String packageName) {
        // Returns null for a null or empty name, an unknown package or a null PackageInfo.
        // Otherwise it returns the signatures fetched with GET_SIGNATURES.
        if ((packageName == null) || (packageName.length() == 0)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (packageInfo == null) {
            return null;
        }
        return packageInfo.signatures;
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isInstalled(Context context, String packageName) {
        // Linear scan over every installed package with an exact name match. A null packageName
        // never matches, so the result is false.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                if (packageInfo.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds one listener only; each addOnGetUuidLis call replaces the previous one.
     */
    private OnGetUuidLis onGetUuidLis;

    public interface OnGetUuidLis {
        void getUuid(String uuid);
    }

    public void addOnGetUuidLis(OnGetUuidLis lis) {
        onGetUuidLis = lis;
    }
}
