/*
 * Pairs an int count with a list of ImGoodVo items. The count is stored separately, so list.size()
 * and getCount() need not agree.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class ImGoodListVo implements Serializable {
      
      private int count;
      private List<ImGoodVo> list;
		public void setCount(int count) {
			this.count = count;
		}
		public int getCount() {
			return count;
		}
		public List<ImGoodVo> getList() {
			return list;
		}
		public void setList(List<ImGoodVo> list) {
			this.list = list;
		}
      
      
}
