package stubserver;

import java.util.Map;

public final class AccountApi {
	public static void register(Map<String, Endpoint> routes) {
	}
}
