package com.garvorix.zhangqiu.entity;

/**
 * 用户
 */

public class User {
}
