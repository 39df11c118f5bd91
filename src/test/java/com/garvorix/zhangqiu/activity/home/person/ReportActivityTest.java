/*
 * Checks sending feedback: text and phone only; with one picked photo that is uploaded before the
 * feedback; and two cases refused on the device. For a photo, a test taps the add tile and picks
 * choice 1 in the popup. It then hands a temp file back as the image picker's result, the way the
 * picker activity would. Results are read from the store's feedback list and its files map.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.view.helper.activity.ImageGridActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Db;
import stubserver.SocialStore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportActivityTest extends AppTest {

	/** Feedback text and phone reach the server, which thanks the user with a notice; the screen closes. */
	@Test
	public void sendFeedback() {
		Db.User me = login("13800000091");
		ReportActivity report = start(ReportActivity.class);
		type(report, R.id.con_et, "地图打不开");
		// The counter counts characters: 地图打不开 is five of 200.
		assertEquals("5/200", text(report, R.id.con_limit_tv));
		type(report, R.id.phone_et, "13800000091");
		click(report, R.id.report_comm_btn);
		until("the answer", () -> "反馈成功".equals(toast()));
		assertTrue(report.isFinishing());
		// The first stored feedback, with its fields keyed by the names the server receives.
		Map<String, Object> fb = SocialStore.of(db).feedbacks.get(0);
		assertEquals("地图打不开", fb.get("fbContent"));
		assertEquals("13800000091", fb.get("userMobile"));
		assertEquals(me.id, fb.get("userId"));
	}

	/**
	 * With a photo: the picked picture goes up through the OSS SDK (to the stand-in), then the feedback names its
	 * key; the server holds the bytes and serves them back, also at the OSS address.
	 */
	@Test
	public void feedbackWithPhoto() throws Exception {
		Db.User me = login("13800000093");
		ReportActivity report = start(ReportActivity.class);
		RecyclerView photos = report.findViewById(R.id.pho_rv);
		// While no picture is picked, row 0 of the photo grid is the add tile.
		listRow(photos, 0).findViewById(R.id.publish_img_iv).performClick();
		idle(100);
		RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.data_rv);
		// Choice 1 starts the image grid for a result, which is checked next.
		listRow(choices, 1).findViewById(R.id.share_cl).performClick();
		idle(100);
		ShadowActivity.IntentForResult pick = shadowOf(report).getNextStartedActivityForResult();
		assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
		File pic = File.createTempFile("pic", ".png");
		// The bytes don't need to be a real image; they are only compared after the round trip.
		byte[] bytes = "picture bytes".getBytes("UTF-8");
		Files.write(pic.toPath(), bytes);
		ImageItem item = new ImageItem();
		item.path = pic.getPath();
		ArrayList<ImageItem> picked = new ArrayList<>();
		picked.add(item);
		// Returns the picked item as if ImageGridActivity had answered; the counter then reads one
		// of five photos.
		shadowOf(report).receiveResult(pick.intent, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
		assertEquals("1/5", text(report, R.id.pho_limit_tv));

		type(report, R.id.con_et, "路灯坏了，见图");
		click(report, R.id.report_comm_btn);
		until("the answer", () -> "反馈成功".equals(toast()));
		Map<String, Object> fb = SocialStore.of(db).feedbacks.get(0);
		List<?> imgs = (List<?>) fb.get("imgList");
		assertEquals(1, imgs.size());
		String url = imgs.get(0).toString();
		// Cuts the URL down to the object key that starts at android/action/, skipping the leading
		// slash.
		String key = url.substring(url.indexOf("/android/action/") + 1);
		// The key has the form android/action/<user id>/<name>.png and is used as the failure
		// message.
		assertTrue(key, key.matches("android/action/" + me.id + "/.+\\.png"));
		// The store keeps uploaded objects under /oss/<bucket>/<key>.
		assertArrayEquals(bytes, db.files.get("/oss/sample-bucket/" + key));
		// The returned URL and the bucket-host address built from the key must both serve the same
		// bytes.
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
		try (InputStream in = new URL("https://sample-bucket.oss-cn-hangzhou.aliyuncs.com/" + key).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	/** Empty feedback is refused on the device and nothing is sent. */
	@Test
	public void emptyFeedbackRefused() {
		login("13800000092");
		ReportActivity report = start(ReportActivity.class);
		click(report, R.id.report_comm_btn);
		// Idling lets any send finish before checking that nothing was stored.
		idle(300);
		assertEquals("请输入动态内容", toast());
		assertFalse(report.isFinishing());
		assertTrue(SocialStore.of(db).feedbacks.isEmpty());
	}

	/** A photo attached but no text: the refusal is toasted and the upload overlay doesn't stay over the screen. */
	@Test
	public void photoWithoutTextRefused() throws Exception {
		login("13800000094");
		ReportActivity report = start(ReportActivity.class);
		listRow(report.findViewById(R.id.pho_rv), 0).findViewById(R.id.publish_img_iv).performClick();
		idle(100);
		RecyclerView choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.data_rv);
		listRow(choices, 1).findViewById(R.id.share_cl).performClick();
		idle(100);
		ImageItem item = new ImageItem();
		item.path = File.createTempFile("pic", ".png").getPath();
		ArrayList<ImageItem> picked = new ArrayList<>();
		picked.add(item);
		shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, ImagePicker.RESULT_CODE_ITEMS,
				new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
		click(report, R.id.report_comm_btn);
		// With a photo attached, the refusal text is not the one in emptyFeedbackRefused.
		assertEquals("内容不能为空", toast());
		// The upload overlay must be hidden again after the refusal.
		assertEquals(View.GONE, report.findViewById(R.id.vd_up_cl).getVisibility());
	}
}
