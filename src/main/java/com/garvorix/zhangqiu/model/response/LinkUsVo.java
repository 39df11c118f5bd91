/*
 * Holds a set of contact details as eight String fields with plain getters and setters and no
 * format checks. All fields read null until set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * 
 * 联系我们
 *
 */
public class LinkUsVo implements Serializable {

	/**
	 * The underscore field names carry into the accessor names, for example getTel_mobile and
	 * getJob_time.
	 */
	private String tel_mobile;
	/**
	 * QQ_group and QQ start with capitals, so their setters take parameters named qQ_group and qQ
	 * and assign without this; only the different case keeps field and parameter apart.
	 */
	private String QQ_group;
	private String website;
	private String email;
	private String public_number;
	private String QQ;
	private String wechat;
	private String job_time;
	
	public void setTel_mobile(String tel_mobile) {
		this.tel_mobile = tel_mobile;
	}
	
	public String getTel_mobile() {
		return tel_mobile;
	}
	
	public void setQQ_group(String qQ_group) {
		QQ_group = qQ_group;
	}
	
	public String getQQ_group() {
		return QQ_group;
	}
	
	public void setWebsite(String website) {
		this.website = website;
	}
	
	public String getWebsite() {
		return website;
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setPublic_number(String public_number) {
		this.public_number = public_number;
	}
	
	public String getPublic_number() {
		return public_number;
	}
	
	public void setQQ(String qQ) {
		QQ = qQ;
	}
	
	public String getQQ() {
		return QQ;
	}
	
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
	
	public String getWechat() {
		return wechat;
	}
	
	public void setJob_time(String job_time) {
		this.job_time = job_time;
	}
	
	public String getJob_time() {
		return job_time;
	}
	
}
