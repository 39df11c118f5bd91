package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One call as the app's HttpUtils sends it: {req_hd:{..}, req_bd:{..}}, a flat JSON object, or form fields. */
public final class Req {
	private static final Gson GSON = new Gson();

	public final Db db;
	public final String path;
	private final Map<String, Object> head;
	private final Map<String, Object> body;
	private final String headerToken;

	Req(Db db, String path, String raw, String contentType, String headerToken) {
		this.db = db;
		this.path = path;
		this.headerToken = headerToken;
		Map<String, Object> h = new LinkedHashMap<>();
		Map<String, Object> b = new LinkedHashMap<>();
		String text = raw == null ? "" : raw.trim();
		if (text.startsWith("{")) {
			Map<String, Object> all = parseObject(text);
			Object rh = all.get("req_hd");
			Object rb = all.get("req_bd");
			if (rh instanceof Map || rb != null) {
				if (rh instanceof Map) h.putAll(cast(rh));
				if (rb instanceof Map) b.putAll(cast(rb));
				else if (rb instanceof String && ((String) rb).trim().startsWith("{")) b.putAll(parseObject((String) rb));
			} else {
				b.putAll(all);
			}
		} else if (!text.isEmpty()) {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				b.put(decode(k), decode(v));
			}
		}
		this.head = Collections.unmodifiableMap(h);
		this.body = b;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}

	private static Map<String, Object> parseObject(String text) {
		try {
			Map<String, Object> m = GSON.fromJson(JsonParser.parseString(text), new TypeToken<LinkedHashMap<String, Object>>() {
			}.getType());
			return m == null ? new LinkedHashMap<>() : m;
		} catch (Exception e) {
			return new LinkedHashMap<>();
		}
	}

	/** The msg of a successful answer, for calls whose msg the app shows; "成功" unless set. */
	String okMsg = "成功";

	public void ok(String msg) {
		okMsg = msg;
	}

	public Map<String, Object> head() {
		return head;
	}

	public Map<String, Object> body() {
		return body;
	}

	static String render(Object v) {
		if (v == null) return null;
		if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15) return String.valueOf((long) d);
			return String.valueOf(d);
		}
		if (v instanceof String || v instanceof Number || v instanceof Boolean) return String.valueOf(v);
		return GSON.toJson(v);
	}

	public String str(String k) {
		return render(body.get(k));
	}

	public String str(String k, String def) {
		String s = str(k);
		return s == null ? def : s;
	}

	public int integer(String k, int def) {
		String s = str(k);
		if (s == null || s.trim().isEmpty()) return def;
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public double dbl(String k, double def) {
		String s = str(k);
		if (s == null || s.trim().isEmpty()) return def;
		try {
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean has(String k) {
		String s = str(k);
		return s != null && !s.isEmpty();
	}

	public int page() {
		int p = integer("page", 1);
		return p < 1 ? 1 : p;
	}

	public int count() {
		int c = integer("count", 10);
		return c < 1 ? 10 : c;
	}

	public List<String> jsonList(String k) {
		Object v = body.get(k);
		List<String> out = new ArrayList<>();
		if (v == null) return out;
		if (v instanceof String) {
			String s = ((String) v).trim();
			if (s.isEmpty()) return out;
			if (!s.startsWith("[")) {
				for (String part : s.split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
				return out;
			}
			try {
				v = GSON.fromJson(s, List.class);
			} catch (Exception e) {
				return out;
			}
		}
		if (v instanceof List) {
			for (Object o : (List<?>) v) if (o != null) out.add(render(o));
		}
		return out;
	}

	public String token() {
		String t = render(head.get("access_token"));
		if (t == null || t.isEmpty()) t = str("access_token");
		if (t == null || t.isEmpty()) t = headerToken;
		return t == null || t.isEmpty() ? null : t;
	}

	public Db.User user() {
		String t = token();
		if (t == null) return null;
		String id = db.tokens.get(t);
		Db.User u = id == null ? null : db.users.get(id);
		return u == null || u.deleted ? null : u;
	}

	public Db.User requireUser() throws ApiError {
		Db.User u = user();
		if (u == null) throw new ApiError("-1", "请先登录");
		return u;
	}
}
