/*
 * Empty serializable model with only a no-argument constructor; it carries no data.
 */
package com.garvorix.zhangqiu.model;

import java.io.Serializable;

public class RefresVo implements Serializable {
	public RefresVo( ) {
	}
}
