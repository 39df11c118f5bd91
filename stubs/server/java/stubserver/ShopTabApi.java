package stubserver;

import java.util.Map;

public final class ShopTabApi {
	public static void register(Map<String, Endpoint> routes) {
	}
}
