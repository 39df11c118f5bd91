// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

/** The kit's listener for revoked messages; the in-process IM service revokes none. */
public class MessageRevokedManager implements TIMMessageRevokedListener {
	private static final MessageRevokedManager instance = new MessageRevokedManager();

	private MessageRevokedManager() {
	}

	public static MessageRevokedManager getInstance() {
		return instance;
	}
}
