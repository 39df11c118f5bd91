/*
 * Pairs a count with a list of LocRankVo entries. Neither setter touches the other field, so the
 * count need not match the list's size.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

public class LocRankListVo implements Serializable {
      
      private int count;
      
      private List<LocRankVo> list;

		public void setCount(int count) {
			this.count = count;
		}

		public int getCount() {
			return count;
		}

		public List<LocRankVo> getList() {
			return list;
		}

		public void setList(List<LocRankVo> list) {
			this.list = list;
		}
      
      
}
