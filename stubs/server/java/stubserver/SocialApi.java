package stubserver;

import java.util.Map;

public final class SocialApi {
	public static void register(Map<String, Endpoint> routes) {
	}
}
