/*
 * Holds one bill row read from the server. Every field is read-only through its getter, and
 * nothing here is recalculated.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One ledger row of the bill list; detailedState "1" is income and "2" is spending.
 */
public class ChongzhiVo implements Serializable {
    private int id;
    private String moneyType;
    private String detailedState;
    /**
     * The amount is kept as text; nothing in this class turns it into a number.
     */
    private String money;
    private String detailedDesc;
    /**
     * A date already formatted as text, with no parsing done here.
     */
    private String createDateStr;
    private String icoImg;

    public int getId() {
        return id;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getDetailedState() {
        return detailedState;
    }

    public String getMoney() {
        return money;
    }

    public String getDetailedDesc() {
        return detailedDesc;
    }

    public String getCreateDateStr() {
        return createDateStr;
    }

    public String getIcoImg() {
        return icoImg;
    }
}
