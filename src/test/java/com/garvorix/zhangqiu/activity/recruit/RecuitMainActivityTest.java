/*
 * Drives the recruitment main screen and its publish form. It covers entry from the feed's tab and
 * browsing openings and seekers in two separate lists. It also covers recovery after a further
 * page failed, publishing by a verified user, the real-name gate and the form's required fields.
 * Tests share the seeded Db, the static Constants.SERVER and values in SPUtils, so each one sets
 * what it needs before starting an activity.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.person.RealActivity;
import com.garvorix.zhangqiu.fragment.HomeFragment;
import com.garvorix.zhangqiu.fragment.home.DymicFragment;
import com.garvorix.zhangqiu.utils.Constants;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.RecruitStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecuitMainActivityTest extends RecruitBase {

	/**
	 * Filling realName and idCard is what lets publishing go to the form instead of RealActivity,
	 * as the unverified test shows. The same user is returned so the call can wrap login().
	 */
	private static Db.User verified(Db.User u) {
		u.realName = "王敏";
		u.idCard = "370181199001010011";
		return u;
	}

	/** The feed's 招聘 tab opens recruitment and the feed stays on its tab. */
	@Test
	public void feedRecruitTabOpensRecruitment() {
		// The permissions are granted before MainActivity starts, so the screen starts with them
		// already held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
		MainActivity main = start(MainActivity.class);
		View tabs = null;
		// The tab strip lives in DymicFragment, a child of HomeFragment, so both fragment managers
		// are searched. If neither is found, tabs stays null and clickTab fails.
		for (Fragment home : main.getSupportFragmentManager().getFragments()) {
			if (!(home instanceof HomeFragment)) continue;
			for (Fragment f : home.getChildFragmentManager().getFragments()) {
				if (f instanceof DymicFragment) tabs = f.getView().findViewById(R.id.til_tab);
			}
		}
		// Tab index 5 is the 招聘 tab.
		clickTab(tabs, 5);
		assertEquals(RecuitMainActivity.class.getName(), started(main).getComponent().getClassName());
		// Child 0 of the tab layout is the strip holding the tab views. Tab 0 staying selected
		// shows that the click opened recruitment without moving the feed.
		ViewGroup strip = (ViewGroup) ((ViewGroup) tabs).getChildAt(0);
		assertTrue(strip.getChildAt(0).isSelected());
		assertFalse(strip.getChildAt(5).isSelected());
	}

	/** Openings show first; the toggle shows seekers; a row opens its detail with its id. */
	@Test
	public void browseOpeningsAndSeekers() {
		Db.User boss = db.newUser("13900000002");
		post(boss, "4", "面点师");
		RecruitStore.Post seeker = post(boss, "5", "会计");
		login("13800000001");
		RecuitMainActivity a = start(RecuitMainActivity.class);
		RecyclerView openings = a.findViewById(R.id.recuit_rv);
		until("openings", () -> openings.getAdapter().getItemCount() > 0);
		assertEquals("面点师", cellText(openings, 0, R.id.recuit_til_tv));

		click(a, R.id.sel_iv);
		RecyclerView seekers = a.findViewById(R.id.job_rv);
		// Seekers use job_rv, a separate list from recuit_rv, so the test waits for it to be both
		// shown and filled.
		until("seekers", () -> seekers.isShown() && seekers.getAdapter().getItemCount() > 0);
		assertFalse(openings.isShown());
		assertEquals("会计", cellText(seekers, 0, R.id.work_name_tv));
		cell(seekers, 0, R.id.msg_con_cl).performClick();
		Intent next = nextStarted(a);
		assertEquals(JobDtlActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Integer.parseInt(seeker.id), next.getIntExtra("recuit_id", 0));
	}

	/** A further page that fails on the network is not skipped: the list loads it after a reload. */
	@Test
	public void failedFurtherPageLoadsAfterReload() {
		Db.User boss = db.newUser("13900000002");
		// Twelve openings need a second page.
		for (int i = 0; i < 12; i++) post(boss, "4", "岗位" + i);
		login("13800000001");
		RecuitMainActivity a = start(RecuitMainActivity.class);
		RecyclerView openings = a.findViewById(R.id.recuit_rv);
		until("the first page", () -> openings.getAdapter().getItemCount() > 10);
		String up = Constants.SERVER;
		// Port 1 on localhost refuses connections, so the further-page request fails. The address
		// is restored right after, because Constants.SERVER is static and would break later
		// requests and tests.
		Constants.SERVER = "http://127.0.0.1:1";
		openings.scrollToPosition(10);
		idle(300);
		Constants.SERVER = up;
		// Toggling to seekers and back reloads the openings, after which the failed page must load
		// instead of being skipped.
		click(a, R.id.sel_iv);
		until("the seekers", () -> !openings.isShown());
		click(a, R.id.sel_iv);
		until("the openings again", () -> openings.isShown());
		openings.scrollToPosition(10);
		until("both pages", () -> ((BaseQuickAdapter) openings.getAdapter()).getData().size() == 12);
		// 岗位0 was posted first and sits at index 11, so the list is ordered newest first.
		assertEquals("岗位0", cellText(openings, 11, R.id.recuit_til_tv));
	}

	/** A verified user publishes an opening; the list behind shows it at once. */
	@Test
	public void publishOpening() {
		verified(login("13800000001"));
		// The district saved here is read into the form's place field and is stored as the post's
		// workPlace.
		SPUtils.put(RuntimeEnvironment.getApplication(), "linling_dist", "明水街道");
		RecuitMainActivity main = start(RecuitMainActivity.class);
		click(main, R.id.publish_it);
		RecuitJobPubActivity pub = start(RecuitJobPubActivity.class, started(main));
		assertEquals("明水街道", text(pub, R.id.recuit_place_val_tv));
		type(pub, R.id.recuit_work_et, "面点师");
		click(pub, R.id.recuit_salary_cl);
		PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((WheelView) picker.getContentView().findViewById(R.id.one_wheel)).setCurrentItem(3);
		// Wheel item 3 is the salary option shown as 5-7k.
		picker.getContentView().findViewById(R.id.popup_comit_btn).performClick();
		assertEquals("5-7k", text(pub, R.id.recuit_salary_val_tv));
		type(pub, R.id.exprise_bom_val_et, "做包子和馒头");
		click(pub, R.id.recuit_pub_ib);

		// The form finishes only after a successful save, so isFinishing marks the post as stored.
		until("the post saved", () -> pub.isFinishing());
		assertTrue(ShadowToast.showedToast("发布成功"));
		// The store held no posts before, so its first value is the one just published.
		RecruitStore.Post p = RecruitStore.of(db).posts.values().iterator().next();
		assertEquals("4", p.kind);
		assertEquals("5-7k", p.salaryMoney);
		assertEquals("明水街道", p.workPlace);
		RecyclerView list = main.findViewById(R.id.recuit_rv);
		// The list behind is waited on without any action from the user, which checks that it
		// refreshes by itself.
		until("the list refreshed", () -> list.getAdapter().getItemCount() == 1);
		assertEquals("面点师", cellText(list, 0, R.id.recuit_til_tv));
	}

	/** Publishing asks an unverified user for real-name verification first. */
	@Test
	public void unverifiedUserGoesToRealName() {
		login("13800000001");
		RecuitMainActivity main = start(RecuitMainActivity.class);
		click(main, R.id.publish_it);
		assertEquals(RealActivity.class.getName(), started(main).getComponent().getClassName());
	}

	/** Each mode refuses an empty text and sends nothing; the seeker mode posts a job-seeking ad. */
	@Test
	public void requiredTextAndSeekerMode() {
		verified(login("13800000001"));
		// reportType 4 starts the form in opening mode.
		RecuitJobPubActivity pub = start(RecuitJobPubActivity.class, new Intent().putExtra("reportType", 4));
		type(pub, R.id.recuit_work_et, "面点师");
		click(pub, R.id.recuit_pub_ib);
		assertEquals("职位描述不能为空", toast());

		// The toggle switches to seeker mode, which relabels the text field as 工作经历 and shows the
		// job fields.
		click(pub, R.id.sel_iv);
		assertEquals("工作经历", text(pub, R.id.exprise_bom_til_tv));
		assertTrue(pub.findViewById(R.id.job_lr).isShown());
		type(pub, R.id.job_work_et, "会计");
		click(pub, R.id.recuit_pub_ib);
		assertEquals("工作经历不能为空", toast());
		idle(300);
		// Neither refusal may reach the server.
		assertTrue(RecruitStore.of(db).posts.isEmpty());

		type(pub, R.id.exprise_bom_val_et, "三年出纳");
		click(pub, R.id.recuit_pub_ib);
		until("the ad saved", () -> pub.isFinishing());
		RecruitStore.Post p = RecruitStore.of(db).posts.values().iterator().next();
		assertEquals("5", p.kind);
		assertEquals("会计", p.jobName);
		// No status was picked, so the saved jobStatus is the form's default.
		assertEquals("离职-随时到岗", p.jobStatus);
	}
}
