package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

/**
 * Describes one location entry: names, code, district, icon, home flag, and a numeric distance
 * with its text form.
 */
public class LocVo implements Serializable {
      private String areaName;
      private String city;
      private String code;
      private String distDesc;
      /**
       * distance is a long set independently of distDesc; nothing here formats one from the other,
       * so the two can disagree.
       */
      private long distance;
      private String district;
      private String icoImg;
      /**
       * isHome is a String flag rather than a boolean, so callers must compare its text.
       */
      private String isHome;
		public void setDistance(long distance) {
			this.distance = distance;
		}
		public long getDistance() {
			return distance;
		}
		public void setAreaName(String areaName) {
			this.areaName = areaName;
		}
		public String getAreaName() {
			return areaName;
		}
		public void setIsHome(String isHome) {
			this.isHome = isHome;
		}
		public String getIsHome() {
			return isHome;
		}
		public void setDistDesc(String distDesc) {
			this.distDesc = distDesc;
		}
		public String getDistDesc() {
			return distDesc;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getCode() {
			return code;
		}
		public void setDistrict(String district) {
			this.district = district;
		}
		public String getDistrict() {
			return district;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getCity() {
			return city;
		}
		public String getIcoImg() {
			return icoImg;
		}
		public void setIcoImg(String icoImg) {
			this.icoImg = icoImg;
		}
      
      
}
