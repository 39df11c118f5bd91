package com.garvorix.zhangqiu.entity;

/**
 * <p>常量
 */

public class Constant {



    /**
     * SP中设备ID key
     */
    public static final String DEVICE_ID = "DEVICE_ID";
}
