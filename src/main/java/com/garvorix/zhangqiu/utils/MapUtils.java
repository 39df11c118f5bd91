/*
 * Builds a navigation deep link for one of three map apps and starts it, or shows a toast when
 * that app is not installed. Callers always pass BD-09 latitude and longitude as decimal strings.
 * The goToBaiduMap link sends them as they are and marks them bd09ll, while goToGaodeMap and
 * goToTencentMap first convert them with bd09ToGcj02. Every public method ends in open, which
 * checks that the package is installed and pins the intent to it so no other app handles the link.
 */
package com.garvorix.zhangqiu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a map app to navigate to a point given in Baidu (BD-09) coordinates.
 */
public class MapUtils {

    private static final String GAODE_PKG = "com.autonavi.minimap";
    private static final String BAIDU_PKG = "com.baidu.BaiduMap";
    private static final String TENCENT_PKG = "com.tencent.map";

    public static void goToGaodeMap(Context context, String lat, String lng, String name) {
        // Double.parseDouble throws on a null or non-numeric lat or lng, and nothing in this class
        // catches it.
        double[] gcj = bd09ToGcj02(Double.parseDouble(lat), Double.parseDouble(lng));
        String uri = "androidamap://route?sourceApplication=" + context.getPackageName()
                + "&dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=" + Uri.encode(name) + "&dev=0&t=0";
        open(context, GAODE_PKG, uri, "高德地图");
    }

    public static void goToBaiduMap(Context context, String lat, String lng, String name) {
        // lat and lng are not parsed here, so they reach the app exactly as given;
        // coord_type=bd09ll declares them in the input system, so no conversion is needed.
        String uri = "baidumap://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(name)
                + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName();
        open(context, BAIDU_PKG, uri, "百度地图");
    }

    public static void goToTencentMap(Context context, String lat, String lng, String name) {
        double[] gcj = bd09ToGcj02(Double.parseDouble(lat), Double.parseDouble(lng));
        // tocoord takes latitude first, which matches the {lat, lng} order that bd09ToGcj02
        // returns.
        String uri = "qqmap://map/routeplan?type=drive&to=" + Uri.encode(name) + "&tocoord=" + gcj[0] + "," + gcj[1]
                + "&referer=" + context.getPackageName();
        open(context, TENCENT_PKG, uri, "腾讯地图");
    }

    private static void open(Context context, String pkg, String uri, String appName) {
        // An intent pinned with setPackage to a package that is absent would make startActivity
        // throw, so the toast stands in for it.
        if (!isInstalled(context, pkg)) {
            Toast.makeText(context, "请先安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        // With NEW_TASK, startActivity also works when the context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isInstalled(Context context, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for an absent package, and that is the
            // only failure turned into false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * BD-09 to GCJ-02; returns {lat, lng}.
     */
    private static double[] bd09ToGcj02(double lat, double lng) {
        double pi = Math.PI * 3000.0 / 180.0;
        // x is the longitude and y the latitude after the fixed offsets; z and theta below are
        // their polar radius and angle, each with a small sine or cosine correction.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        // sin of the angle gives the y (latitude) part and cos gives the x (longitude) part,
        // producing the {lat, lng} order.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
