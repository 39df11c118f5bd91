/*
 * Holds a count and a list of ListBean rows, each a plain bean of ids, names, a time kept both as
 * a long and as text, an amount as text and a selection flag. Data moves in only through setters
 * and out through getters. Nothing here computes, validates or links values, and count is not tied
 * to the list size.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ChuTDtlVo implements Serializable {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so rows can be created without an enclosing ChuTDtlVo instance.
     */
    public static class ListBean {
        /**
         * Under JavaBean naming the pair isSel()/setSel() describes a property called sel, not
         * isSel, and it starts as false.
         */
        private boolean isSel;
        private int id;
        private String overDesc;
        private int tkId;
        /**
         * tkInvalidTime and tkInvalidTimeStr are set separately, so setting one does not update
         * the other; the same holds for tkMoneyStr, which has no numeric twin here.
         */
        private long tkInvalidTime;
        private String tkInvalidTimeStr;
        private String tkMoneyStr;
        private String tkName;
        private String userId;

        public boolean isSel() {
            return isSel;
        }

        public void setSel(boolean sel) {
            isSel = sel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOverDesc() {
            return overDesc;
        }

        public void setOverDesc(String overDesc) {
            this.overDesc = overDesc;
        }

        public int getTkId() {
            return tkId;
        }

        public void setTkId(int tkId) {
            this.tkId = tkId;
        }

        public long getTkInvalidTime() {
            return tkInvalidTime;
        }

        public void setTkInvalidTime(long tkInvalidTime) {
            this.tkInvalidTime = tkInvalidTime;
        }

        public String getTkInvalidTimeStr() {
            return tkInvalidTimeStr;
        }

        public void setTkInvalidTimeStr(String tkInvalidTimeStr) {
            this.tkInvalidTimeStr = tkInvalidTimeStr;
        }

        public String getTkMoneyStr() {
            return tkMoneyStr;
        }

        public void setTkMoneyStr(String tkMoneyStr) {
            this.tkMoneyStr = tkMoneyStr;
        }

        public String getTkName() {
            return tkName;
        }

        public void setTkName(String tkName) {
            this.tkName = tkName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
