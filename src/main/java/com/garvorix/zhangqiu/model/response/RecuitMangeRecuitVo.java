/*
 * Holds one page of the user's job offers as a read-only count and list. Each row is a ListBean
 * whose server fields have only getters. Only isSel can be changed, so screen code can toggle a
 * row's selection without touching the other values.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's own job offers with the total count.
 */
public class RecuitMangeRecuitVo implements Serializable {
    /**
     * count and list.size() are separate values: list holds only the rows of this page.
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
     * One job offer; isSel is local selection state.
     */
    public static class ListBean implements Serializable {
        private int id;
        /**
         * isSel starts false on every row, and only setSel writes it, so clearing a selection
         * means calling setSel(false) on each row.
         */
        private boolean isSel;
        private String jobName;
        private String salaryMoney;
        private String workExperience;
        private String educationExperience;
        private String workPlace;
        private String jobStatus;
        private String checkStatus;
        /**
         * jobStatus, checkStatus and refuseReason are kept as raw strings, and any meaning of
         * their values is decided by the code that reads them.
         */
        private String refuseReason;

        public int getId() {
            return id;
        }

        public boolean isSel() {
            return isSel;
        }

        public void setSel(boolean sel) {
            isSel = sel;
        }

        public String getJobName() {
            return jobName;
        }

        public String getSalaryMoney() {
            return salaryMoney;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public String getEducationExperience() {
            return educationExperience;
        }

        public String getWorkPlace() {
            return workPlace;
        }

        public String getJobStatus() {
            return jobStatus;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getRefuseReason() {
            return refuseReason;
        }
    }
}
