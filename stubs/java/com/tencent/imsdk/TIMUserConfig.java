// Stand-in for the Tencent IM SDK (com.tencent.imsdk), which cannot be had here: an in-process IM service.
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageRevokedListener;

/** Listeners and switches of the logged-in user's session, kept by TIMManager. */
public class TIMUserConfig {
	private TIMGroupEventListener groupEventListener;
	private TIMMessageRevokedListener messageRevokedListener;
	private boolean readReceiptEnabled;

	public TIMUserConfig() {
	}

	public TIMUserConfig setGroupEventListener(TIMGroupEventListener l) {
		groupEventListener = l;
		return this;
	}

	public TIMGroupEventListener getGroupEventListener() {
		return groupEventListener;
	}

	public TIMUserConfig setMessageRevokedListener(TIMMessageRevokedListener l) {
		messageRevokedListener = l;
		return this;
	}

	public TIMUserConfig setReadReceiptEnabled(boolean b) {
		readReceiptEnabled = b;
		return this;
	}
}
