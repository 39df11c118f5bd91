/*
 * Holds the values needed to share a location: an image URL, a share URL, a distance description,
 * an icon and display text.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class LocShareVo implements Serializable {
      
      /**
       * share_img_url and share_url are separate Strings; setting one does not fill the other.
       */
      private String share_img_url;
      private String share_url; 
      /**
       * distDesc is a ready-made text like the one in LocVo; nothing here computes it.
       */
      private String distDesc;
      private String icoImg;
      private String show_context;
		public void setShare_img_url(String share_img_url) {
			this.share_img_url = share_img_url;
		}
		public String getShare_img_url() {
			return share_img_url;
		}
		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}
		public String getShare_url() {
			return share_url;
		}
		public void setDistDesc(String distDesc) {
			this.distDesc = distDesc;
		}
		public String getDistDesc() {
			return distDesc;
		}
		public void setIcoImg(String icoImg) {
			this.icoImg = icoImg;
		}
		public String getIcoImg() {
			return icoImg;
		}
		public void setShow_context(String show_context) {
			this.show_context = show_context;
		}
		public String getShow_context() {
			return show_context;
		}
      
      
}
