package com.garvorix.zhangqiu.activity.home.person;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;

import org.junit.Test;

import java.util.Map;

import stubserver.Db;
import stubserver.SocialStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReportActivityTest extends AppTest {

	/** P15: feedback text and phone reach the server, which thanks the user with a notice; the screen closes. */
	@Test
	public void p15_sendFeedback() {
		Db.User me = login("13800000091");
		ReportActivity report = start(ReportActivity.class);
		type(report, R.id.con_et, "地图打不开");
		assertEquals("5/200", text(report, R.id.con_limit_tv));
		type(report, R.id.phone_et, "13800000091");
		click(report, R.id.report_comm_btn);
		until("the answer", () -> "反馈成功".equals(toast()));
		assertTrue(report.isFinishing());
		Map<String, Object> fb = SocialStore.of(db).feedbacks.get(0);
		assertEquals("地图打不开", fb.get("fbContent"));
		assertEquals("13800000091", fb.get("userMobile"));
		assertEquals(me.id, fb.get("userId"));
	}

	/** Empty feedback is refused on the device and nothing is sent. */
	@Test
	public void emptyFeedbackRefused() {
		login("13800000092");
		ReportActivity report = start(ReportActivity.class);
		click(report, R.id.report_comm_btn);
		idle(300);
		assertEquals("请输入动态内容", toast());
		assertFalse(report.isFinishing());
		assertTrue(SocialStore.of(db).feedbacks.isEmpty());
	}
}
