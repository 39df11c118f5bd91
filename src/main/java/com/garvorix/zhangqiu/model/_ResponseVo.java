package com.garvorix.zhangqiu.model;

import java.io.Serializable;

/**
 * Response envelope: res_hd holds the header and res_bd holds the body, typed by T.
 */
public class _ResponseVo<T> implements Serializable {

	/**
	 * Typed by T; raw uses see Object, so the caller must cast or convert it to the expected type.
	 */
	private T res_bd;
	private _ResponseHeadVo res_hd;
	public T getRes_bd() {
		return res_bd;
	}
	public void setRes_bd(T res_bd) {
		this.res_bd = res_bd;
	}
	public _ResponseHeadVo getRes_hd() {
		return res_hd;
	}
	public void setRes_hd(_ResponseHeadVo res_hd) {
		this.res_hd = res_hd;
	}
	
	
}
