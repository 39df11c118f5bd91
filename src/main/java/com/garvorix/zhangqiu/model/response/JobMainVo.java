/*
 * Holds one job-list entry: a subset of the job-posting fields plus the posting user's address.
 * Every accessor stores or returns its field unchanged, so int fields read 0 and String fields
 * null until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * 招聘列表
 *
 */
public class JobMainVo implements Serializable {
      
      /**
       * age is an int with no bounds check, and reads 0 when never set.
       */
      private int age;
      /**
       * The date is already a formatted String and is never parsed here.
       */
      private String createDateStr;
      private String educationExperience;
      private String icoImg;
      private int id;
      private String jobName;
      /**
       * Salary stays a String, so a range or free text passes through and sorting by it would be
       * lexical, not numeric.
       */
      private String salaryMoney;
      /**
       * userAddress is this entry's only location field; unlike HrWorkDetail there is no area,
       * city or work-place field.
       */
      private String userAddress;
      private String userId;
      private String userName;
      private String workExperience;
		public void setAge(int age) {
			this.age = age;
		}
		public int getAge() {
			return age;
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
		public void setUserAddress(String userAddress) {
			this.userAddress = userAddress;
		}
		public String getUserAddress() {
			return userAddress;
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
		public void setWorkExperience(String workExperience) {
			this.workExperience = workExperience;
		}
		public String getWorkExperience() {
			return workExperience;
		}
      
      
}
