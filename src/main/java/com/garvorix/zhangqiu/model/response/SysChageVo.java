package com.garvorix.zhangqiu.model.response;

/**
 * One ledger row of the system change list; it has the same keys as a ChongzhiVo row.
 */
public class SysChageVo extends ChongzhiVo {
}
