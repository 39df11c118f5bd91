/*
 * Wraps one UserInfoVo as user; it stays null until setUser is called.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class UserVo implements Serializable {
	private UserInfoVo user;
	 
	public UserInfoVo getUser() {
		return user;
	}

	public void setUser(UserInfoVo user) {
		this.user = user;
	} 
}
