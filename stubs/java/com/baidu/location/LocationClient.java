// Stand-in for Baidu location's LocationClient (com.baidu.location): start() and requestLocation() deliver one fix to the registered
// listeners on the main thread. The position comes from the System properties stub.location.lat, stub.location.lng
// and stub.location.addr; address and description are filled when the option asks for them.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final double DEFAULT_LAT = 36.6512;
    private static final double DEFAULT_LNG = 117.1201;
    private static final String DEFAULT_ADDR = "山东省济南市";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        main.removeCallbacks(deliver);
        main.post(deliver);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(deliver);
    }

    /** Asks a started client for one more fix; it reaches the listeners like the one that start() gives. */
    public void requestLocation() {
        if (started) {
            main.post(deliver);
        }
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(number("stub.location.lat", DEFAULT_LAT));
        location.setLongitude(number("stub.location.lng", DEFAULT_LNG));
        String addr = System.getProperty("stub.location.addr", DEFAULT_ADDR);
        if (option.needAddress) {
            location.setAddrStr(addr);
        }
        if (option.needLocationDescribe) {
            location.setLocationDescribe(addr);
            location.setRoadLocString(addr);
        }
        return location;
    }

    private static double number(String key, double fallback) {
        try {
            return Double.parseDouble(System.getProperty(key, String.valueOf(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
