package com.garvorix.zhangqiu.activity.home.person.gold.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The days on which gold was collected.
 */
public class CalRecordBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One collection; create_date_str starts with yyyy-MM-dd.
     */
    public static class ListBean implements Serializable {
        private String create_date_str;

        public String getCreate_date_str() {
            return create_date_str;
        }
    }
}
