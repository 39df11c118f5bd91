/*
 * Wraps a single AddrVo under the userReceiveAddress property; it is null until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class AddrOutVo implements Serializable {
	private AddrVo userReceiveAddress;

	public AddrVo getUserReceiveAddress() {
		return userReceiveAddress;
	}

	public void setUserReceiveAddress(AddrVo userReceiveAddress) {
		this.userReceiveAddress = userReceiveAddress;
	}



}
