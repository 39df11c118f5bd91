package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The stand-in's whole state, in memory. Calls run one at a time under a lock on this object. */
public final class Db {
	public final Map<String, User> users = new LinkedHashMap<>();
	public final Map<String, String> tokens = new LinkedHashMap<>();
	/** Each area class keeps its own store object here, under its own key. */
	public final Map<String, Object> areas = new LinkedHashMap<>();
	/** Uploaded and served files, by request path (e.g. "/oss/bucket/key", "/files/x.apk"). */
	public final Map<String, byte[]> files = new LinkedHashMap<>();
	/** Base URL of the running server ("http://127.0.0.1:PORT"), for links in answers. */
	public String baseUrl = "";

	/** Ids have 7 digits, as the app's 邻零号 (the last 7 characters of its label) expects of user ids. */
	private long seq = 1000000;
	private JsonObject refData;

	public synchronized String nextId() {
		seq++;
		return String.valueOf(seq);
	}

	/** A path served by this stand-in ("/files/x.png") made absolute; other values unchanged. */
	public String url(String p) {
		return p != null && p.startsWith("/") ? baseUrl + p : p;
	}

	/** Serves a plain UTF-8 page with its title and text at url (absolute, of this stand-in); returns url. */
	public String htmlPage(String url, String title, String text) {
		String t = title.replace("&", "&amp;").replace("<", "&lt;"), x = text.replace("&", "&amp;").replace("<", "&lt;");
		files.put(url.substring(baseUrl.length()), ("<html><head><meta charset=\"utf-8\"><title>" + t + "</title></head><body><h1>" + t
				+ "</h1><p>" + x + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
		return url;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static Map<String, Object> page(List<?> rows, int page, int count) {
		Map<String, Object> m = new LinkedHashMap<>();
		int total = rows.size();
		int p = page < 1 ? 1 : page;
		int c = count < 1 ? 10 : count;
		long from = (long) (p - 1) * c;
		List<Object> list = new ArrayList<>();
		for (long i = from; i < total && i < from + c; i++) list.add(rows.get((int) i));
		m.put("count", total);
		m.put("list", list);
		return m;
	}

	public synchronized User userByMobile(String mobile) {
		if (mobile == null) return null;
		for (User u : users.values()) if (!u.deleted && mobile.equals(u.mobile)) return u;
		return null;
	}

	public synchronized User newUser(String mobile) {
		User u = new User();
		u.id = nextId();
		u.mobile = mobile == null ? "" : mobile;
		u.userName = "用户" + (u.mobile.length() >= 4 ? u.mobile.substring(u.mobile.length() - 4) : u.id);
		u.userSex = "1";
		u.userBirthday = "";
		u.icoImg = "";
		u.createDate = now();
		u.userRoles = (int) (Long.parseLong(u.id) % 5) + 1;
		users.put(u.id, u);
		AccountApi.imProfile(this, u);
		return u;
	}

	public synchronized String login(User u) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u.id);
		return t;
	}

	public synchronized JsonElement refEl(String key) {
		if (refData == null) {
			try (InputStream in = Db.class.getResourceAsStream("/stubserver/ref.json")) {
				refData = in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			} catch (Exception e) {
				throw new IllegalStateException("ref.json unreadable", e);
			}
		}
		return refData.get(key);
	}

	public JsonObject ref(String key) {
		JsonElement e = refEl(key);
		return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
	}

	public static final class User {
		public String id, mobile, userName, userSex, userBirthday, icoImg, payPwd, realName, idCard, createDate;
		public int userRoles;
		public double money;
		public int gold;
		public boolean deleted;
		public Map<String, Object> extra = new LinkedHashMap<>();
	}
}
