/*
 * Checks the screen where users manage their own posts. It has one RecuitMangeFragment page per
 * review state, found by the checkStatus its getType returns. A manage button switches into a
 * selection mode in which checked rows are deleted, and sel_iv switches the list from openings to
 * job-seeking ads. Deletions are checked through the deleted flag on the stored Post.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.fragment.RecuitMangeFragment;

import org.junit.Test;

import stubserver.Db;
import stubserver.RecruitStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecuitMangeActivityTest extends RecruitBase {

	/** The view of the tab page that asks for checkStatus. */
	private static View page(RecuitMangeActivity m, String checkStatus) {
		// page returns null when no fragment of that type is attached yet, and list() then throws.
		for (Fragment f : m.getSupportFragmentManager().getFragments()) {
			if (f instanceof RecuitMangeFragment && checkStatus.equals(((RecuitMangeFragment) f).getType())) return f.getView();
		}
		return null;
	}

	private static RecyclerView list(RecuitMangeActivity m, String checkStatus) {
		return page(m, checkStatus).findViewById(R.id.good_rv);
	}

	/** All my posts with their review state; the 未通过 tab; select and delete. */
	@Test
	public void l1_manageMyPosts() {
		Db.User me = login("13800000001");
		post(me, "4", "面点师");
		RecruitStore.Post refused = post(me, "4", "刷单员");
		// checkStatus "2" is the refused state, the one the 未通过 tab (index 2) shows.
		refused.checkStatus = "2";
		refused.refuseReason = "内容含有违规词";
		// Another user's post must not be counted, which the wait for exactly two rows checks.
		post(db.newUser("13900000002"), "4", "会计");
		RecuitMyActivity my = start(RecuitMyActivity.class);
		click(my, R.id.recuit_go_manger_cl);
		RecuitMangeActivity m = start(RecuitMangeActivity.class, started(my));

		RecyclerView all = list(m, "0");
		until("my posts", () -> all.getAdapter().getItemCount() == 2);
		// The refused post was added last and shows first, so the list is newest first. The title
		// joins job name and salary with '·'.
		assertEquals("刷单员·3-5k", cellText(all, 0, R.id.recuit_work_tv));
		assertEquals("未通过", cellText(all, 0, R.id.pub_stu_btn));
		assertEquals("未通过原因：内容含有违规词", cellText(all, 0, R.id.recuit_mange_nopass_tv));
		assertEquals("已发布", cellText(all, 1, R.id.pub_stu_btn));

		clickTab(m.findViewById(R.id.my_good_tab), 2);
		RecyclerView failed = list(m, "2");
		until("the refused tab", () -> failed.getAdapter().getItemCount() == 1);
		// The button enters selection mode and its label becomes 完成.
		click(m, R.id.recuit_manage_btn);
		assertEquals("完成", text(m, R.id.recuit_manage_btn));
		cell(failed, 0, R.id.recuit_item_sel_ib).performClick();
		click(m, R.id.recuit_btn);
		until("deleted", () -> refused.deleted);
		// page() is looked up again rather than reusing the old view.
		until("the empty view", () -> page(m, "2").findViewById(R.id.zan_zanwu_cl).isShown());
	}

	/** Deleting needs a selection; the toggle lists my job-seeking ads, whose rows open their detail or delete one. */
	@Test
	public void deleteNeedsSelectionAndSeekerAds() {
		Db.User me = login("13800000001");
		RecruitStore.Post opening = post(me, "4", "面点师");
		RecruitStore.Post ad = post(me, "5", "会计");
		RecuitMangeActivity m = start(RecuitMangeActivity.class);
		RecyclerView all = list(m, "0");
		until("my openings", () -> all.getAdapter().getItemCount() == 1);
		click(m, R.id.recuit_manage_btn);
		// Delete with nothing selected is refused locally with a toast.
		click(m, R.id.recuit_btn);
		assertEquals("删除内容不能为空", toast());

		// The ads appear in the same "0" list, so the wait also checks the row's title.
		click(m, R.id.sel_iv);
		until("my ads", () -> all.getAdapter().getItemCount() == 1 && cellText(all, 0, R.id.recuit_work_tv).equals("会计·3-5k"));
		// For ads, time_tv shows the job status rather than a time.
		assertEquals("在职", cellText(all, 0, R.id.time_tv));
		cell(all, 0, R.id.msg_con_cl).performClick();
		Intent dtl = nextStarted(m);
		assertEquals(MangeJobDtlActivity.class.getName(), dtl.getComponent().getClassName());
		assertEquals(Integer.parseInt(ad.id), dtl.getIntExtra("recuit_id", 0));

		// iv_del deletes this one row directly, without selection mode. The opening must stay.
		cell(all, 0, R.id.iv_del).performClick();
		until("the ad deleted", () -> ad.deleted);
		assertFalse(opening.deleted);
		until("the empty view", () -> page(m, "0").findViewById(R.id.zan_zanwu_cl).isShown());
	}
}
