// Stand-in for Baidu location's BDAbstractLocationListener (com.baidu.location): receives position fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
