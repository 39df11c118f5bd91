/*
 * Tests ZhangDanActivity, a bill screen whose tabs are fragments, against WalletStore entries
 * written with credit and debit. userWithBills logs in and records a recharge and then a
 * withdrawal. The tests reach each tab's good_rv through page and rows, wait until the adapter's
 * data count matches, and read row texts through holder. They cover month filtering through the
 * WheelView popup, the recharge tab, an empty tab, and one entry opened in ZhangDanDtlActivity.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.fragment.shop.zhangdan.ChongzhiFragment;
import com.garvorix.zhangqiu.fragment.shop.zhangdan.DongFragment;
import com.garvorix.zhangqiu.fragment.shop.zhangdan.ZhangDanAllFragment;
import com.garvorix.zhangqiu.view.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiError;
import stubserver.Db;
import stubserver.WalletStore;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ZhangDanActivityTest extends AppTest {

	/** A recharge of 300 and a withdrawal of 50, written as the server writes them. */
	private Db.User userWithBills() throws ApiError {
		// The withdrawal is recorded after the recharge, so the newest-first list below shows it
		// as row 0.
		Db.User u = login("13800000051");
		WalletStore w = WalletStore.of(db);
		w.credit(db, u, 300, WalletStore.RECHARGE, "微信充值", null);
		w.debit(db, u, 50, WalletStore.WITHDRAW, "提现到支付宝", null);
		return u;
	}

	/**
	 * Returns the view of the first fragment of cls, which may still be null; throws when no
	 * fragment of cls is attached.
	 */
	private static View page(ZhangDanActivity a, Class<? extends Fragment> cls) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
		throw new AssertionError("no page " + cls.getSimpleName());
	}

	private static RecyclerView rows(ZhangDanActivity a, Class<? extends Fragment> cls) {
		return page(a, cls).findViewById(R.id.good_rv);
	}

	/** The tab strip's view of tab i, as the user taps it. */
	private static View tab(ZhangDanActivity a, int i) {
		// Child 0 of a TabLayout is its tab strip, whose children are the tab views, so
		// performClick on one acts as a user's tap.
		return ((ViewGroup) ((ViewGroup) a.findViewById(R.id.my_good_tab)).getChildAt(0)).getChildAt(i);
	}

	/** Row pos of the list, scrolled into view. */
	private View holder(RecyclerView rv, int pos) {
		// scrollToPosition takes effect at the next layout, so idling comes first; if the holder
		// is still absent, itemView throws a NullPointerException.
		rv.scrollToPosition(pos);
		idle(100);
		return rv.findViewHolderForAdapterPosition(pos).itemView;
	}

	private String row(RecyclerView rv, int pos, int id) {
		return ((TextView) holder(rv, pos).findViewById(id)).getText().toString();
	}

	private static int loaded(RecyclerView rv) {
		// Counts data items only; BaseQuickAdapter's item count also includes headers, footers and
		// the load-more view.
		return ((BaseQuickAdapter<?>) rv.getAdapter()).getData().size();
	}

	/** 全部 lists this month's entries, newest first, signed by direction; a picked month only its own; the 充值 tab only the recharge. */
	@Test
	public void billByType() throws ApiError {
		int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
		// credit returns the entry, whose date is then moved to March of last year, outside this
		// month's 全部 list; userWithBills runs inside this line, so login happens here.
		WalletStore.of(db).credit(db, userWithBills(), 80, WalletStore.RECHARGE, "去年充值", null).createDate = lastYear + "-03-10 12:00:00";
		ZhangDanActivity a = start(ZhangDanActivity.class);
		RecyclerView all = rows(a, ZhangDanAllFragment.class);
		// Two entries, this month's 300 and 50; last year's 80 is not loaded.
		until("the bill", () -> loaded(all) == 2);
		assertEquals("提现到支付宝", row(all, 0, R.id.name_tv));
		// The amounts carry two decimals and a sign for their direction.
		assertEquals("-50.00", row(all, 0, R.id.free_ship_tv));
		assertEquals("+300.00", row(all, 1, R.id.free_ship_tv));

		page(a, ZhangDanAllFragment.class).findViewById(R.id.time_tv).performClick();
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		WheelView year = picker.findViewById(R.id.wv_year);
		// The second-to-last year in the wheel, which the assert below expects to be lastYear;
		// month index 2 is zero-based and shows as 3月.
		year.setSeletion(year.size() - 2);
		((WheelView) picker.findViewById(R.id.wv_month)).setSeletion(2);
		picker.findViewById(R.id.fin_tv).performClick();
		until("last March's bill", () -> loaded(all) == 1);
		assertEquals("去年充值", row(all, 0, R.id.name_tv));
		assertEquals(lastYear + "年3月", ((TextView) page(a, ZhangDanAllFragment.class).findViewById(R.id.time_tv)).getText().toString());

		tab(a, 2).performClick();
		assertEquals("充值", ((TabLayout) a.findViewById(R.id.my_good_tab)).getTabAt(2).getText());
		RecyclerView recharge = rows(a, ChongzhiFragment.class);
		// Only 微信充值 appears here, not last year's recharge, so this tab does not take the month
		// picked on 全部.
		until("the recharge tab", () -> loaded(recharge) == 1);
		assertEquals("微信充值", row(recharge, 0, R.id.name_tv));
	}

	/** A tab with no entries shows the empty view instead of the list. */
	@Test
	public void emptyTabShowsNothingYet() throws ApiError {
		userWithBills();
		// The currItem extra of 5 is expected to open the DongFragment page, and neither bill
		// belongs there.
		ZhangDanActivity a = start(ZhangDanActivity.class, new Intent().putExtra("currItem", 5));
		View frozen = page(a, DongFragment.class);
		until("the frozen tab", () -> frozen.findViewById(R.id.good_rv).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, frozen.findViewById(R.id.zan_zanwu_cl).getVisibility());
	}

	/** A bill row opens its entry: who, how much, its detail lines and the bottom rows of a recharge. */
	@Test
	public void billEntry() throws ApiError {
		Db.User u = userWithBills();
		ZhangDanActivity a = start(ZhangDanActivity.class);
		RecyclerView all = rows(a, ZhangDanAllFragment.class);
		until("the bill", () -> loaded(all) == 2);
		// Row 1 is the 300 recharge, so the entry opens with moneyType RECHARGE.
		holder(all, 1).findViewById(R.id.good_item_cl).performClick();
		Intent open = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(ZhangDanDtlActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(WalletStore.RECHARGE, open.getStringExtra("moneyType"));

		ZhangDanDtlActivity d = start(ZhangDanDtlActivity.class, open);
		until("the entry", () -> text(d, R.id.money_tv).equals("+300.00"));
		assertEquals(u.userName, text(d, R.id.shop_name_tv));
		RecyclerView lines = d.findViewById(R.id.zd_dtl_rv);
		// bills.get(0) is taken as the recharge's record, the first one written, and each of its
		// rows is one detail line.
		assertEquals(WalletStore.of(db).bills.get(0).rows.size(), lines.getAdapter().getItemCount());
		StringBuilder shown = new StringBuilder();
		for (int id : new int[]{R.id.wljL_lr, R.id.Ly_lr, R.id.Ts_lr}) {
			ViewGroup bottom = d.findViewById(id);
			// Only visible bottom rows add their first child's text, so exactly one may show, and
			// it must read 往来记录.
			if (bottom.getVisibility() == View.VISIBLE) shown.append(((TextView) bottom.getChildAt(0)).getText());
		}
		assertEquals("往来记录", shown.toString());
	}
}
