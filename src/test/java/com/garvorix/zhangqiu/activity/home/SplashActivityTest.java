package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends AppTest {

	/** The start page image from the server becomes the background; after 3 s MainActivity follows. */
	@Test
	public void splashImageThenMain() {
		SplashActivity splash = start(SplashActivity.class);
		until("start page image", () -> splash.findViewById(R.id.splash_iv).getBackground() instanceof BitmapDrawable);
		assertNull(nextStarted(splash));
		assertFalse(splash.isFinishing());
		idle(3000);
		Intent next = nextStarted(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** Without an answer from the server the splash still goes on to MainActivity after 3 s. */
	@Test
	public void serverDown_stillGoesOn() {
		server.stop();
		SplashActivity splash = start(SplashActivity.class);
		idle(3100);
		assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
		assertFalse(splash.findViewById(R.id.splash_iv).getBackground() instanceof BitmapDrawable);
	}
}
