/*
 * Wraps a single UserApplyJobDetail; the getter and setter pass the same reference, which stays
 * null until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class UserApplyJobDetailVo implements Serializable{
	private UserApplyJobDetail userApplyJobDetail;
	
	public void setUserApplyJobDetail(UserApplyJobDetail userApplyJobDetail) {
		this.userApplyJobDetail = userApplyJobDetail;
	}
	public UserApplyJobDetail getUserApplyJobDetail() {
		return userApplyJobDetail;
	}
}
