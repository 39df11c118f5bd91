/*
 * Describes one message-prompt entry: a text, a list of ImCustGoodVo goods, and fields about the
 * sending user. Every accessor stores or returns its field unchanged.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 消息提示列表  --》商品列表
 *
 */
public class ImCustGoodListVo implements Serializable {

	private String text;
	
	/**
	 * The list reference is kept as passed in and handed back unchanged, so it stays null unless
	 * setGoodList is called.
	 */
	private List<ImCustGoodVo> goodList;
	
	private String realAreaId;
	
	/**
	 * userRoles is an int here, while GoodsDtlVo keeps a field of the same name as a String; any
	 * conversion between the two is left to callers.
	 */
	private int userRoles;
	
	private String userName;
	
	private String icoImg;
	
	/**
	 * isConfirm and playTime are Strings passed through without parsing, so their format depends
	 * on the source that fills them.
	 */
	private String isConfirm;
	
	private String userId;
	
    private String playTime;

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public List<ImCustGoodVo> getGoodList() {
		return goodList;
	}

	public void setGoodList(List<ImCustGoodVo> goodList) {
		this.goodList = goodList;
	}

	public String getRealAreaId() {
		return realAreaId;
	}

	public void setRealAreaId(String realAreaId) {
		this.realAreaId = realAreaId;
	}

	public void setUserRoles(int userRoles) {
		this.userRoles = userRoles;
	}

	public int getUserRoles() {
		return userRoles;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public void setIcoImg(String icoImg) {
		this.icoImg = icoImg;
	}

	public String getIcoImg() {
		return icoImg;
	}

	public String getIsConfirm() {
		return isConfirm;
	}

	public void setIsConfirm(String isConfirm) {
		this.isConfirm = isConfirm;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
}
