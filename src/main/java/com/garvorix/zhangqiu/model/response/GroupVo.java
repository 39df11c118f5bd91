/*
 * Carries one group's descriptive fields as a serializable bean: six String fields and one int.
 * Each field sits behind a getter and setter that store and return the value unchanged.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class GroupVo implements Serializable {
      
      private String applyJoinOption;
      private String groupFaceurl;
      /**
       * groupId is kept as a String and never parsed, so an id such as "007" keeps its leading
       * zeros.
       */
      private String groupId;
      private String groupIntroduction;
      private String groupName;
      private String	groupNotification;
      
      /**
       * groupRolesId is the only numeric field and reads 0 until setGroupRolesId runs, while the
       * String fields read null.
       */
      private int groupRolesId;
		public void setApplyJoinOption(String applyJoinOption) {
			this.applyJoinOption = applyJoinOption;
		}
		public String getApplyJoinOption() {
			return applyJoinOption;
		}
		public void setGroupFaceurl(String groupFaceurl) {
			this.groupFaceurl = groupFaceurl;
		}
		public String getGroupFaceurl() {
			return groupFaceurl;
		}
		public void setGroupId(String groupId) {
			this.groupId = groupId;
		}
		public String getGroupId() {
			return groupId;
		}
		
		public void setGroupIntroduction(String groupIntroduction) {
			this.groupIntroduction = groupIntroduction;
		}
		public String getGroupIntroduction() {
			return groupIntroduction;
		}
		public void setGroupName(String groupName) {
			this.groupName = groupName;
		}
		public String getGroupName() {
			return groupName;
		}
		public void setGroupNotification(String groupNotification) {
			this.groupNotification = groupNotification;
		}
		public String getGroupNotification() {
			return groupNotification;
		}
		public int getGroupRolesId() {
			return groupRolesId;
		}
		public void setGroupRolesId(int groupRolesId) {
			this.groupRolesId = groupRolesId;
		}
      
}
