/*
 * Tests the address list against the shop store in one pass: adding a default address, then
 * editing it, then deleting it. The list is checked after each step.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvorix.zhangqiu.R;

import org.junit.Test;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddrListActivityTest extends ShopTest {

	/** Add a default address, edit it, then delete it; the list follows each change. */
	@Test
	public void addEditDeleteAddress() {
		Db.User me = login("13800000001");
		AddrListActivity list = start(AddrListActivity.class);
		RecyclerView rv = list.findViewById(R.id.fan_rv);
		click(list, R.id.addr_tv);
		AddrAddActivity add = start(AddrAddActivity.class, nextStarted(list));
		type(add, R.id.name_et, "张三");
		type(add, R.id.phone_et, "13800000001");
		type(add, R.id.area_dtl_et, "章丘区明水街道1号");
		click(add, R.id.def_ib);
		click(add, R.id.save_tv);
		// The store is read only after the add screen finishes, so the save has reached the
		// server.
		until("the saved address", () -> add.isFinishing());
		// Exactly one address exists at this point, so the first value is the one just saved.
		ShopStore.Address a = shop().addresses.values().iterator().next();
		assertEquals(me.id, a.userId);
		assertEquals("章丘区明水街道1号", a.address);
		assertTrue(a.isDefault);
		until("the list row", () -> rv.getAdapter().getItemCount() == 1);

		clickIn(row(rv, 0), R.id.edit_tv);
		// The edit intent is kept because a second edit screen is later built from it for the
		// delete.
		Intent it = nextStarted(list);
		AddrAddActivity edit = start(AddrAddActivity.class, it);
		assertEquals("张三", text(edit, R.id.name_et));
		type(edit, R.id.name_et, "张三丰");
		click(edit, R.id.save_tv);
		until("the update", () -> "张三丰".equals(a.name));

		// A new screen is started from the same intent, since the earlier one has already saved
		// and may be closing.
		AddrAddActivity del = start(AddrAddActivity.class, it);
		click(del, R.id.del_tv);
		until("the delete", () -> shop().addresses.isEmpty());
		// The empty-state view must show once the last address is gone.
		until("the empty list", () -> list.findViewById(R.id.fan_zanwu_cl).isShown());
	}
}
