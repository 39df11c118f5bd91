package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** Users, SMS codes, login, profile, roles, account settings, start page and app version. */
public final class AccountApi {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static void register(Map<String, Endpoint> routes) {
		routes.put("/system/queryStart.json", r -> one("start_page", r.db.url(str(r.db.refEl("startPage")))));
		routes.put("/system/queryAppVersion.json", AccountApi::appVersion);
		routes.put("/system/getSmsCode.json", AccountApi::smsCode);
		routes.put("/user/regist.json", AccountApi::regist);
		routes.put("/user/openLogin.json", AccountApi::openLogin);
		routes.put("/user/loginOut.json", AccountApi::loginOut);
		routes.put("/user/del.json", AccountApi::del);
		routes.put("/user/operInfo.json", AccountApi::operInfo);
		routes.put("/user/bindMobile.json", AccountApi::bindMobile);
		routes.put("/user/setUserDetails.json", AccountApi::setUserDetails);
		routes.put("/user/updateUser.json", AccountApi::updateUser);
		routes.put("/user/setHeadPortraitTwo.json", AccountApi::setHead);
		routes.put("/indexFind/getAccess.json", r -> {
			r.requireUser();
			return r.db.ref("ossKeys");
		});
		routes.put("/user/verifySmsCode.json", AccountApi::verifySmsCode);
		routes.put("/user/verifyIdCard.json", AccountApi::verifyIdCard);
		routes.put("/userCommAuth/realName.json", AccountApi::realName);
		routes.put("/user/payPwd.json", r -> payPwd(r, false));
		routes.put("/user/updatePayPwd.json", r -> payPwd(r, true));
		routes.put("/user/feedBack.json", AccountApi::feedBack);
		routes.put("/noticeSetting/noticeSetList.json", AccountApi::noticeSetList);
		routes.put("/noticeSetting/saveSetting.json", AccountApi::saveSetting);
		routes.put("/system/contactUs.json", r -> r.db.ref("contactUs"));
		routes.put("/userRolesRecord/queryMyRoles.json", AccountApi::queryMyRoles);
		routes.put("/userRolesRecord/protectRole.json", AccountApi::protectRole);
		routes.put("/userRolesRecord/replaceRole.json", AccountApi::replaceRole);
	}

	/* ---------------------------------------------------------------- helpers for every area */

	static Map<String, Object> one(String k, Object v) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put(k, v);
		return m;
	}

	static String str(JsonElement e) {
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	/** An uploaded key (OSS object name) or a served path as a URL this stand-in answers; URLs stay. */
	static String img(Db db, String key) {
		if (key == null || key.isEmpty() || key.startsWith("http")) return nz(key);
		if (key.startsWith("/")) return db.url(key);
		for (String p : db.files.keySet()) if (p.endsWith("/" + key)) return db.url(p);
		return db.url("/oss/" + key);
	}

	/** Runs a call into an in-process stand-in (IM, push); the standalone server has none, and the call does nothing there. */
	static void inProcess(Runnable call) {
		try {
			call.run();
		} catch (LinkageError e) {
			// no such service in this process
		}
	}

	/** Imports the user's name and face into IM, as the backend does when an account is made or changed. */
	static void imProfile(Db db, Db.User u) {
		String face = img(db, u.icoImg);
		inProcess(() -> com.tencent.imsdk.TIMFriendshipManager.getInstance().importProfile(u.id, u.userName, face));
	}

	/** A live user by id, or an error the app toasts. */
	static Db.User user(Db db, String id) throws ApiError {
		Db.User u = id == null ? null : db.users.get(id);
		if (u == null || u.deleted) throw new ApiError("0", "用户不存在");
		return u;
	}

	/** Years since the birthday ("y-M-d", padded or not); 0 when unknown. */
	static int age(Db.User u) {
		if (u.userBirthday == null || u.userBirthday.isEmpty()) return 0;
		try {
			int y = Integer.parseInt(u.userBirthday.split("-")[0].trim());
			return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - y);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The fields every user row carries; String-typed ones as strings. */
	static Map<String, Object> brief(Db db, Db.User u) {
		Map<String, Object> m = new LinkedHashMap<>();
		JsonObject home = db.ref("home");
		m.put("userId", u.id);
		m.put("userName", nz(u.userName));
		m.put("icoImg", img(db, u.icoImg));
		m.put("userSex", u.userSex == null || u.userSex.isEmpty() ? "1" : u.userSex);
		m.put("age", String.valueOf(age(u)));
		m.put("userRoles", String.valueOf(u.userRoles));
		m.put("realAreaId", SocialApi.isLocal(db, u) ? 1 : 0);
		m.put("city", str(home.get("city")));
		m.put("district", str(home.get("district")));
		return m;
	}

	static String roleField(Db db, int role, String key) {
		JsonElement roles = db.refEl("roles");
		if (roles == null || !roles.isJsonArray() || role < 1 || role > roles.getAsJsonArray().size()) return "";
		return str(roles.getAsJsonArray().get(role - 1).getAsJsonObject().get(key));
	}

	static boolean filled(Db.User u) {
		return u.userBirthday != null && !u.userBirthday.isEmpty() && u.userName != null && !u.userName.isEmpty();
	}

	/** UserInfoVo of u as the viewer sees it. */
	static Map<String, Object> userInfo(Db db, Db.User u, Db.User viewer) {
		FeedStore f = FeedStore.of(db);
		Map<String, Object> m = brief(db, u);
		m.put("age", age(u));
		m.put("userRoles", u.userRoles);
		m.put("countFans", f.fans(u.id).size());
		m.put("countFollow", f.following(u.id).size());
		m.put("countZan", f.zansOf(u.id));
		long dist = SocialApi.distanceFromHome(db, u);
		m.put("distance", (int) Math.max(dist, 0));
		m.put("distDesc", dist < 0 ? "" : SocialApi.km(dist) + "km");
		double[] at = SocialApi.lastLocation(db, u.id);
		m.put("earthLat", at == null ? 0 : at[0]);
		m.put("earthLng", at == null ? 0 : at[1]);
		m.put("invitorId", "");
		m.put("isFollow", viewer != null && f.follows(viewer.id, u.id) ? 1 : 0);
		m.put("isMe", viewer != null && viewer.id.equals(u.id) ? "1" : "0");
		m.put("userAdd", nz((String) u.extra.get("userAdd")));
		m.put("userBirthday", nz(u.userBirthday));
		m.put("userLevel", "1");
		m.put("userMobile", nz(u.mobile));
		m.put("userSign", nz((String) u.extra.get("userSign")));
		m.put("bankState", u.idCard != null && !u.idCard.isEmpty() ? 0 : 1);
		m.put("isMobile", u.mobile == null || u.mobile.isEmpty() ? "0" : "1");
		m.put("isFill", filled(u) ? "1" : "0");
		m.put("isShow", "0");
		m.put("userRolesImg", db.url(roleField(db, u.userRoles, "img")));
		m.put("roleContent", roleField(db, u.userRoles, "content"));
		m.put("roleUrl", db.url(str(db.refEl("roleUrl"))));
		return m;
	}

	/* ---------------------------------------------------------------- start and version */

	private static Object appVersion(Req r) {
		JsonObject v = r.db.ref("appVersion");
		String latest = str(v.get("version_num"));
		String mine = String.valueOf(r.head().getOrDefault("version", "")).replaceAll("^[^0-9]*", "");
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("version_num", latest);
		info.put("version_content", str(v.get("version_content")));
		info.put("version_url", r.db.url(str(v.get("version_url"))));
		info.put("version_time_str", str(v.get("version_time_str")));
		Map<String, Object> m = new LinkedHashMap<>();
		// "3" = up to date; "1" = a newer version is offered.
		m.put("status", compareVersions(mine, latest) < 0 ? "1" : "3");
		m.put("ver_info", info);
		return m;
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
			if (p != q) return Integer.compare(p, q);
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.replaceAll("[^0-9]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/* ---------------------------------------------------------------- SMS and login */

	/** The phone number arrives DES/CBC/PKCS5 encrypted, hex, with key and IV the last 8 chars of req_id. */
	static String decryptMobile(String hex, String reqId) throws ApiError {
		if (hex == null || hex.isEmpty()) throw new ApiError("0", "手机号不能为空");
		if (reqId == null || reqId.length() < 8) throw new ApiError("0", "请求标识无效");
		try {
			byte[] key = reqId.substring(reqId.length() - 8).getBytes(StandardCharsets.UTF_8);
			Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)), new IvParameterSpec(key));
			byte[] raw = new byte[hex.length() / 2];
			for (int i = 0; i < raw.length; i++) raw[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			return new String(c.doFinal(raw), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new ApiError("0", "手机号解密失败");
		}
	}

	static void checkMobile(String mobile) throws ApiError {
		if (mobile == null || mobile.isEmpty()) throw new ApiError("0", "手机号不能为空");
		if (!mobile.matches("1\\d{10}")) throw new ApiError("0", "手机号格式不正确");
	}

	private static Object smsCode(Req r) throws ApiError {
		String mobile = decryptMobile(r.str("oper_mobile"), Req.render(r.head().get("req_id")));
		checkMobile(mobile);
		String type = r.str("sms_type", "1");
		// The app asks for codes with an empty token; a pay-password code (type 4) needs a registered
		// number, and verifySmsCode checks that it is the logged-in user's.
		if ("4".equals(type) && r.db.userByMobile(mobile) == null) throw new ApiError("0", "该手机号未注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		SocialStore.of(r.db).smsCodes.put(mobile, code);
		System.out.println("[stand-in SMS] " + mobile + " code " + code + " (type " + type + ")");
		return one("sms_code", code);
	}

	/** Checks and uses up the code issued for the mobile. */
	static void useCode(Req r, String mobile, String code) throws ApiError {
		if (code == null || code.isEmpty()) throw new ApiError("0", "验证码不能为空");
		Map<String, String> codes = SocialStore.of(r.db).smsCodes;
		String issued = codes.get(mobile);
		if (issued == null) throw new ApiError("0", "请先获取验证码");
		if (!issued.equals(code)) throw new ApiError("0", "验证码错误");
		codes.remove(mobile);
	}

	static Map<String, Object> loginResponse(Db db, Db.User u, boolean isNew) {
		String token = db.login(u);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("operId", u.id);
		m.put("accessToken", token);
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 30);
		m.put("endTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
		m.put("lastLoginTime", nz((String) u.extra.get("lastLoginTime")));
		u.extra.put("lastLoginTime", Db.now());
		m.put("operMobile", nz(u.mobile));
		m.put("isMobile", u.mobile == null || u.mobile.isEmpty() ? "0" : "1");
		m.put("isFill", filled(u) ? "1" : "0");
		m.put("tenSige", userSig(u.id));
		// "1": the role was just granted, so the app shows its banner once.
		m.put("type", isNew ? "1" : "0");
		return m;
	}

	/** The IM login signature of a user: a digest of its id, checked by nothing but stable. */
	static String userSig(String id) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(("im:" + id).getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			return id;
		}
	}

	private static Db.User create(Req r, String mobile) {
		Db.User u = r.db.newUser(mobile);
		u.userBirthday = "";
		SocialStore.of(r.db).notice(u.id, "欢迎加入！您获得了“" + roleField(r.db, u.userRoles, "name") + "”属性");
		return u;
	}

	private static Object regist(Req r) throws ApiError {
		String mobile = r.str("oper_mobile");
		checkMobile(mobile);
		useCode(r, mobile, r.str("sms_code"));
		Db.User u = r.db.userByMobile(mobile);
		boolean isNew = u == null;
		if (isNew) u = create(r, mobile);
		return loginResponse(r.db, u, isNew);
	}

	private static Object openLogin(Req r) throws ApiError {
		String type = r.str("openType"), openId = r.str("openId");
		if (type == null || openId == null || openId.isEmpty()) throw new ApiError("0", "授权信息不完整");
		if (!type.matches("[345]")) throw new ApiError("0", "不支持的登录方式");
		SocialStore s = SocialStore.of(r.db);
		String key = type + "|" + openId;
		Db.User u = s.openLogins.containsKey(key) ? r.db.users.get(s.openLogins.get(key)) : null;
		boolean isNew = u == null || u.deleted;
		if (isNew) {
			u = create(r, "");
			u.userName = r.str("nickName", u.userName);
			u.userSex = "2".equals(r.str("userSex")) ? "2" : "1";
			u.icoImg = r.str("icoImg", "");
			s.openLogins.put(key, u.id);
			imProfile(r.db, u);
		}
		return loginResponse(r.db, u, isNew);
	}

	private static Object loginOut(Req r) throws ApiError {
		r.requireUser();
		r.db.tokens.remove(r.token());
		return null;
	}

	private static Object del(Req r) throws ApiError {
		Db.User u = r.requireUser();
		u.deleted = true;
		r.db.tokens.values().removeIf(u.id::equals);
		return null;
	}

	/* ---------------------------------------------------------------- profile */

	private static Object operInfo(Req r) throws ApiError {
		Db.User viewer = r.user();
		String id = r.str("userId");
		if (id == null || id.isEmpty()) id = r.requireUser().id;
		return one("user", userInfo(r.db, user(r.db, id), viewer));
	}

	private static Object bindMobile(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String mobile = r.str("userMobile");
		checkMobile(mobile);
		Db.User other = r.db.userByMobile(mobile);
		if (other != null && other != u) throw new ApiError("0", "该手机号已绑定其他账号");
		useCode(r, mobile, r.str("sms_code"));
		u.mobile = mobile;
		return null;
	}

	static String birthday(String s) throws ApiError {
		if (s == null || s.isEmpty()) throw new ApiError("0", "请选择生日");
		try {
			SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d");
			in.setLenient(false);
			Date d = in.parse(s);
			if (d.after(new Date())) throw new ApiError("0", "生日不能晚于今天");
			return new SimpleDateFormat("yyyy-MM-dd").format(d);
		} catch (java.text.ParseException e) {
			throw new ApiError("0", "生日格式不正确");
		}
	}

	private static Object setUserDetails(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String name = r.str("userName", "").trim();
		if (name.isEmpty()) throw new ApiError("0", "请输入昵称");
		String sex = r.str("userSex", "1");
		if (!sex.equals("1") && !sex.equals("2")) throw new ApiError("0", "性别不正确");
		u.userBirthday = birthday(r.str("userBirthday"));
		u.userName = name;
		u.userSex = sex;
		imProfile(r.db, u);
		return null;
	}

	private static Object updateUser(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String name = r.str("userName", "").trim();
		if (name.isEmpty()) throw new ApiError("0", "名称不能为空");
		if (r.has("userBirthday")) u.userBirthday = birthday(r.str("userBirthday"));
		u.userName = name;
		u.extra.put("userSign", r.str("userSign", ""));
		imProfile(r.db, u);
		return null;
	}

	private static Object setHead(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String key = r.str("photoImg");
		if (key == null || key.isEmpty()) throw new ApiError("0", "请上传头像");
		u.icoImg = key;
		imProfile(r.db, u);
		return one("icoImg", img(r.db, key));
	}

	/* ---------------------------------------------------------------- security */

	private static Object verifySmsCode(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String mobile = r.str("oper_mobile");
		checkMobile(mobile);
		if (!mobile.equals(u.mobile)) throw new ApiError("0", "手机号与当前账号不一致");
		useCode(r, mobile, r.str("sms_code"));
		u.extra.put("pwdVerifiedAt", System.currentTimeMillis());
		return null;
	}

	static boolean idCardValid(String id) {
		return id != null && id.matches("\\d{17}[\\dXx]");
	}

	private static Object verifyIdCard(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String id = r.str("id_card", "").trim();
		if (id.isEmpty()) throw new ApiError("0", "身份证号不能为空");
		if (u.idCard == null || u.idCard.isEmpty()) throw new ApiError("0", "请先完成实名认证");
		if (!u.idCard.equalsIgnoreCase(id)) throw new ApiError("0", "身份证号与实名信息不一致");
		return null;
	}

	/** Stand-in for the certification service: a well-formed name and ID number pass. */
	private static Object realName(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String name = r.str("account_name", "").trim(), id = r.str("id_card", "").trim();
		if (name.isEmpty()) throw new ApiError("0", "姓名不能为空");
		if (id.isEmpty()) throw new ApiError("0", "身份证号不能为空");
		if (!idCardValid(id)) throw new ApiError("0", "身份证号格式不正确");
		for (Db.User o : r.db.users.values())
			if (o != u && !o.deleted && id.equalsIgnoreCase(o.idCard)) throw new ApiError("0", "该身份证已被其他账号认证");
		u.realName = name;
		u.idCard = id.toUpperCase();
		SocialStore.of(r.db).notice(u.id, "您已完成实名认证");
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("certifyUrl", r.db.htmlPage(r.db.url("/files/certify_" + u.id + ".html"), "实名认证", name + " 已通过实名认证"));
		m.put("code", 1);
		return m;
	}

	/** Set a first pay password, or (update) change it within 10 minutes of an SMS check. */
	private static Object payPwd(Req r, boolean update) throws ApiError {
		Db.User u = r.requireUser();
		String pwd = r.str("payPwd", "");
		if (pwd.isEmpty()) throw new ApiError("0", "支付密码不能为空");
		boolean has = u.payPwd != null && !u.payPwd.isEmpty();
		if (!update) {
			if (has) throw new ApiError("0", "已设置支付密码");
		} else {
			Object at = u.extra.get("pwdVerifiedAt");
			if (!(at instanceof Long) || System.currentTimeMillis() - (Long) at > 10 * 60000L)
				throw new ApiError("0", "请先验证手机号");
			u.extra.remove("pwdVerifiedAt");
		}
		u.payPwd = pwd;
		return null;
	}

	/* ---------------------------------------------------------------- settings and feedback */

	private static Object feedBack(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String content = r.str("fbContent", "").trim();
		if (content.isEmpty()) throw new ApiError("0", "内容不能为空");
		Map<String, Object> fb = new LinkedHashMap<>();
		fb.put("userId", u.id);
		fb.put("fbContent", content);
		fb.put("userMobile", r.str("userMobile", ""));
		List<String> imgs = new ArrayList<>();
		for (String k : r.jsonList("imgList")) imgs.add(img(r.db, k));
		fb.put("imgList", imgs);
		fb.put("createDate", Db.now());
		SocialStore s = SocialStore.of(r.db);
		s.feedbacks.add(fb);
		s.notice(u.id, "感谢您的反馈，我们会尽快处理");
		return null;
	}

	static final String[] NOTICE_KEYS = {"actionZan", "actionComment", "actionZhuan", "actionFoucs", "privateLetter", "goodMsg", "actionUser"};

	static Map<String, String> noticeSet(Db db, String userId) {
		Map<String, Map<String, String>> all = SocialStore.of(db).noticeSet;
		Map<String, String> m = all.get(userId);
		if (m == null) {
			m = new LinkedHashMap<>();
			for (String k : NOTICE_KEYS) m.put(k, "1");
			all.put(userId, m);
		}
		return m;
	}

	private static Object noticeSetList(Req r) throws ApiError {
		Db.User u = r.requireUser();
		Map<String, Object> set = new LinkedHashMap<>(noticeSet(r.db, u.id));
		set.put("userId", u.id);
		return one("noticeSet", set);
	}

	private static Object saveSetting(Req r) throws ApiError {
		Db.User u = r.requireUser();
		int type = r.integer("type", 0);
		String st = r.str("isStatus");
		if (type < 1 || type > NOTICE_KEYS.length) throw new ApiError("0", "设置项不存在");
		if (!"0".equals(st) && !"1".equals(st)) throw new ApiError("0", "状态不正确");
		noticeSet(r.db, u.id).put(NOTICE_KEYS[type - 1], st);
		return null;
	}

	/* ---------------------------------------------------------------- roles */

	private static Object[] protection(Db db, String userId) {
		Object[] p = SocialStore.of(db).protections.get(userId);
		return p != null && (Long) p[1] > System.currentTimeMillis() ? p : null;
	}

	private static Object queryMyRoles(Req r) throws ApiError {
		Db.User u = user(r.db, r.str("userId", r.user() == null ? null : r.user().id));
		Map<String, Object> m = brief(r.db, u);
		m.put("age", age(u));
		m.put("userRoles", u.userRoles);
		m.put("userAdd", nz((String) u.extra.get("userAdd")));
		m.put("userBirthday", nz(u.userBirthday));
		m.put("roleContent", roleField(r.db, u.userRoles, "content"));
		Object[] p = protection(r.db, u.id);
		m.put("isProect", p == null ? "0" : "1");
		if (p != null) {
			Db.User by = r.db.users.get((String) p[0]);
			m.put("icoImg", by == null ? "" : img(r.db, by.icoImg));
			m.put("endTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((Long) p[1])));
		} else {
			m.put("endTimeStr", "");
		}
		return one("user", m);
	}

	/** Role 1 (金) may shield a user's role from replacement for 24 hours. */
	private static Object protectRole(Req r) throws ApiError {
		Db.User me = r.requireUser();
		Db.User target = user(r.db, r.str("userId", me.id));
		if (me.userRoles != 1) throw new ApiError("0", "当前属性不能使用保护");
		if (protection(r.db, target.id) != null) throw new ApiError("0", "该用户已在保护中");
		SocialStore.of(r.db).protections.put(target.id, new Object[]{me.id, System.currentTimeMillis() + 24 * 3600000L});
		if (target != me) SocialStore.of(r.db).notice(target.id, me.userName + "为您开启了属性保护");
		return null;
	}

	/** Role 2 (木) may replace a user's role once a day, unless that role is protected. */
	private static Object replaceRole(Req r) throws ApiError {
		Db.User me = r.requireUser();
		Db.User target = user(r.db, r.str("userId", me.id));
		if (me.userRoles != 2) throw new ApiError("0", "当前属性不能使用替换");
		if (protection(r.db, target.id) != null) throw new ApiError("0", "对方属性正在保护中");
		SocialStore s = SocialStore.of(r.db);
		String today = Db.now().substring(0, 10);
		if (today.equals(s.replaced.get(me.id))) throw new ApiError("0", "今天已使用过属性替换");
		int old = target.userRoles;
		int next = 1 + RANDOM.nextInt(4);
		if (next >= old) next++;
		target.userRoles = next;
		s.replaced.put(me.id, today);
		s.notice(target.id, "您的属性从“" + roleField(r.db, old, "name") + "”替换成了“" + roleField(r.db, next, "name") + "”");
		return one("userRoles", next);
	}
}
