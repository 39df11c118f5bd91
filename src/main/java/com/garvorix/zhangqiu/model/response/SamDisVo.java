package com.garvorix.zhangqiu.model.response;

/**
 * One user row of the same-district list; it has the same keys as a LocRankVo row.
 */
public class SamDisVo extends LocRankVo {
}
