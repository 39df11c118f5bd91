// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

public enum TIMGroupSystemElemType {
	INVALID,
	TIM_GROUP_SYSTEM_ADD_GROUP_REQUEST_TYPE,
	TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE,
	TIM_GROUP_SYSTEM_CUSTOM_INFO
}
