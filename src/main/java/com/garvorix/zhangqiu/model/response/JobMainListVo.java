/*
 * Pairs a total count with a list of JobMainVo summaries. The count is set separately from the
 * list, so it can differ from the list's size, for example a total across pages.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 招聘列表
 *
 */
public class JobMainListVo implements Serializable {
      
      private int count;
      
      private List<JobMainVo> list;

		public void setCount(int count) {
			this.count = count;
		}

		public int getCount() {
			return count;
		}

		public List<JobMainVo> getList() {
			return list;
		}

		public void setList(List<JobMainVo> list) {
			this.list = list;
		}
      
      
}
