package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Recruitment area state of one server (kept in Db.areas under "recruit"): job openings
 * (kind "4", /hrWork) and job-seeking ads (kind "5", /userApplyJob), with review status,
 * collections and reports.
 */
public final class RecruitStore {
	public final Map<String, Post> posts = new LinkedHashMap<>();
	public final List<String[]> reports = new ArrayList<>();

	public static final class Post {
		/** "4" opening, "5" seeker. */
		public String id, kind, userId, jobName, workExperience, educationExperience, salaryMoney;
		public String workPlace, jobStatus, jobContent, createDate;
		/** "0" under review, "1" published, "2" refused (refuseReason says why). */
		public String checkStatus, refuseReason;
		public boolean deleted;
		/** userIds that collected it. */
		public final Set<String> collectors = new LinkedHashSet<>();
	}

	public static RecruitStore of(Db db) {
		Object s = db.areas.get("recruit");
		if (s == null) {
			s = new RecruitStore();
			db.areas.put("recruit", s);
		}
		return (RecruitStore) s;
	}

	public Post get(String id, String kind) {
		Post p = id == null ? null : posts.get(id);
		return p == null || p.deleted || !p.kind.equals(kind) ? null : p;
	}
}
