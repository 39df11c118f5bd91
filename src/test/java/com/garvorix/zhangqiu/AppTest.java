package com.garvorix.zhangqiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.linling.mylibrary.utils.SPUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.BackendServer;
import stubserver.Db;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in runs in-process for each test and the app is pointed
 * at it; screens are started by Intent and driven through their own views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** An IM callback for calls whose answer a test does not wait for. */
	protected static final com.tencent.imsdk.TIMCallBack NO_ANSWER = new com.tencent.imsdk.TIMCallBack() {
		public void onError(int code, String desc) {
		}

		public void onSuccess() {
		}
	};

	protected BackendServer server;
	protected Db db;
	private final List<ActivityController<?>> started = new ArrayList<>();

	/** Each test is a fresh start of the app: the static double-click guards start open. */
	@Before
	public void freshClickGuard() throws ReflectiveOperationException {
		for (Class<?> base : new Class<?>[]{BaseActivity.class, BaseFragment.class}) {
			Field last = base.getDeclaredField("mLastClickTime");
			last.setAccessible(true);
			last.setLong(null, 0);
		}
		// ButterKnife re-enables clicks from a post on the clicked view, which never runs once an
		// earlier test's screen is gone.
		Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
	}

	@Before
	public void startServer() {
		com.tencent.imsdk.TIMManager.getInstance().reset();
		server = BackendServer.start(0);
		db = server.db;
		Constants.SERVER = server.baseUrl();
		server.routeOssHere();
	}

	/** Ends the test's screens, as leaving the app would, so that none of them hears a later test's events. */
	@After
	public void stopServer() {
		for (ActivityController<?> controller : started) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException e) {
				// a screen that already finished itself or failed to start
			}
		}
		server.stop();
	}

	/** A registered user with a complete profile, logged in as LoginActivity leaves it. */
	protected Db.User login(String mobile) {
		Db.User u = db.newUser(mobile);
		u.userBirthday = "1990-01-01";
		String token = db.login(u);
		android.content.Context ctx = RuntimeEnvironment.getApplication();
		SPUtils.put(ctx, "accessToken", token);
		SPUtils.put(ctx, "operId", u.id);
		SPUtils.put(ctx, "operMobile", u.mobile);
		SPUtils.put(ctx, "linling_userId", u.id);
		SPUtils.put(ctx, "linling_userName", u.userName);
		SPUtils.put(ctx, "linling_userSex", u.userSex);
		SPUtils.put(ctx, "linling_userRoles", u.userRoles);
		SPUtils.put(ctx, "linling_userInfoData", post(token, "/user/operInfo.json",
				"{\"userId\":\"" + u.id + "\"}").getAsJsonObject("res_bd").get("user").toString());
		return u;
	}

	/** Calls the backend stand-in directly, as another user or device would. */
	protected JsonObject post(String token, String path, String body) {
		String req = "{\"req_hd\":{\"access_token\":\"" + token + "\"},\"req_bd\":" + body + "}";
		try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + path)
				.post(RequestBody.create(MediaType.parse("application/json"), req)).build()).execute()) {
			return JsonParser.parseString(r.body().string()).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	protected <T extends Activity> T start(Class<T> cls) {
		return start(cls, new Intent());
	}

	protected <T extends Activity> T start(Class<T> cls, Intent extras) {
		Intent intent = new Intent(extras).setClass(RuntimeEnvironment.getApplication(), cls);
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
		started.add(controller);
		T activity = controller.setup().get();
		idle(200);
		return activity;
	}

	/** Runs the main looper (and its clock) for about ms milliseconds, letting network answers in. */
	protected void idle(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			sleep(5);
		}
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	protected void until(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		settle();
		idle(100);
	}

	/** Lets the answers already asked for arrive: runs the main looper until no app request is queued or running. */
	private void settle() {
		long end = System.currentTimeMillis() + 5000;
		for (int quiet = 0; quiet < 2 && System.currentTimeMillis() < end; ) {
			sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			quiet = requests() == 0 ? quiet + 1 : 0;
		}
	}

	private static int requests() {
		try {
			Field f = HttpUtils.class.getDeclaredField("client");
			f.setAccessible(true);
			okhttp3.Dispatcher d = ((OkHttpClient) f.get(null)).dispatcher();
			return d.runningCallsCount() + d.queuedCallsCount();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("view to click is shown: " + a.getResources().getResourceEntryName(id), v != null);
		v.performClick();
		idle(100);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The view of a list's row at an adapter position, laying the list out first when needed; null if none. */
	protected static View listRow(android.support.v7.widget.RecyclerView list, int position) {
		android.support.v7.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
		if (h == null) {
			int w = list.getWidth() > 0 ? list.getWidth() : 1080;
			list.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
			list.layout(list.getLeft(), list.getTop(), list.getLeft() + w, list.getTop() + list.getMeasuredHeight());
			h = list.findViewHolderForAdapterPosition(position);
		}
		return h == null ? null : h.itemView;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The notifications showing on this device. */
	protected static List<android.app.Notification> notifications() {
		return shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** The title of the one notification showing, once it is there. */
	protected String pushed() {
		until("a push", () -> notifications().size() == 1);
		return notifications().get(0).extras.getString(android.app.Notification.EXTRA_TITLE);
	}

	protected static Intent nextStarted(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
