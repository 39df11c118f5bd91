package com.garvorix.zhangqiu.model;

import java.io.Serializable;

/**
 * Response envelope: res_hd holds the header and res_bd holds the untyped body.
 */
public class _ResponseVo implements Serializable {

	/**
	 * Declared as Object, so the caller must cast or convert it to the expected type.
	 */
	private Object res_bd;
	private _ResponseHeadVo res_hd;
	public Object getRes_bd() {
		return res_bd;
	}
	public void setRes_bd(Object res_bd) {
		this.res_bd = res_bd;
	}
	public _ResponseHeadVo getRes_hd() {
		return res_hd;
	}
	public void setRes_hd(_ResponseHeadVo res_hd) {
		this.res_hd = res_hd;
	}
	
	
}
