/*
 * Tests the gold screens against data seeded straight into WalletStore. MyGoldActivity checks the
 * user in for today and shows the gold total and its links. GetGoldRecordActivity draws the
 * check-in days of a chosen month on a calendar. ExchangeGoldActivity lists gold exchanges by
 * month, with paging and an empty view. Months are picked through a wheel dialog that pickMonth
 * drives, and check-in marks are counted from a real rendering of the calendar, so the class runs
 * with native graphics.
 */
package com.garvorix.zhangqiu.activity.home.person.gold;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.WebViewActivity;
import com.garvorix.zhangqiu.utils.Constants;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import stubserver.Db;
import stubserver.WalletStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoldTest extends AppTest {

	/**
	 * Computed once when the class loads: year, 年, two-digit month, 月, which is how both month
	 * headers show the current month.
	 */
	private static final String THIS_MONTH = new SimpleDateFormat("yyyy年MM月").format(new Date());

	/** Picks year and month on the open month picker's wheels and confirms. */
	private static void pickMonth(int year, int month) {
		// Takes the last dialog shown, which must be the month picker the preceding click opened.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		List<WheelView> wheels = new ArrayList<>();
		// Collects only visible wheels in tree order, so the year wheel is at index 0 and the
		// month wheel at index 1.
		collect(d.getWindow().getDecorView(), wheels);
		// Wheel items count from year 1900 and month 1, so 2023 is item 123 and March is item 2.
		wheels.get(0).setCurrentItem(year - 1900);
		wheels.get(1).setCurrentItem(month - 1);
		d.findViewById(R.id.tv_finish).performClick();
	}

	private static void collect(View v, List<WheelView> out) {
		if (v instanceof WheelView && v.getVisibility() == View.VISIBLE) out.add((WheelView) v);
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
	}

	/** Pixels of the calendar drawn in the check-in mark colour. */
	private static int marked(Activity a) {
		View cal = a.findViewById(R.id.calendarView);
		// The calendar must already be laid out; a zero width or height makes createBitmap throw.
		Bitmap b = Bitmap.createBitmap(cal.getWidth(), cal.getHeight(), Bitmap.Config.ARGB_8888);
		cal.draw(new Canvas(b));
		int n = 0;
		// Counts only pixels that exactly match the mark colour. The tests compare the count with
		// zero only.
		for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) if (b.getPixel(x, y) == 0xFFFEB72B) n++;
		return n;
	}

	/** My gold checks me in for today, which earns the day's check-in gold once, and leads to the gold shop and both records. */
	@Test
	public void myGold() {
		Db.User u = login("13800000271");
		u.gold = 120;
		// The reward is read from the stub's reference data, so the test follows whatever value is
		// configured.
		int earned = db.refEl("signGold").getAsInt();
		MyGoldActivity a = start(MyGoldActivity.class);
		// Opening the screen checks the user in, so the total is 120 plus one reward.
		until("the gold", () -> text(a, R.id.tv_count).equals(String.valueOf(120 + earned)));
		assertTrue(WalletStore.of(db).signDays.get(u.id).contains(WalletStore.day()));
		// A second open on the same day must not pay the reward again; the total stays 120 +
		// earned.
		MyGoldActivity again = start(MyGoldActivity.class);
		until("the same gold", () -> text(again, R.id.tv_count).equals(String.valueOf(120 + earned)));
		click(a, R.id.tv_get_gold);
		Intent web = nextStarted(a);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		// The url's path after the server base is the key into db.files. The page must show the
		// current gold and name the exchange endpoint.
		String page = new String(db.files.get(web.getStringExtra("url").substring(server.baseUrl().length())));
		assertTrue(page, page.contains("我的金币 " + (120 + earned)) && page.contains("/ticket/exchange.json"));
		click(a, R.id.ll_record);
		assertEquals(GetGoldRecordActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		click(a, R.id.ll_dh);
		assertEquals(ExchangeGoldActivity.class.getName(), nextStarted(a).getComponent().getClassName());
	}

	/** Without the server, the gold screens say so. */
	@Test
	public void unreachableServer() {
		login("13800000272");
		Constants.SERVER = "http://127.0.0.1:1";
		start(MyGoldActivity.class);
		until("the error", () -> "请求失败，请检查网络".equals(toast()));
	}

	/** The check-in calendar marks the days of the month picked; a month with none has no marks. */
	@Test
	public void signDaysByMonth() {
		Db.User u = login("13800000281");
		// Both seeded days fall in March 2023. The first count expects the current month to have
		// no marks.
		WalletStore.of(db).signDays.put(u.id, new TreeSet<>(java.util.Arrays.asList("2023-03-08", "2023-03-09")));
		GetGoldRecordActivity a = start(GetGoldRecordActivity.class);
		assertEquals(THIS_MONTH, text(a, R.id.tv_date));
		// Gives the calendar time to lay out and draw before its pixels are counted.
		idle(500);
		assertEquals(0, marked(a));
		click(a, R.id.rl_tool);
		pickMonth(2023, 3);
		assertEquals("2023年03月", text(a, R.id.tv_date));
		until("the marks", () -> marked(a) > 0);
	}

	/**
	 * Builds the record without storing it; the caller adds it to the store.
	 */
	private static WalletStore.Exchange exchange(Db.User u, String name, String date) {
		WalletStore.Exchange x = new WalletStore.Exchange();
		x.userId = u.id;
		x.tkImg = "/files/ticket_slot.png";
		x.tkName = name;
		x.tkGoldDesc = "-100金币";
		x.createDate = date;
		return x;
	}

	private static void pullUp(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
	}

	/** This month's exchanges are listed; another month shows its own or the empty view; past the last page there is no more. */
	@Test
	public void exchangeRecordsByMonth() {
		Db.User u = login("13800000291");
		WalletStore.of(db).exchanges.add(exchange(u, "摊位2小时券", Db.now()));
		// One record is dated now and one in March 2023, so each of those months lists exactly
		// one.
		WalletStore.of(db).exchanges.add(exchange(u, "商品位7天券", "2023-03-08 10:00:00"));
		ExchangeGoldActivity a = start(ExchangeGoldActivity.class);
		assertEquals(THIS_MONTH, text(a, R.id.tv_switch_date));
		RecyclerView rv = a.findViewById(R.id.rv_record);
		until("the records", () -> ((BaseQuickAdapter<?>) rv.getAdapter()).getData().size() == 1);
		idle(100);
		View row = rv.findViewHolderForAdapterPosition(0).itemView;
		assertTrue(showsText(row, "摊位2小时券") && showsText(row, "-100金币"));
		// With the month's single record loaded, a pull reports that there is no more data.
		pullUp(a.findViewById(R.id.fresh_layout));
		until("the end", () -> "没有更多数据了".equals(toast()));

		click(a, R.id.tv_switch_date);
		pickMonth(2023, 3);
		until("March", () -> showsText(rv, "商品位7天券"));
		click(a, R.id.tv_switch_date);
		// April 2023 has no exchange, so the list is hidden and the empty image is shown.
		pickMonth(2023, 4);
		until("the empty view", () -> a.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, rv.getVisibility());
	}

	/**
	 * Searches v and everything under it, depth first, for a TextView whose text contains s.
	 */
	private static boolean showsText(View v, String s) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) return true;
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsText(((ViewGroup) v).getChildAt(i), s)) return true;
		return false;
	}
}
