/*
 * Pairs an int count with a list of GroupVo entries. The count is stored apart from the list:
 * neither setter updates the other, so the two can differ.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class GroupListVo implements Serializable {
      
      private int count;
      private List<GroupVo> list;
		public void setCount(int count) {
			this.count = count;
		}
		public int getCount() {
			return count;
		}
		public List<GroupVo> getList() {
			return list;
		}
		public void setList(List<GroupVo> list) {
			this.list = list;
		}     
      
}
