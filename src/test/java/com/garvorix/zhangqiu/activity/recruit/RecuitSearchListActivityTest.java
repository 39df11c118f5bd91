/*
 * Checks keyword search in one mode, with reportType 4 for openings and 5 for seekers. A search
 * fills fan_rv and adds the keyword to that mode's history in SPUtils, using a separate key for
 * each mode. Further pages must reuse the keyword that was searched. The history keeps six
 * distinct keywords, newest first, and is cleared through a confirmation popup.
 */
package com.garvorix.zhangqiu.activity.recruit;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garvorix.zhangqiu.R;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecuitSearchListActivityTest extends RecruitBase {

	/**
	 * Typing alone does not search. Only the button does.
	 */
	private void search(RecuitSearchListActivity a, String key) {
		type(a, R.id.search_et, key);
		click(a, R.id.search_btn);
	}

	private static String history(String key) {
		// An absent history reads as "" because of the default.
		return (String) SPUtils.get(RuntimeEnvironment.getApplication(), key, "");
	}

	/** A keyword finds the matching openings only and is kept in the openings' history. */
	@Test
	public void searchOpenings() {
		Db.User boss = db.newUser("13900000002");
		post(boss, "4", "面点师");
		post(boss, "4", "会计");
		// A seeker post containing the keyword must not match an opening search.
		post(boss, "5", "面点学徒");
		login("13800000001");
		RecuitSearchListActivity a = start(RecuitSearchListActivity.class, new Intent().putExtra("reportType", 4));
		assertTrue(a.findViewById(R.id.no_search_tv).isShown());

		search(a, "面点");
		RecyclerView rv = a.findViewById(R.id.fan_rv);
		until("results", () -> rv.getAdapter().getItemCount() > 0);
		assertEquals(1, rv.getAdapter().getItemCount());
		assertEquals("面点师", cellText(rv, 0, R.id.recuit_til_tv));
		assertEquals("搜索“面点”", text(a, R.id.search_tip));
		assertTrue(history("linling_recuit_search_list").contains("面点"));
		// Searching openings must leave the seekers' history untouched.
		assertEquals("", history("linling_job_search_list"));
	}

	/** A further page is of the searched keyword, not of text typed into the box since. */
	@Test
	public void furtherPageKeepsSearchedKeyword() {
		Db.User boss = db.newUser("13900000002");
		// This gives 22 openings, 11 of which match 面点, so the results span two pages.
		for (int i = 0; i < 11; i++) {
			post(boss, "4", "面点师" + i);
			post(boss, "4", "会计" + i);
		}
		login("13800000001");
		RecuitSearchListActivity a = start(RecuitSearchListActivity.class, new Intent().putExtra("reportType", 4));
		search(a, "面点");
		RecyclerView rv = a.findViewById(R.id.fan_rv);
		until("the first page", () -> rv.getAdapter().getItemCount() > 10);
		// New text is typed but not searched, so the next page must still use 面点.
		type(a, R.id.search_et, "会计");
		rv.scrollToPosition(10);
		until("the second page", () -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() > 10);
		// Row 10 holds the oldest match, 面点师0, which proves the second page was of the searched
		// keyword.
		assertEquals("面点师0", cellText(rv, 10, R.id.recuit_til_tv));
	}

	/** No hit shows the empty view; the history keeps six distinct keywords, newest first, until cleared. */
	@Test
	public void emptyResultAndHistoryRules() {
		login("13800000001");
		RecuitSearchListActivity a = start(RecuitSearchListActivity.class, new Intent().putExtra("reportType", 5));
		// Eight searches give seven distinct keywords. k1, the oldest, is dropped, and the
		// repeated k3 moves to the front instead of being stored twice.
		for (String k : new String[]{"k1", "k2", "k3", "k4", "k5", "k6", "k7", "k3"}) search(a, k);
		until("the empty view", () -> a.findViewById(R.id.fan_zanwu_cl).isShown());
		String saved = history("linling_job_search_list");
		assertTrue(saved.indexOf("k7") < saved.indexOf("k2"));
		assertFalse(saved.contains("k1"));
		// Each saved keyword carries one "name" field, so six entries split into seven pieces.
		assertEquals(6, saved.split("name").length - 1);

		click(a, R.id.jilu_del_ib);
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("确认删除全部历史记录吗？", ((TextView) confirm.getContentView().findViewById(R.id.til_tv)).getText().toString());
		confirm.getContentView().findViewById(R.id.comit_ib).performClick();
		assertEquals("", history("linling_job_search_list"));
		assertTrue(a.findViewById(R.id.no_search_tv).isShown());
	}
}
