package com.garvorix.zhangqiu.service;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The app's one location client, shared by every screen through BaseApplication. It starts with the default option
 * (bd09ll coordinates with address and description); listeners hear on the main thread.
 */
public class LocationService {

    private final LocationClient client;
    private final Object lock = new Object();
    private LocationClientOption defaultOption;

    /**
     * Create on the main thread.
     */
    public LocationService(Context context) {
        client = new LocationClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            return false;
        }
        // The client ignores a listener it already holds, so registering twice is harmless.
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        synchronized (lock) {
            if (client.isStarted()) {
                client.stop();
            }
            client.setLocOption(option);
        }
        return true;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(0);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setOpenGps(true);
        }
        return defaultOption;
    }

    /**
     * Each call asks for a fix, also when the client already runs for another screen.
     */
    public void start() {
        synchronized (lock) {
            if (client.isStarted()) {
                client.requestLocation();
            } else {
                client.start();
            }
        }
    }

    /**
     * Safe in any state, also before start and from inside a listener.
     */
    public void stop() {
        synchronized (lock) {
            if (client.isStarted()) {
                client.stop();
            }
        }
    }

    /**
     * True when the GPS or the network location provider is on.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
