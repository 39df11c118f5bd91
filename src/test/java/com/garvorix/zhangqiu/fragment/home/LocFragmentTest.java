/*
 * Tests the location page under Home with a device fix set through the stub.location.lat and
 * stub.location.lng system properties, placed away from the user's home. The @Before grants
 * permissions, sets the fix and logs in, and the @After clears the properties. openLoc taps the
 * home fragment's first icon and returns the LocFragment child. The tests cover three cases: the
 * uploaded fix with its distance and share card, location turned off, and a stopped server.
 */
package com.garvorix.zhangqiu.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.SocialStore;

import static android.Manifest.permission.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocFragmentTest extends AppTest {

	private Db.User me;

	@Before
	public void userAway() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE,
				ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, CAMERA, REQUEST_INSTALL_PACKAGES);
		// 官庄街道, about 14 km from home (章丘).
		System.setProperty("stub.location.lat", "36.5920");
		System.setProperty("stub.location.lng", "117.4810");
		me = login("13800001301");
	}

	@After
	public void clearLocation() {
		// Clearing both keys keeps this fix from reaching other tests run in the same JVM.
		System.clearProperty("stub.location.lat");
		System.clearProperty("stub.location.lng");
	}

	/** Opens Home → 定位 as the user does. */
	private LocFragment openLoc(MainActivity main) {
		HomeFragment home = null;
		// If no HomeFragment is attached, home stays null and the next line throws a
		// NullPointerException.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) home = (HomeFragment) f;
		home.getView().findViewById(R.id.mIconText1).performClick();
		idle(100);
		for (Fragment f : home.getChildFragmentManager().getFragments()) if (f instanceof LocFragment) return (LocFragment) f;
		throw new AssertionError("no location page");
	}

	/** The live fix is uploaded, the distance from home is shown, and the card shares it. */
	@Test
	public void f2_distanceFromHomeAndShareCard() {
		MainActivity main = start(MainActivity.class);
		View loc = openLoc(main).getView();
		TextView dist = loc.findViewById(R.id.loc_dist_tv);
		// Waits for the distance text to appear before checking its full format.
		until("the distance", () -> dist.getText().toString().startsWith("距离章丘"));
		// The pattern accepts 13.x or 14.x KM, a band around the distance noted at the fix, rather
		// than one exact figure.
		assertTrue(dist.getText().toString(), dist.getText().toString().matches("距离章丘 1[34]\\.\\d+ KM"));
		assertEquals(View.GONE, loc.findViewById(R.id.loc_cl).getVisibility());
		// The out_iv background is checked by the resource it was created from, which must be
		// loc_out_bg.
		assertEquals(R.mipmap.loc_out_bg, shadowOf(loc.findViewById(R.id.out_iv).getBackground()).getCreatedFromResId());
		// Each stored location is an Object array of user id, latitude, longitude and time, as
		// MyFragmentTest also builds one. The last entry must be this user's, at latitude 36.592.
		Object[] last = SocialStore.of(db).locations.get(SocialStore.of(db).locations.size() - 1);
		assertEquals(me.id, last[0]);
		assertEquals(36.592, (Double) last[1], 1e-6);

		idle(500);
		loc.findViewById(R.id.loc_share_iv).performClick();
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		RecyclerView platforms = sheet.getContentView().findViewById(R.id.share_rv);
		// The sheet's list is measured and laid out by hand at 1000 by 400, so a view holder
		// exists at position 0 before its share_cl is clicked.
		platforms.measure(0, 0);
		platforms.layout(0, 0, 1000, 400);
		platforms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_cl).performClick();
		Intent chooser = nextStarted(main);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The share text must carry the 离家 distance and this user's location image path.
		assertTrue(text, text.contains("离家1") && text.contains("/files/share/location_" + me.id + ".png"));
	}

	/** With location off the dialog asks to turn it on and nothing is uploaded; same-town stays closed. */
	@Test
	public void locationOff_asksAndSendsNothing() {
		// Location is turned off on the shadow LocationManager before the activity starts.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class))
				.setLocationEnabled(false);
		MainActivity main = start(MainActivity.class);
		View loc = openLoc(main).getView();
		idle(500);
		PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(dialog.isShowing());
		assertEquals("当前未开启定位,无法获取相关信息", ((TextView) dialog.getContentView().findViewById(R.id.til_tv)).getText().toString());
		assertTrue(SocialStore.of(db).locations.isEmpty());
		assertEquals(View.VISIBLE, loc.findViewById(R.id.loc_cl).getVisibility());
		// Tapping loc_found_ib must start no activity while location is off.
		loc.findViewById(R.id.loc_found_ib).performClick();
		assertNull(nextStarted(main));
	}

	/** With the server out of reach the loading cover goes away and the failed upload is told. */
	@Test
	public void uploadFailsWithoutServer() {
		MainActivity main = start(MainActivity.class);
		// The server is stopped after MainActivity starts and before the location page opens, so
		// the page's own upload finds it unreachable.
		server.stop();
		View loc = openLoc(main).getView();
		until("the failure", () -> "定位信息上传失败".equals(toast()));
		assertEquals(View.GONE, loc.findViewById(R.id.loc_cl).getVisibility());
	}
}
