/*
 * Holds one goods list entry as a serializable bean. Besides the goods fields and counters it
 * carries an addTime long, a goodStatus int, an isShow int, a type int and a boolean selection
 * flag. Every accessor stores or returns its field unchanged, with no validation.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class ImGoodVo implements Serializable {

      /**
       * addTime is a long, so values beyond int's limit of about 2.1 billion, such as millisecond
       * timestamps, fit without overflow; no unit is enforced here.
       */
      private long addTime;
      private int areaId;
      /**
       * The counters are independent ints, and no setter increments them or rejects negatives.
       */
      private int collectCount;
      private int commentCount;
      private String goodDesc;
      private String goodImg;
      private String goodName;
      /**
       * A double price keeps decimals only approximately, so exact money arithmetic needs
       * conversion elsewhere.
       */
      private double goodPrice;
      private int goodStatus;
      private String goodsLocation;
      private int id;
      /**
       * isMail is a String while isShow is an int, so the two flags must be compared with
       * different literals.
       */
      private String isMail;
      private int isShow;
      private int openId;
      private int shareCount;
      private String userId;
      private int zanCount;
      /**
       * type reads 0 until set, so an unset entry cannot be told apart from one explicitly given
       * type 0.
       */
      private int type;
      /**
       * The getter is isSel() and the setter setSel, so JavaBeans introspection sees a boolean
       * property named sel; setSel assigns without this because its parameter name differs from
       * the field.
       */
      private boolean isSel;
      /**
       * otherImg is an int, unlike the String goodImg above.
       */
      private int otherImg;

      public void setAddTime(long addTime) {
          this.addTime = addTime;
      }
      public long getAddTime() {
          return addTime;
      }
      public void setAreaId(int areaId) {
          this.areaId = areaId;
      }
      public int getAreaId() {
          return areaId;
      }
      public void setCollectCount(int collectCount) {
          this.collectCount = collectCount;
      }
      public int getCollectCount() {
          return collectCount;
      }
      public void setCommentCount(int commentCount) {
          this.commentCount = commentCount;
      }
      public int getCommentCount() {
          return commentCount;
      }
      public void setGoodDesc(String goodDesc) {
          this.goodDesc = goodDesc;
      }
      public String getGoodDesc() {
          return goodDesc;
      }
      public void setGoodImg(String goodImg) {
          this.goodImg = goodImg;
      }
      public String getGoodImg() {
          return goodImg;
      }
      public void setGoodName(String goodName) {
          this.goodName = goodName;
      }
      public String getGoodName() {
          return goodName;
      }
      public double getGoodPrice() {
          return goodPrice;
      }
      public void setGoodPrice(double goodPrice) {
          this.goodPrice = goodPrice;
      }
      public void setGoodStatus(int goodStatus) {
          this.goodStatus = goodStatus;
      }
      public int getGoodStatus() {
          return goodStatus;
      }
      public void setGoodsLocation(String goodsLocation) {
          this.goodsLocation = goodsLocation;
      }
      public String getGoodsLocation() {
          return goodsLocation;
      }
      public void setId(int id) {
          this.id = id;
      }
      public int getId() {
          return id;
      }
      public void setIsMail(String isMail) {
          this.isMail = isMail;
      }
      public String getIsMail() {
          return isMail;
      }
      public void setIsShow(int isShow) {
          this.isShow = isShow;
      }
      public int getIsShow() {
          return isShow;
      }
      public void setOpenId(int openId) {
          this.openId = openId;
      }
      public int getOpenId() {
          return openId;
      }
      public void setShareCount(int shareCount) {
          this.shareCount = shareCount;
      }
      public int getShareCount() {
          return shareCount;
      }
      public void setUserId(String userId) {
          this.userId = userId;
      }
      public String getUserId() {
          return userId;
      }
      public void setZanCount(int zanCount) {
          this.zanCount = zanCount;
      }
      public int getZanCount() {
          return zanCount;
      }
      public int getType() {
          return type;
      }
      public void setType(int type) {
          this.type = type;
      }
      public boolean isSel() {
          return isSel;
      }
      public void setSel(boolean sel) {
          isSel = sel;
      }
      public int getOtherImg() {
          return otherImg;
      }
      public void setOtherImg(int otherImg) {
          this.otherImg = otherImg;
      }
}
