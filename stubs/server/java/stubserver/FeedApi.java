package stubserver;

import java.util.Map;

public final class FeedApi {
	public static void register(Map<String, Endpoint> routes) {
	}
}
