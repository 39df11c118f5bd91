/*
 * Bundles an order detail reply: a code and msg, the OdtlGoodOreder goods record, the OdtlUserAddr
 * address, one OrderTraceVo in traces, and an int restTime. Each nested object is null until set,
 * and the getters return the held objects themselves, so changes made through them affect this
 * instance. Each nested type is also Serializable, so default serialization covers the whole
 * group.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class OrderDtlVo implements Serializable{
    private int code;
    private String msg;
    private OdtlGoodOreder goodOrder;
    private OdtlUserAddr userReceiveAddress;
    private int restTime;
    private OrderTraceVo traces;

    public OrderTraceVo getTraces() {
        return traces;
    }

    public void setTraces(OrderTraceVo traces) {
        this.traces = traces;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public OdtlGoodOreder getGoodOrder() {
        return goodOrder;
    }

    public void setGoodOrder(OdtlGoodOreder goodOrder) {
        this.goodOrder = goodOrder;
    }

    public OdtlUserAddr getUserReceiveAddress() {
        return userReceiveAddress;
    }

    public void setUserReceiveAddress(OdtlUserAddr userReceiveAddress) {
        this.userReceiveAddress = userReceiveAddress;
    }
}
