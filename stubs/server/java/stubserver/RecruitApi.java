package stubserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

/** Recruitment: job openings ("4", /hrWork) and job-seeking ads ("5", /userApplyJob). */
public final class RecruitApi {
	private RecruitApi() {
	}

	public static void register(Map<String, Endpoint> routes) {
		routes.put("/hrWork/list.json", r -> list(r, "4"));
		routes.put("/userApplyJob/list.json", r -> list(r, "5"));
		routes.put("/hrWork/detail.json", r -> detail(r, "4"));
		routes.put("/userApplyJob/detail.json", r -> detail(r, "5"));
		routes.put("/hrWork/isBank.json", RecruitApi::isBank);
		routes.put("/hrWork/addHrWork.json", r -> add(r, "4"));
		routes.put("/userApplyJob/addUserApplyJob.json", r -> add(r, "5"));
		// My posts are this area's data, so their list and delete are answered here.
		routes.put("/hrWork/myList.json", r -> myList(r, "4"));
		routes.put("/userApplyJob/myList.json", r -> myList(r, "5"));
		routes.put("/hrWork/delHrWork.json", r -> delete(r, "4"));
		routes.put("/userApplyJob/delUserApplyJob.json", r -> delete(r, "5"));
		// Collections and reports of types 5/6 and 4/5 are recruitment posts; others go on to the feed's handler.
		Endpoint save = routes.get("/userCollect/saveCollect.json");
		routes.put("/userCollect/saveCollect.json", r -> recruitType(r.str("collectType")) != null ? collect(r, true) : pass(save, r));
		Endpoint del = routes.get("/userCollect/delCollect.json");
		routes.put("/userCollect/delCollect.json", r -> recruitType(r.str("collectType")) != null ? collect(r, false) : pass(del, r));
		Endpoint colls = routes.get("/userCollect/collectList.json");
		routes.put("/userCollect/collectList.json", r -> recruitType(r.str("collectType")) != null ? collectList(r) : pass(colls, r));
		Endpoint report = routes.get("/userReport/saveReport.json");
		routes.put("/userReport/saveReport.json", r -> "4".equals(r.str("reportType")) || "5".equals(r.str("reportType")) ? report(r) : pass(report, r));
	}

	private static Object pass(Endpoint inner, Req r) throws ApiError {
		if (inner == null) throw new ApiError("0", "未知接口 " + r.path);
		return inner.handle(r);
	}

	/** Collect type 5 is an opening ("4"), 6 a seeker ("5"). */
	private static String recruitType(String collectType) {
		if ("5".equals(collectType)) return "4";
		if ("6".equals(collectType)) return "5";
		return null;
	}

	private static Map<String, Object> row(Db db, RecruitStore.Post p) {
		Db.User u = db.users.get(p.userId);
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("id", p.id);
		m.put("userId", p.userId);
		if (u != null) {
			m.put("userName", u.userName);
			m.put("icoImg", AccountApi.img(db, u.icoImg));
			m.put("userSex", u.userSex);
			m.put("age", ShopApi.age(u));
		}
		m.put("jobName", p.jobName);
		m.put("salaryMoney", p.salaryMoney);
		m.put("workExperience", p.workExperience);
		m.put("educationExperience", p.educationExperience);
		if (p.workPlace != null) m.put("workPlace", p.workPlace);
		if (p.jobStatus != null) m.put("jobStatus", p.jobStatus);
		m.put("userAddress", p.workPlace != null ? p.workPlace : "");
		m.put("createDateStr", p.createDate);
		return m;
	}

	private static Object list(Req r, String kind) {
		String q = r.str("jobName", "").trim();
		List<Object> rows = new ArrayList<>();
		List<RecruitStore.Post> all = new ArrayList<>(RecruitStore.of(r.db).posts.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			RecruitStore.Post p = all.get(i);
			if (p.deleted || !p.kind.equals(kind) || !"1".equals(p.checkStatus)) continue;
			if (!q.isEmpty() && !p.jobName.contains(q)) continue;
			rows.add(row(r.db, p));
		}
		return Db.page(rows, r.page(), r.count());
	}

	private static Object detail(Req r, String kind) throws ApiError {
		RecruitStore.Post p = RecruitStore.of(r.db).get(r.str("id"), kind);
		if (p == null) throw new ApiError("0", "信息不存在或已删除");
		Db.User me = r.user();
		Map<String, Object> m = row(r.db, p);
		m.put("jobContent", p.jobContent);
		m.put("isCollect", me != null && p.collectors.contains(me.id) ? 1 : 0);
		Db.User u = r.db.users.get(p.userId);
		Object city = u == null ? null : u.extra.get("city");
		m.put("city", city == null ? "" : String.valueOf(city));
		return WalletApi.one("4".equals(kind) ? "hrWorkDetail" : "userApplyJobDetail", m);
	}

	/** "1" = the user has not passed real-name verification yet. */
	private static Object isBank(Req r) throws ApiError {
		Db.User u = r.requireUser();
		boolean real = u.realName != null && !u.realName.isEmpty() && u.idCard != null && !u.idCard.isEmpty();
		return WalletApi.one("bankStatus", real ? "0" : "1");
	}

	private static String need(Req r, String k, String msg) throws ApiError {
		String v = r.str(k, "").trim();
		if (v.isEmpty()) throw new ApiError("0", msg);
		return v;
	}

	private static Object add(Req r, String kind) throws ApiError {
		Db.User u = r.requireUser();
		if ("1".equals(((Map<?, ?>) isBank(r)).get("bankStatus"))) throw new ApiError("0", "请先完成实名认证");
		RecruitStore.Post p = new RecruitStore.Post();
		p.kind = kind;
		p.userId = u.id;
		p.jobName = need(r, "jobName", "职位名称不能为空");
		p.workExperience = r.str("workExperience", "");
		p.educationExperience = r.str("educationExperience", "");
		p.salaryMoney = r.str("salaryMoney", "");
		if ("4".equals(kind)) {
			p.workPlace = r.str("workPlace", "");
			p.jobContent = need(r, "jobContent", "职位描述不能为空");
		} else {
			p.jobStatus = r.str("jobStatus", "");
			p.jobContent = need(r, "jobContent", "工作经历不能为空");
		}
		review(r.db, p);
		p.id = r.db.nextId();
		p.createDate = Db.now();
		RecruitStore.of(r.db).posts.put(p.id, p);
		r.ok("1".equals(p.checkStatus) ? "发布成功" : "未通过审核：" + p.refuseReason);
		return WalletApi.one("id", p.id);
	}

	/** The review: a post naming a word from the reference list "bannedWords" is refused, others are published. */
	private static void review(Db db, RecruitStore.Post p) {
		p.checkStatus = "1";
		p.refuseReason = "";
		JsonElement words = db.refEl("bannedWords");
		if (words == null) return;
		String text = p.jobName + " " + p.jobContent + " " + (p.workPlace == null ? "" : p.workPlace);
		for (JsonElement w : words.getAsJsonArray()) {
			if (text.contains(w.getAsString())) {
				p.checkStatus = "2";
				p.refuseReason = "内容含有违规词“" + w.getAsString() + "”";
				return;
			}
		}
	}

	/** checkStatus "0" is the "all" tab; "1" published, "2" refused. */
	private static Object myList(Req r, String kind) throws ApiError {
		Db.User u = r.requireUser();
		String st = r.str("checkStatus", "0");
		List<Object> rows = new ArrayList<>();
		List<RecruitStore.Post> all = new ArrayList<>(RecruitStore.of(r.db).posts.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			RecruitStore.Post p = all.get(i);
			if (p.deleted || !p.kind.equals(kind) || !p.userId.equals(u.id)) continue;
			if (!"0".equals(st) && !st.equals(p.checkStatus)) continue;
			Map<String, Object> m = row(r.db, p);
			m.put("checkStatus", p.checkStatus);
			m.put("refuseReason", p.refuseReason);
			rows.add(m);
		}
		return Db.page(rows, r.page(), r.count());
	}

	private static Object delete(Req r, String kind) throws ApiError {
		Db.User u = r.requireUser();
		List<String> ids = r.jsonList("ids");
		if (ids.isEmpty()) throw new ApiError("0", "删除内容不能为空");
		RecruitStore s = RecruitStore.of(r.db);
		for (String id : ids) {
			RecruitStore.Post p = s.get(id, kind);
			if (p == null || !p.userId.equals(u.id)) throw new ApiError("0", "信息不存在或已删除");
		}
		for (String id : ids) s.posts.get(id).deleted = true;
		return null;
	}

	private static Object collect(Req r, boolean on) throws ApiError {
		Db.User u = r.requireUser();
		RecruitStore.Post p = RecruitStore.of(r.db).get(r.str("tbId"), recruitType(r.str("collectType")));
		if (p == null) throw new ApiError("0", "信息不存在或已删除");
		if (on) p.collectors.add(u.id);
		else p.collectors.remove(u.id);
		return null;
	}

	private static Object collectList(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String kind = recruitType(r.str("collectType"));
		List<Object> rows = new ArrayList<>();
		List<RecruitStore.Post> all = new ArrayList<>(RecruitStore.of(r.db).posts.values());
		for (int i = all.size() - 1; i >= 0; i--) {
			RecruitStore.Post p = all.get(i);
			if (!p.deleted && p.kind.equals(kind) && p.collectors.contains(u.id)) rows.add(row(r.db, p));
		}
		return Db.page(rows, r.page(), r.count());
	}

	/** A report of an opening (4) or a seeker (5) with its reason text. */
	private static Object report(Req r) throws ApiError {
		Db.User u = r.requireUser();
		String kind = r.str("reportType");
		RecruitStore s = RecruitStore.of(r.db);
		if (s.get(r.str("tbId"), kind) == null) throw new ApiError("0", "信息不存在或已删除");
		String reason = r.str("reportText", "").trim();
		if (reason.isEmpty()) throw new ApiError("0", "请填写举报原因");
		s.reports.add(new String[]{u.id, kind, r.str("tbId"), reason, Db.now()});
		return null;
	}
}
