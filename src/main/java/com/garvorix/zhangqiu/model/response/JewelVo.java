/*
 * Both the jewel balance and the pay-password flag are Strings, so the accessors pass them through
 * without numeric or boolean parsing.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class JewelVo implements Serializable {
      
      //我的钻石
      private String jewel;
      //是否设置支付密码
      private String isPayPwd;
		public String getJewel() {
			return jewel;
		}
		public void setJewel(String jewel) {
			this.jewel = jewel;
		}
		public String getIsPayPwd() {
			return isPayPwd;
		}
		public void setIsPayPwd(String isPayPwd) {
			this.isPayPwd = isPayPwd;
		}
      
      
}
