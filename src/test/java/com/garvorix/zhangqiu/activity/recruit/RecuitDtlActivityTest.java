package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;

import stubserver.Db;
import stubserver.RecruitStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The detail of an opening (RecuitDtlActivity), of a seeker (JobDtlActivity) and the report of either. */
public class RecuitDtlActivityTest extends RecruitBase {

	private Db.User boss;

	private Intent of(RecruitStore.Post p) {
		return new Intent().putExtra("recuit_id", Integer.parseInt(p.id));
	}

	private RecruitStore.Post seed(String kind, String jobName) {
		boss = db.newUser("13900000002");
		boss.userName = "李老板";
		return post(boss, kind, jobName);
	}

	/** An opening's detail; collect and uncollect; chat with the poster; report it. */
	@Test
	public void openingDetailCollectChatReport() {
		RecruitStore.Post p = seed("4", "面点师");
		Db.User me = login("13800000001");
		RecuitDtlActivity a = start(RecuitDtlActivity.class, of(p));
		until("the detail", () -> text(a, R.id.recuit_til_tv).equals("面点师"));
		assertEquals("明水街道", text(a, R.id.city_tv));
		assertEquals("工作职责: \n负责面点师", text(a, R.id.desc_dtl_tv));

		click(a, R.id.coll_iv);
		until("collected", () -> p.collectors.contains(me.id));
		click(a, R.id.coll_iv);
		until("uncollected", () -> p.collectors.isEmpty());

		click(a, R.id.chat_iv);
		Intent chat = nextStarted(a);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(boss.id, ((ChatInfo) chat.getSerializableExtra("chat_info_vo")).getId());
		click(a, R.id.jubao_cl);
		Intent report = nextStarted(a);
		assertEquals(RecuitReportActivity.class.getName(), report.getComponent().getClassName());
		assertEquals(4, report.getIntExtra("reportType", 0));
		assertEquals(Integer.parseInt(p.id), report.getIntExtra("recuit_id", 0));
	}

	/** A seeker's detail shows the server's collected state, and a tap uncollects it; report is type 5. */
	@Test
	public void seekerDetailUncollectReport() {
		RecruitStore.Post p = seed("5", "会计");
		Db.User me = login("13800000001");
		p.collectors.add(me.id);
		JobDtlActivity a = start(JobDtlActivity.class, of(p));
		until("the detail", () -> text(a, R.id.job_name_tv).equals("会计"));
		assertEquals("李老板", text(a, R.id.recuit_til_tv));
		assertEquals("薪资3-5k", text(a, R.id.salary_tv));
		assertEquals("在职", text(a, R.id.name_tv));

		click(a, R.id.coll_iv);
		until("uncollected", () -> p.collectors.isEmpty());
		click(a, R.id.jubao_cl);
		assertEquals(5, nextStarted(a).getIntExtra("reportType", 0));
	}

	/** A post deleted meanwhile: the server's message is shown and collect does nothing. */
	@Test
	public void deletedPostShowsMessage() {
		RecruitStore.Post p = seed("4", "面点师");
		p.deleted = true;
		login("13800000001");
		RecuitDtlActivity a = start(RecuitDtlActivity.class, of(p));
		until("the message", () -> "信息不存在或已删除".equals(toast()));
		click(a, R.id.coll_iv);
		idle(300);
		assertTrue(p.collectors.isEmpty());
		assertEquals("", text(a, R.id.recuit_til_tv));
	}

	/** A listed reason is reported by its text, then the done page follows. */
	@Test
	public void reportWithListedReason() {
		RecruitStore.Post p = seed("4", "面点师");
		login("13800000001");
		RecuitReportActivity a = start(RecuitReportActivity.class, of(p).putExtra("reportType", 4));
		RecyclerView reasons = a.findViewById(R.id.report_rv);
		cell(reasons, 1, R.id.report_item_cl).performClick();
		click(a, R.id.comit_ib);
		Intent done = started(a);
		assertEquals(RecuitReportFinshActivity.class.getName(), done.getComponent().getClassName());
		String[] r = RecruitStore.of(db).reports.get(0);
		assertEquals("薪资不符", r[3]);
		assertEquals(p.id, r[2]);
		RecuitReportFinshActivity f = start(RecuitReportFinshActivity.class, done);
		click(f, R.id.comit_ib);
		assertEquals(RecuitMainActivity.class.getName(), nextStarted(f).getComponent().getClassName());
	}

	/** A report with no reason chosen is not sent with a reason the user did not pick. */
	@Test
	public void noReasonChosenSendsNothing() {
		RecruitStore.Post p = seed("4", "面点师");
		login("13800000001");
		RecuitReportActivity a = start(RecuitReportActivity.class, of(p).putExtra("reportType", 4));
		click(a, R.id.comit_ib);
		idle(300);
		assertNull(nextStarted(a));
		assertTrue(RecruitStore.of(db).reports.isEmpty());
	}

	/** The last reason asks for a text; an empty one is refused with the server's message. */
	@Test
	public void otherReasonNeedsText() {
		RecruitStore.Post p = seed("5", "会计");
		login("13800000001");
		RecuitReportActivity a = start(RecuitReportActivity.class, of(p).putExtra("reportType", 5));
		RecyclerView reasons = a.findViewById(R.id.report_rv);
		assertEquals(5, reasons.getAdapter().getItemCount());
		cell(reasons, 4, R.id.report_item_cl).performClick();
		assertTrue(a.findViewById(R.id.other_cl).isShown());
		click(a, R.id.comit_ib);
		until("the refusal", () -> "请填写举报原因".equals(toast()));
		assertNull(nextStarted(a));

		type(a, R.id.other_et, "电话打不通");
		click(a, R.id.comit_ib);
		started(a);
		assertEquals("电话打不通", RecruitStore.of(db).reports.get(0)[3]);
		assertEquals("5", RecruitStore.of(db).reports.get(0)[1]);
	}
}
