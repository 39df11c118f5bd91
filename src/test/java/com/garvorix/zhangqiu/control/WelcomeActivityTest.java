/*
 * Checks that the welcome guide shows only on the first start. Skipping it opens SplashActivity
 * and finishes the screen, and a later start goes straight on.
 */
package com.garvorix.zhangqiu.control;

import android.content.Intent;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WelcomeActivityTest extends AppTest {

	/** The first start shows the guide until skipped; the next start goes straight on. */
	@Test
	public void guideShownOnceThenSkipped() {
		WelcomeActivity first = start(WelcomeActivity.class);
		// On the first start nothing is started until the guide is skipped.
		assertNull(nextStarted(first));
		assertTrue(first.findViewById(R.id.grude_vp).isShown());
		click(first, R.id.guide_ib);
		Intent next = nextStarted(first);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(first.isFinishing());

		// A fresh instance in the same test goes straight on, so the skip is remembered outside
		// the activity.
		WelcomeActivity second = start(WelcomeActivity.class);
		assertEquals(SplashActivity.class.getName(), nextStarted(second).getComponent().getClassName());
	}
}
