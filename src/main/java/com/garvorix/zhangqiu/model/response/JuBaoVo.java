/*
 * Wraps a single list of JuBaoListVo entries; the setter keeps the caller's reference and the
 * getter returns it, or null before it is set.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 举报
 *
 */
public class JuBaoVo implements Serializable {
      
      private List<JuBaoListVo> list;

	public List<JuBaoListVo> getList() {
		return list;
	}

	public void setList(List<JuBaoListVo> list) {
		this.list = list;
	}
      
}
