/*
 * A data holder with getters only and no setters, so a parser must fill it by setting fields
 * directly. Being Serializable, it and its records can travel in intents and bundles.
 */
package com.garvorix.zhangqiu.activity.home.person.gold.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of gold exchange records with the total count.
 */
public class ExchangeRecordList implements Serializable {
    /**
     * count is the total over all pages, so it can be larger than the size of list.
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One exchanged coupon.
     */
    public static class ListBean implements Serializable {
        /**
         * All four values are kept as the text received. createDateStr is a display string, not a
         * parsed date, and tkImg is the coupon's image address.
         */
        private String tkName;
        private String createDateStr;
        private String tkGoldDesc;
        private String tkImg;

        public String getTkName() {
            return tkName;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public String getTkGoldDesc() {
            return tkGoldDesc;
        }

        public String getTkImg() {
            return tkImg;
        }
    }
}
