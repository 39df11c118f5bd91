/*
 * Opens five screens in turn, each with the extras and action it needs to start listening for
 * location, then closes it and makes the shared location service report another address. Any
 * screen that still stores that address is recorded. Collecting names in heard and asserting once
 * at the end lists every such screen, not only the first.
 */
package com.garvorix.zhangqiu.service;

import android.app.Activity;
import android.content.Intent;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.dymic.DymicPublishImgActivity;
import com.garvorix.zhangqiu.activity.home.dymic.DymicPublishVideoActivity;
import com.garvorix.zhangqiu.activity.home.shop.ChuTGoodListActivity;
import com.garvorix.zhangqiu.activity.home.shop.ChuTSaleGoodListActivity;
import com.garvorix.zhangqiu.activity.recruit.RecuitJobPubActivity;
import com.linling.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;

/** The location service is shared by the whole app, so a screen that listens to it lets go when it closes. */
public class LocationListenersTest extends AppTest {

	private final List<String> heard = new ArrayList<>();

	private static String place() {
		// The stored address from the app's shared preferences, or empty if none was saved.
		return (String) SPUtils.get(RuntimeEnvironment.getApplication(), "linling_dist", "");
	}

	/** Opens the screen, lets it hear a fix, closes it, then moves: the closed screen must not store the new place. */
	private <T extends Activity> void closeThenMove(Class<T> cls, Intent extras, Consumer<T> listen) {
		// Copies the extras into a new Intent aimed at the class, then runs create, start and
		// resume.
		ActivityController<T> c = Robolectric.buildActivity(cls, new Intent(extras).setClass(RuntimeEnvironment.getApplication(), cls)).setup();
		listen.accept(c.get());
		idle(200);
		// The class name is the failure message, so a failed run names the screen that did not
		// store the first fix.
		assertEquals(cls.getSimpleName(), "山东省济南市", place());
		c.pause().stop().destroy();
		// The property is set only while the service restarts; clearing it in finally keeps 别处
		// from reaching later screens even if start throws.
		System.setProperty("stub.location.addr", "别处");
		try {
			BaseApplication.getContext().locationService.start();
			idle(100);
		} finally {
			System.clearProperty("stub.location.addr");
		}
		if ("别处".equals(place())) {
			heard.add(cls.getSimpleName());
		}
	}

	@Test
	public void closedScreensHearNoFix() {
		login("13800000001");
		// Each lambda is the action that makes that screen listen; the first screen needs none,
		// and RecuitJobPubActivity also needs reportType 4.
		closeThenMove(ChuTSaleGoodListActivity.class, new Intent(), a -> { });
		closeThenMove(ChuTGoodListActivity.class, new Intent(), ChuTGoodListActivity::doSomething);
		closeThenMove(RecuitJobPubActivity.class, new Intent().putExtra("reportType", 4), RecuitJobPubActivity::doSomething);
		closeThenMove(DymicPublishVideoActivity.class, new Intent(), a -> a.findViewById(R.id.publish_open_iv).performClick());
		closeThenMove(DymicPublishImgActivity.class, new Intent(), a -> a.findViewById(R.id.publish_open_iv).performClick());
		assertEquals(new ArrayList<String>(), heard);
	}
}
