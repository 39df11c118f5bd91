/*
 * Holds the full detail of one job posting as a serializable bean: job text, salary, experience
 * and education requirements, location fields and the posting user's fields. HrWorkDetailVo wraps
 * one instance. Every accessor stores or returns its field unchanged, with no validation, so int
 * fields read 0 and String fields null until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * 招聘详情
 *
 */
public class HrWorkDetail implements Serializable {
      
      /**
       * age is a plain int with no range check; 0 can mean either an unset value or a supplied
       * zero.
       */
      private int age;
      /**
       * areaId and areaName are set independently, and nothing checks that the name matches the
       * id.
       */
      private int areaId;
      private String areaName;
      private String city;
	/**
	 * The creation date arrives as an already formatted String, so no parsing or time-zone
	 * handling happens here.
	 */
	private String createDateStr;
      private String educationExperience;
      private String icoImg;
      private int id;
      /**
       * isCollect is an int flag defaulting to 0; its values are defined by whatever fills this
       * bean.
       */
      private int isCollect;
      private String jobContent;
      private String jobName;
      /**
       * Salary is a String rather than a number, so free text passes through as given and cannot
       * be compared numerically without parsing.
       */
      private String salaryMoney;
      /**
       * userId is a String, unlike the int id of the posting itself.
       */
      private String userId;
      private String userName;
      private String userSex;
      private String workExperience;
      private String workPlace;
		public void setAge(int age) {
			this.age = age;
		}
		public int getAge() {
			return age;
		}
		public void setAreaId(int areaId) {
			this.areaId = areaId;
		}
		public int getAreaId() {
			return areaId;
		}
		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}
		public String getAreaName() {
			return areaName;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getCity() {
			return city;
		}
		/**
		 * @return the createDateStr
		 */
		public String getCreateDateStr() {
			return createDateStr;
		}
		/**
		 * @param createDateStr the createDateStr to set
		 */
		public void setCreateDateStr(String createDateStr) {
			this.createDateStr = createDateStr;
		}
		public void setEducationExperience(String educationExperience) {
			this.educationExperience = educationExperience;
		}
		public String getEducationExperience() {
			return educationExperience;
		}
		public void setIcoImg(String icoImg) {
			this.icoImg = icoImg;
		}
		public String getIcoImg() {
			return icoImg;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getId() {
			return id;
		}
		public void setIsCollect(int isCollect) {
			this.isCollect = isCollect;
		}
		public int getIsCollect() {
			return isCollect;
		}
		public void setJobContent(String jobContent) {
			this.jobContent = jobContent;
		}
		public String getJobContent() {
			return jobContent;
		}
		public void setJobName(String jobName) {
			this.jobName = jobName;
		}
		public String getJobName() {
			return jobName;
		}
		public void setSalaryMoney(String salaryMoney) {
			this.salaryMoney = salaryMoney;
		}
		public String getSalaryMoney() {
			return salaryMoney;
		}
		public void setUserId(String userId) {
			this.userId = userId;
		}
		public String getUserId() {
			return userId;
		}
		public void setUserName(String userName) {
			this.userName = userName;
		}
		public String getUserName() {
			return userName;
		}
		public void setUserSex(String userSex) {
			this.userSex = userSex;
		}
		public String getUserSex() {
			return userSex;
		}
		public void setWorkExperience(String workExperience) {
			this.workExperience = workExperience;
		}
		public String getWorkExperience() {
			return workExperience;
		}
		public void setWorkPlace(String workPlace) {
			this.workPlace = workPlace;
		}
		public String getWorkPlace() {
			return workPlace;
		}
      
}
