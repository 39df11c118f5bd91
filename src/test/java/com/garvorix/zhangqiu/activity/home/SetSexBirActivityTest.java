/*
 * Robolectric tests of the profile-completion screen: name, sex, a birthday from wheels, and an
 * avatar from the gallery or the camera. The profile tests log in a user with an empty birthday,
 * fill the screen, and check what the stub Db user holds afterwards. The avatar tests open the
 * photo popup and lay out its list by hand so its rows exist; entry 1 leads to the gallery and
 * entry 0 to the camera. The last test calls WheelViewUtil directly to check the day range of the
 * first month in a date range.
 */
package com.garvorix.zhangqiu.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.view.WheelView;
import com.garvorix.zhangqiu.view.WheelViewUtil;
import com.garvorix.zhangqiu.view.helper.activity.ImageGridActivity;
import com.linling.mylibrary.utils.SPUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.imsdk.TIMGroupManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import stubserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SetSexBirActivityTest extends AppTest {

	private static String wheel(SetSexBirActivity a, int id) {
		// Pads the wheel's selected number to two digits, for example month 3 becomes 03, matching
		// the form of the saved birthday.
		return String.format("%02d", Integer.parseInt(((WheelView) a.findViewById(id)).getSeletedItem()));
	}

	/** Name, sex and the wheels' birthday are saved; the user goes on to the main page and joins the role's group. */
	@Test
	public void completeProfile() {
		Db.User u = login("13800000041");
		u.userBirthday = "";
		SetSexBirActivity a = start(SetSexBirActivity.class);
		// The name box shows the current user name only as a hint; the hint alone does not count
		// as input, as nameRequired checks.
		assertEquals(u.userName, ((EditText) a.findViewById(R.id.name_et)).getHint().toString());
		type(a, R.id.name_et, "小梅");
		// This tap picks the sex that is saved as 2.
		click(a, R.id.sex_lv_iv);
		click(a, R.id.next_btn);
		// The main page starts only after the save's round trip, so the test waits for a started
		// intent with a component.
		until("the main page", () -> shadowOf(a).peekNextStartedActivity().getComponent() != null);
		assertEquals(MainActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertEquals("小梅", u.userName);
		assertEquals("2", u.userSex);
		String year = ((WheelView) a.findViewById(R.id.wv_year)).getSeletedItem();
		assertEquals(year + "-" + wheel(a, R.id.wv_month) + "-" + wheel(a, R.id.wv_day), u.userBirthday);
		assertEquals("小梅", SPUtils.get(a, "linling_userName", ""));
		// The chat group joined is @role_ followed by the user's role, with the user's id as
		// member.
		until("the role group", () -> TIMGroupManager.getInstance().isMember("@role_" + u.userRoles, u.id));
	}

	/** Check: without a typed name (the hint is not enough) nothing is sent. */
	@Test
	public void nameRequired() {
		Db.User u = login("13800000042");
		u.userBirthday = "";
		SetSexBirActivity a = start(SetSexBirActivity.class);
		click(a, R.id.next_btn);
		assertEquals("请输入昵称", toast());
		// Gives any request time to run before checking that the birthday was not saved.
		idle(300);
		assertEquals("", u.userBirthday);
	}

	/** Avatar: a picture chosen from the gallery goes to OSS and becomes the user's avatar on the server. */
	@Test
	public void avatarFromGallery() throws Exception {
		// Routes OSS uploads to the stub server so the uploaded bytes land in db.files.
		server.routeOssHere();
		Db.User u = login("13800000043");
		SetSexBirActivity a = start(SetSexBirActivity.class);
		click(a, R.id.phot_iv);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		RecyclerView rows = popup.getContentView().findViewById(R.id.data_rv);
		// Measuring and laying out the popup's list makes the RecyclerView create its view
		// holders; without this, findViewHolderForAdapterPosition has no row to return.
		rows.measure(0, 0);
		rows.layout(0, 0, 1000, 1000);
		rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.share_cl).performClick();
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(ImageGridActivity.class.getName(), gallery.getComponent().getClassName());
		File png = File.createTempFile("avatar", ".png");
		Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		ImageItem item = new ImageItem();
		item.path = png.getPath();
		// Answers the gallery request as the picker would, with one ImageItem pointing at the temp
		// file.
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));
		// The avatar key starts with android/action/ and the user id; the uploaded file is stored
		// under /oss/linlingwang/ plus that key.
		until("the avatar", () -> u.icoImg.startsWith("android/action/" + u.id + "/"));
		assertArrayEquals(Files.readAllBytes(png.toPath()), db.files.get("/oss/linlingwang/" + u.icoImg));
	}

	/** Avatar: 拍照 hands the camera a content URI to write the shot to. */
	@Test
	public void avatarFromCamera() {
		login("13800000044");
		SetSexBirActivity a = start(SetSexBirActivity.class);
		click(a, R.id.phot_iv);
		RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.data_rv);
		rows.measure(0, 0);
		rows.layout(0, 0, 1000, 1000);
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share_cl).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
	}

	/** On the range's first month, the day wheel runs from the range's first day to the month's end (5 to 31 January). */
	@Test
	public void dayWheelOfFirstMonth() {
		// The range runs from 5 January to 10 February 2024 with 15 January selected. The January
		// day wheel then covers 5 to 31, which is 31 - 5 + 1 = 27 entries, and its selected item
		// is the range's first day, 5.
		WheelViewUtil.setRangDate(new GregorianCalendar(2024, Calendar.JANUARY, 5), new GregorianCalendar(2024, Calendar.FEBRUARY, 10),
				new GregorianCalendar(2024, Calendar.JANUARY, 15));
		WheelView days = new WheelView(RuntimeEnvironment.getApplication());
		WheelViewUtil.initWheelDay(days);
		assertEquals(27, days.size());
		assertEquals("5", days.getSeletedItem());
	}
}
