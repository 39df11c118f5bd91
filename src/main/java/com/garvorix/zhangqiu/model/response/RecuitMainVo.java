/*
 * Read-only row of a job list. The nine private fields have only getters, so in this code they get
 * values only through Java deserialization or reflection and are not changed afterwards.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * One job offer row with the recruiter.
 */
public class RecuitMainVo implements Serializable {
    /**
     * id is a primitive int and reads as 0 when absent, while the eight String fields read as null
     * instead.
     */
    private int id;
    private String userId;
    private String userName;
    private String jobName;
    private String salaryMoney;
    private String workExperience;
    private String educationExperience;
    private String workPlace;
    private String icoImg;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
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

    public String getIcoImg() {
        return icoImg;
    }
}
