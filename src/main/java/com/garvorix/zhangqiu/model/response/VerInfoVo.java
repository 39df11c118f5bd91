/*
 * Carries four String values with underscore names through plain accessors, with no checks.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class VerInfoVo implements Serializable{
	/**
	 * The accessor names keep the underscores, so bean introspection sees properties such as
	 * version_content and version_num rather than camelCase names.
	 */
	private String version_content;
	private String version_num;
	private String version_time_str;
	private String version_url;
	public void setVersion_content(String version_content) {
		this.version_content = version_content;
	}
	public String getVersion_content() {
		return version_content;
	}
	public void setVersion_num(String version_num) {
		this.version_num = version_num;
	}
	public String getVersion_num() {
		return version_num;
	}
	public String getVersion_time_str() {
		return version_time_str;
	}
	public void setVersion_time_str(String version_time_str) {
		this.version_time_str = version_time_str;
	}
	public void setVersion_url(String version_url) {
		this.version_url = version_url;
	}
	public String getVersion_url() {
		return version_url;
	}
	
}
