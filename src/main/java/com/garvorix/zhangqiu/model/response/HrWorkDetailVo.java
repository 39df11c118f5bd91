/*
 * Wraps a single HrWorkDetail under one property; the getter returns the same instance the setter
 * received, or null before that.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class HrWorkDetailVo implements Serializable {
      
      private HrWorkDetail hrWorkDetail;

	public void setHrWorkDetail(HrWorkDetail hrWorkDetail) {
		this.hrWorkDetail = hrWorkDetail;
	}

	public HrWorkDetail getHrWorkDetail() {
		return hrWorkDetail;
	}
      
      
      
      
}
