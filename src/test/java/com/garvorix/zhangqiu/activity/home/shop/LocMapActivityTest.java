/*
 * Tests the location map screen: the place name and a single marker are shown, and choosing a map
 * app either launches navigation in that app or, when the app is not installed, shows a toast
 * naming it.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;

import com.amap.api.maps2d.MapView;
import com.garvorix.zhangqiu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LocMapActivityTest extends ShopTest {

	private LocMapActivity open() {
		// The extras are the coordinates and district name that the screen shows; the keys are
		// spelled as the activity reads them.
		return start(LocMapActivity.class, new Intent().putExtra("lat", 36.7130).putExtra("longit", 117.5410).putExtra("distict", "章丘区明水街道"));
	}

	/**
	 * Opens the app chooser and taps the given row: 0 for 高德地图 and 1 for 百度地图.
	 */
	private void pick(LocMapActivity a, int app) {
		click(a, R.id.loc_iv);
		clickIn(row((RecyclerView) inPopup(R.id.data_rv), app), R.id.share_cl);
	}

	/** The place is marked on the map; 高德地图 navigates there in the installed map app. */
	@Test
	public void locationOnMap() {
		LocMapActivity a = open();
		assertEquals("章丘区明水街道", text(a, R.id.dist_tv));
		MapView map = a.findViewById(R.id.map_v);
		assertEquals(1, map.getMap().getMapScreenMarkers().size());
		// Registers the 高德地图 package with the package manager so the screen treats it as
		// installed.
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
		pick(a, 0);
		Intent nav = nextStarted(a);
		assertEquals("com.autonavi.minimap", nav.getPackage());
		assertTrue(nav.getData().toString().startsWith("androidamap://route?"));
	}

	/** A map app that is not installed is named instead of opened. */
	@Test
	public void mapAppMissing() {
		LocMapActivity a = open();
		// No 百度地图 package is registered, so nothing is launched.
		pick(a, 1);
		assertEquals("请先安装百度地图", toast());
		assertNull(nextStarted(a));
	}
}
