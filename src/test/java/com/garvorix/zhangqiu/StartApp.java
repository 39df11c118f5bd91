/*
 * A runnable entry point that executes the app end to end under Robolectric and records each
 * screen it reaches. main passes tap names through a system property, runs the single test with
 * JUnitCore, prints any failure traces and exits with 0 or 1. run() starts the stub server,
 * resolves the launcher activity and follows up to six screens. For each one it waits for the next
 * started Intent, optionally taps a named view, prints the text, renders a PNG and moves on. Only
 * an Intent that names a component leads to another screen.
 */
package com.garvorix.zhangqiu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvorix.zhangqiu.utils.Constants;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import stubserver.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more. It runs the backend stand-in on 127.0.0.1, points the
 * app at it, starts the manifest's launcher activity under Robolectric and lets the app go its own way,
 * printing the visible text of each screen it reaches and saving a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	/**
	 * The arguments name views (by id) that the user taps when a screen waits for them, e.g. the
	 * first-run guide's skip button.
	 */
	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The arguments are joined with commas here and split back at 910, because the test method
		// cannot receive main's arguments directly.
		System.setProperty("start.tap", String.join(",", args));
		Result result = JUnitCore.runClasses(StartApp.class);
		result.getFailures().forEach(f -> System.out.println(f.getTrace()));
		// The exit status reports overall success to the calling shell.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		BackendServer server = BackendServer.start(0);
		Constants.SERVER = server.baseUrl();
		server.routeOssHere();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
		// The first launcher match is used; no match makes get(0) throw and fails the run.
		Intent intent = new Intent(launch).setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
		File dir = new File("target/screens");
		dir.mkdirs();
		// The loop stops after six screens, or earlier once a screen starts nothing that can be
		// followed.
		for (int screen = 1; screen <= 6 && intent != null; screen++) {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
			Intent next = waitForNext(activity);
			if (next == null) {
				// Only the first name that resolves to a shown view is tapped, thanks to the
				// break; names that resolve to id 0 or to a hidden view are skipped.
				for (String name : System.getProperty("start.tap", "").split(",")) {
					int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
					View tap = id == 0 ? null : activity.findViewById(id);
					if (tap != null && tap.isShown()) {
						System.out.println("(the user taps " + name + ")");
						tap.performClick();
						next = waitForNext(activity);
						break;
					}
				}
			}
			View root = activity.getWindow().getDecorView();
			System.out.println("== screen " + screen + ": " + cls.getSimpleName());
			StringBuilder text = new StringBuilder();
			collectText(root, text);
			System.out.println(text);
			// 720×1280 px equals the configured 360×640 dp at xhdpi's factor of 2, so the PNG
			// matches the simulated screen.
			root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 720, 1280);
			Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bmp));
			File png = new File(dir, screen + "-" + cls.getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + png);
			// An Intent without a component cannot be built into an activity, so it ends the loop
			// just as no Intent does.
			intent = next != null && next.getComponent() != null ? next : null;
		}
		server.stop();
	}

	/**
	 * Each round advances the main looper's clock by 100 ms and sleeps 20 ms of real time so
	 * background threads can deliver their results. At most 50 rounds give a screen about 5 s of
	 * simulated time to start another activity.
	 */
	private static Intent waitForNext(Activity activity) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 50 && next == null; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	private static void collectText(View v, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with its whole subtree; the collected
		// texts are separated by " | ".
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) {
				out.append(t).append(" | ");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collectText(g.getChildAt(i), out);
			}
		}
	}
}
