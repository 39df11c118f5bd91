/*
 * Holds one task's counts, image, amount, name, status, type and values as plain fields behind
 * getters and setters, with no logic of its own.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class DayTaskVo implements Serializable {

    /**
     * completeCount and taskCount are independent; nothing here checks that completeCount stays at
     * or below taskCount.
     */
    private int completeCount;
    /**
     * id and taskId are two separate ints; nothing here copies one into the other, and each is 0
     * until its own setter runs.
     */
    private int id;
    private int taskCount;
    private String taskImg;
    /**
     * taskMoney is a double, so an amount such as 0.1 is held as the nearest binary value.
     */
    private double taskMoney;
    private String taskName;
    /**
     * taskStatus and taskType are free Strings, and no set of allowed values is enforced.
     */
    private String taskStatus;
    private String taskType;

    /**
     * These accessors sit above the taskId field they use; field order does not matter to Java, so
     * they work as written.
     */
    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    private int taskValue;
    private int weekTaskValue;
    private int taskId;

    public void setCompleteCount(int completeCount) {
        this.completeCount = completeCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
    }

    public String getTaskImg() {
        return taskImg;
    }

    public void setTaskMoney(double taskMoney) {
        this.taskMoney = taskMoney;
    }

    public double getTaskMoney() {
        return taskMoney;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskValue(int taskValue) {
        this.taskValue = taskValue;
    }

    public int getTaskValue() {
        return taskValue;
    }

    public void setWeekTaskValue(int weekTaskValue) {
        this.weekTaskValue = weekTaskValue;
    }

    public int getWeekTaskValue() {
        return weekTaskValue;
    }
}
