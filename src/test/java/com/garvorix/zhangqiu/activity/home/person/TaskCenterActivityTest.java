package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TaskCenterActivityTest extends AppTest {

	private TaskCenterActivity open() {
		TaskCenterActivity a = start(TaskCenterActivity.class);
		until("the tasks", () -> loaded(a, R.id.task_rv) > 0 && loaded(a, R.id.active_rv) > 0);
		return a;
	}

	private static int loaded(TaskCenterActivity a, int list) {
		return ((BaseQuickAdapter<?>) ((RecyclerView) a.findViewById(list)).getAdapter()).getData().size();
	}

	/** Row pos of the list, scrolled into view. */
	private View row(TaskCenterActivity a, int list, int pos) {
		RecyclerView rv = a.findViewById(list);
		rv.scrollToPosition(pos);
		idle(100);
		// a layout pass binds the rows again after the list changed, as the next frame would
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
		rv.layout(0, 0, 1080, rv.getMeasuredHeight());
		return rv.findViewHolderForAdapterPosition(pos).itemView;
	}

	/** A done task is claimed for its cash, paid into the wallet; claimed, it folds behind the finished toggle. */
	@Test
	public void claimDoneTask() {
		Db.User u = login("13800000261");
		WalletStore.of(db).event(u.id, "post");
		TaskCenterActivity a = open();
		assertEquals(View.GONE, a.findViewById(R.id.task_finsh_cl).getVisibility());
		View post = row(a, R.id.task_rv, 1);
		assertEquals("发布一条动态", ((TextView) post.findViewById(R.id.til_tv)).getText().toString());
		assertEquals(View.VISIBLE, post.findViewById(R.id.msg_con_cl).getVisibility());
		post.findViewById(R.id.right_ib).performClick();
		until("the reward", () -> u.money == 10);
		until("the lists again", () -> a.findViewById(R.id.task_finsh_cl).getVisibility() == View.VISIBLE);
		assertEquals("领取成功", toast());
		assertEquals(View.GONE, row(a, R.id.task_rv, 1).findViewById(R.id.msg_con_cl).getVisibility());
		click(a, R.id.task_finsh_cl);
		assertEquals(View.VISIBLE, row(a, R.id.task_rv, 1).findViewById(R.id.msg_con_cl).getVisibility());
	}

	/** A task still to do leads where it is done: posts and comments to tab 1, stalls to tab 2; others nowhere. */
	@Test
	public void undoneTaskLeadsToItsPlace() {
		login("13800000262");
		TaskCenterActivity a = open();
		row(a, R.id.task_rv, 2).findViewById(R.id.right_ib).performClick();
		Intent comment = nextStarted(a);
		assertEquals(MainActivity.class.getName(), comment.getComponent().getClassName());
		assertEquals(1, comment.getIntExtra("nowPage", 0));
		assertTrue((comment.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		row(a, R.id.active_rv, 1).findViewById(R.id.right_ib).performClick();
		assertEquals(2, nextStarted(a).getIntExtra("nowPage", 0));
		row(a, R.id.task_rv, 0).findViewById(R.id.right_ib).performClick();
		assertNull(nextStarted(a));
	}

	/** 规则 shows the server's rules picture in a popup. */
	@Test
	public void rulesPopup() {
		login("13800000263");
		TaskCenterActivity a = open();
		click(a, R.id.finish_tv);
		until("the rules", () -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing();
		});
	}
}
