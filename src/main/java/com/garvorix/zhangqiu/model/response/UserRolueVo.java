/*
 * Wraps one RolueInfoVo under the name user; the reference is stored and returned as given.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class UserRolueVo implements Serializable{
	private RolueInfoVo user;

	public RolueInfoVo getUser() {
		return user;
	}

	public void setUser(RolueInfoVo user) {
		this.user = user;
	}
 
}
