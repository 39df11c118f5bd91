/*
 * Holds one address record as an int id plus the realAddress, receiveMobile and receiveName
 * Strings, all plain Serializable data with matching getters and setters. The id reads 0 and the
 * Strings read null until set, and nothing checks the mobile number or the address text.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class OdtlUserAddr implements Serializable{
    private int id;
    private String realAddress;
    private String receiveMobile;
    private String receiveName;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setRealAddress(String realAddress) {
        this.realAddress = realAddress;
    }

    public String getRealAddress() {
        return realAddress;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getReceiveName() {
        return receiveName;
    }
}
