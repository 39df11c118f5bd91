package stubserver;

/**
 * The backend's pushes (Aliyun push, by account = user id) of the events the app's receiver routes on
 * ("pushType" in the extraMap), handed to the in-process push stand-in; with no push service in this
 * process (the standalone server) they go nowhere.
 */
final class Push {
	static final String LIKE = "1", COMMENT = "3", SALE = "12", FOLLOW = "13", PURCHASE = "15";

	private Push() {
	}

	/** Pushes to user id to, unless from is that user. */
	static void send(Db.User from, String to, String type, String title, String summary) {
		if (from.id.equals(to)) return;
		AccountApi.inProcess(() -> com.alibaba.sdk.android.push.noonesdk.PushServiceFactory.push(to, title, summary, "{\"pushType\":\"" + type + "\"}"));
	}
}
