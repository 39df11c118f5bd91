/*
 * Declares no fields, so its instances carry no data and serialize with no field values.
 */
package com.garvorix.zhangqiu.model.response;

import java.io.Serializable;

public class RecordFinVo implements Serializable{
}
