/*
 * Holds a single AcceptStation and AcceptTime pair as text with plain getters and setters; the
 * capitalised field names are kept as written, so each setter needs this.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class OrderTraceVo implements Serializable{
    private String AcceptStation;
    private String AcceptTime;

    public String getAcceptStation() {
        return AcceptStation;
    }

    public void setAcceptStation(String AcceptStation) {
        this.AcceptStation = AcceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public void setAcceptTime(String AcceptTime) {
        this.AcceptTime = AcceptTime;
    }
}
