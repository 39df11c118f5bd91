/*
 * Exercises the publishing flows from tap to stored result against the test server's FeedStore and
 * file store. Each test logs in and starts a publish screen with any extras it needs, then fills
 * in and taps its views. It then checks the toast, the next started intent and what the server
 * stored. Started activities are only recorded as intents, so a chained screen is started by hand
 * from the captured intent. pictures(...) writes temporary input files, main() and recorder()
 * grant permissions before start, and mp4Ms(...) reads a video's length from its bytes so recorded
 * and joined files can be compared.
 */
package com.garvorix.zhangqiu.activity.home.dymic;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.garvorix.zhangqiu.activity.common.MainActivity;
import com.garvorix.zhangqiu.activity.home.shop.GoodAddActivity;
import com.example.dycpubpickerlib.bean.ImageItem;
import com.garvorix.zhangqiu.model.response.VideoVo;
import com.garvorix.zhangqiu.qiniu.utils.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.FeedBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import android.media.MediaMetadataRetriever;

import stubserver.Db;
import stubserver.FeedStore;
import stubserver.ShopStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The publish jobs (D): the + menu, text, image and video posts, topic, location, recording, goods check. */
public class PublishTest extends FeedBase {

	/** The home screen, with the permissions it asks for at start granted. */
	private MainActivity main() {
		// Granting before start means the home screen's startup permission requests are already
		// satisfied.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.REQUEST_INSTALL_PACKAGES);
		return start(MainActivity.class);
	}

	private FeedStore.Post newest() {
		// This is the first entry that live() returns; each test publishes a single post before
		// reading it through here.
		return FeedStore.of(db).live().get(0);
	}

	/** A text post is published with the typed content and the screen closes. */
	@Test
	public void publishTextPost() {
		Db.User me = login("13800000001");
		DymicPublishTextActivity a = start(DymicPublishTextActivity.class);
		type(a, R.id.content_et, "明天早市有新鲜草莓");
		// The counter shows typed length over the 200 limit: the nine characters typed here give
		// "9/200".
		assertEquals("9/200", text(a, R.id.limit_tv));
		click(a, R.id.publish_btn);
		until("the post", () -> "发布成功".equals(toast()));
		assertTrue(a.isFinishing());
		assertEquals("明天早市有新鲜草莓", newest().content);
		assertEquals(me.id, newest().userId);
		assertEquals("3", newest().contentType);
	}

	/** Empty content turns publishing off, and a tap anyway is refused before anything is sent. */
	@Test
	public void emptyText_refused() {
		login("13800000001");
		DymicPublishTextActivity a = start(DymicPublishTextActivity.class);
		// Typing "x" and then clearing it makes the content change to empty, and that change is
		// what must turn the button off.
		type(a, R.id.content_et, "x");
		type(a, R.id.content_et, "");
		assertFalse(a.findViewById(R.id.publish_btn).isEnabled());
		click(a, R.id.publish_btn);
		assertEquals("请输入动态内容", toast());
		// The short idle gives any request time to reach the server before the check that no post
		// exists.
		idle(300);
		assertTrue(FeedStore.of(db).posts.isEmpty());
	}

	/** A town picked from the list and the current place go with the post. */
	@Test
	public void d4_topicAndLocation() {
		login("13800000001");
		// The place comes from these stub.location properties. Clearing them in finally keeps them
		// out of other tests in the same JVM even if the wait fails.
		System.setProperty("stub.location.lat", "36.71");
		System.setProperty("stub.location.lng", "117.53");
		System.setProperty("stub.location.addr", "章丘区明水街道");
		DymicPublishTextActivity a = start(DymicPublishTextActivity.class);
		try {
			click(a, R.id.publish_open_iv);
			until("the place", () -> "章丘区明水街道".equals(text(a, R.id.publish_dtl_addr_tv)));
		} finally {
			System.clearProperty("stub.location.lat");
			System.clearProperty("stub.location.lng");
			System.clearProperty("stub.location.addr");
		}

		click(a, R.id.publish_city_tv);
		// The tap only records the intent, so the town list is started by hand; the assertion
		// further on shows the picked name reaches a's publish_city_tv.
		assertEquals(CityListActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		CityListActivity towns = start(CityListActivity.class);
		RecyclerView rv = towns.findViewById(R.id.zan_rv);
		until("the towns", () -> rv.getAdapter().getItemCount() > 0);
		// The count line must read 共有, a number of any length, then 个镇和乡.
		assertTrue(text(towns, R.id.city_num_tv).matches("共有\\d+个镇和乡"));
		String town = text(listRow(rv, 0), R.id.dymic_city_tv);
		listRow(rv, 0).findViewById(R.id.dymic_city_cl).performClick();
		// The short idle lets the row's click handling finish before the check that the list
		// closed.
		idle(100);
		assertTrue(towns.isFinishing());
		assertEquals(town, text(a, R.id.publish_city_tv));

		type(a, R.id.content_et, "明水赶集");
		click(a, R.id.publish_btn);
		until("the post", () -> "发布成功".equals(toast()));
		// Coordinates are doubles, so they are compared with a 1e-9 tolerance against the 36.71
		// and 117.53 set above.
		assertEquals(36.71, newest().lat, 1e-9);
		assertEquals(117.53, newest().lng, 1e-9);
		assertTrue(newest().topicId != null && !newest().topicId.isEmpty());
	}

	/** + offers 拍摄, 图片, 文字, 商品, each with its own icon, and each opens its screen. */
	@Test
	public void publishMenu() {
		login("13800000001");
		MainActivity main = main();
		// Only the first three entries are checked here; entry 3 (商品) asks the server first and is
		// covered in goodsEligibility.
		String[] names = {"拍摄", "图片", "文字"};
		int[] icons = {R.mipmap.dymic_add_video, R.mipmap.dymic_add_img, R.mipmap.dymic_add_text};
		Class<?>[] screens = {VideoRecordActivity.class, DymPubImageGridActivity.class, DymicPublishTextActivity.class};
		for (int i = 0; i < 3; i++) {
			// The + button is clicked on every pass, so each entry is chosen from a newly opened
			// menu.
			click(main, R.id.add_ib);
			View entry = listRow((RecyclerView) popup().getContentView().findViewById(R.id.share_rv), i);
			assertEquals(names[i], text(entry, R.id.share_tv));
			// getCreatedFromResId ties the shown drawable to its mipmap resource, so a wrong icon
			// fails even when the label is right.
			assertEquals(icons[i], shadowOf(((ImageView) entry.findViewById(R.id.share_iv)).getDrawable()).getCreatedFromResId());
			choose(R.id.share_rv, i);
			assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
		}
	}

	/** 商品 asks the server first; with a free goods slot it offers to list goods and opens the form. */
	@Test
	public void goodsEligibility() {
		Db.User me = login("13800000001");
		MainActivity main = main();
		click(main, R.id.add_ib);
		choose(R.id.share_rv, 3);
		until("the refusal", () -> "暂无可用的商品位，请先开通商品位".equals(toast()));
		assertNull(nextStarted(main));

		// Opening slot index 0 until one day from now (86400000 ms) gives the user a free slot.
		// The offer names it 商品位1, and the form gets openId 1.
		ShopStore.of(db).slotsOf(me.id)[0].openUntil = System.currentTimeMillis() + 86400000L;
		click(main, R.id.add_ib);
		choose(R.id.share_rv, 3);
		// The popup with comit_ib appears only after the server answer, so waiting for it covers
		// that round trip before confirm(...) is used.
		until("the offer", () -> popup().getContentView().findViewById(R.id.comit_ib) != null);
		confirm("您有空闲的商品位1，是否发布商品？");
		Intent form = nextStarted(main);
		assertEquals(GoodAddActivity.class.getName(), form.getComponent().getClassName());
		assertEquals(1, form.getIntExtra("openId", -1));
	}

	/**
	 * Each picture is a temporary .png file whose bytes are the given text in UTF-8, so an upload
	 * can later be matched byte for byte against db.files.
	 */
	private ArrayList<ImageItem> pictures(String... contents) throws Exception {
		ArrayList<ImageItem> list = new ArrayList<>();
		for (String c : contents) {
			File f = File.createTempFile("pic", ".png");
			Files.write(f.toPath(), c.getBytes("UTF-8"));
			ImageItem item = new ImageItem();
			item.path = f.getPath();
			list.add(item);
		}
		return list;
	}

	/** Without a picture, or without text, nothing is uploaded or sent. */
	@Test
	public void imagePost_needsPictureAndText() throws Exception {
		login("13800000001");
		DymicPublishImgActivity none = start(DymicPublishImgActivity.class);
		type(none, R.id.content_et, "新到的草莓");
		click(none, R.id.publish_btn);
		assertEquals("请添加图片", toast());

		DymicPublishImgActivity mute = start(DymicPublishImgActivity.class,
				new Intent().putExtra("image_picker_imgge_list", pictures("one")));
		click(mute, R.id.publish_btn);
		assertEquals("请输入动态内容", toast());
		idle(300);
		// db.files staying empty shows nothing was uploaded either, not just that no post was
		// made.
		assertTrue(db.files.isEmpty());
		assertTrue(FeedStore.of(db).posts.isEmpty());
	}

	/** The chosen pictures go up to OSS (the stand-in) one by one, then the post names their keys in order. */
	@Test
	public void publishImagePost() throws Exception {
		Db.User me = login("13800000001");
		DymicPublishImgActivity a = start(DymicPublishImgActivity.class,
				new Intent().putExtra("image_picker_imgge_list", pictures("first", "second")));
		type(a, R.id.content_et, "新到的草莓");
		click(a, R.id.publish_btn);
		until("the post", () -> "发布成功".equals(toast()));
		assertTrue(a.isFinishing());
		FeedStore.Post p = newest();
		assertEquals("2", p.contentType);
		assertEquals("新到的草莓", p.content);
		assertEquals(2, p.imgs.size());
		String[] contents = {"first", "second"};
		for (int i = 0; i < 2; i++) {
			// Each key must be android/action/<user id>/, then any characters, then the picture's
			// index and .png, so the first key ends in 0.png. The bytes stored under
			// /oss/linlingwang/ plus that key must read "first" and then "second", which ties
			// upload order to the post's key order.
			assertTrue(p.imgs.get(i), p.imgs.get(i).matches("android/action/" + me.id + "/.+" + i + "\\.png"));
			assertEquals(contents[i], new String(db.files.get("/oss/linlingwang/" + p.imgs.get(i)), "UTF-8"));
		}
	}

	/** The chosen video is uploaded with the server's signature, then the post names it. */
	@Test
	public void publishVideoPost() throws Exception {
		login("13800000001");
		File video = File.createTempFile("rec", ".mp4");
		// The video is 2048 zero bytes; only its size is checked after upload.
		Files.write(video.toPath(), new byte[2048]);
		VideoVo vo = new VideoVo();
		vo.setPath(video.getPath());
		DymicPublishVideoActivity a = start(DymicPublishVideoActivity.class, new Intent().putExtra("VideoVo", vo));
		type(a, R.id.content_et, "赶集视频");
		click(a, R.id.publish_btn);
		until("the post", () -> "发布成功".equals(toast()));
		FeedStore.Post p = newest();
		assertEquals("1", p.contentType);
		assertEquals("赶集视频", p.content);
		assertTrue(p.videoUrl.endsWith("/" + video.getName()));
		// The stored file is found by the video URL minus the db.baseUrl prefix, so the URL must
		// start with that base; its length must still be 2048.
		assertEquals(2048, db.files.get(p.videoUrl.substring(db.baseUrl.length())).length);
	}

	/** A video post without a video is refused before anything is uploaded. */
	@Test
	public void videoPost_needsVideo() {
		login("13800000001");
		// No VideoVo extra is given, so the screen has no video to upload.
		DymicPublishVideoActivity a = start(DymicPublishVideoActivity.class);
		type(a, R.id.content_et, "赶集视频");
		click(a, R.id.publish_btn);
		assertEquals("请添加动态视频", toast());
		assertTrue(db.files.isEmpty());
	}

	private VideoRecordActivity recorder() {
		// The recorder needs camera and audio besides storage; granting all four before start
		// avoids permission prompts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return start(VideoRecordActivity.class);
	}

	/** A photo taken in the recorder goes through the preview to the picture post screen. */
	@Test
	public void takePhotoThenPreview() {
		login("13800000001");
		VideoRecordActivity rec = recorder();
		// take_photo_tv switches the recorder to photos, so the record tap that follows captures a
		// frame.
		click(rec, R.id.take_photo_tv);
		click(rec, R.id.record);
		until("the photo", () -> toast() != null && toast().startsWith("截帧已保存到路径："));
		// The saved path is the toast text after the fixed prefix, and that file must exist with
		// some content.
		String path = toast().substring("截帧已保存到路径：".length());
		assertTrue(new File(path).length() > 0);
		click(rec, R.id.next_lr);
		Intent preview = nextStarted(rec);
		assertEquals(PlayImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(path, preview.getStringExtra("filePath"));

		PlayImgPreviewActivity p = start(PlayImgPreviewActivity.class, preview);
		click(p, R.id.next_btn);
		Intent post = nextStarted(p);
		assertEquals(DymicPublishImgActivity.class.getName(), post.getComponent().getClassName());
		// The preview hands the same path on to the picture post screen under VideoRecord_Img.
		assertEquals(path, post.getStringExtra("VideoRecord_Img"));
	}

	/** The length an MP4 file's movie header (mvhd) gives, in ms, as the device's media framework reads it. */
	private static long mp4Ms(File f) throws Exception {
		byte[] b = Files.readAllBytes(f.toPath());
		// The file is scanned for the first "mvhd" box type. The bound i + 24 <= length makes sure
		// the 8 bytes read from i + 16 lie inside the array.
		for (int i = 0; i + 24 <= b.length; i++) {
			if (b[i] == 'm' && b[i + 1] == 'v' && b[i + 2] == 'h' && b[i + 3] == 'd') {
				ByteBuffer h = ByteBuffer.wrap(b, i + 16, 8); // after version/flags, creation and modification times
				long scale = h.getInt();
				// The duration is in timescale units, and multiplying by 1000L before dividing
				// keeps the result a long in ms. For example, a timescale of 600 and a duration of
				// 2520 give 2520 * 1000 / 600 = 4200 ms.
				return h.getInt() * 1000L / scale;
			}
		}
		// A file without mvhd fails the test rather than yielding a length.
		throw new AssertionError("no mvhd in " + f);
	}

	/** A recorded section is joined, previewed, and handed to the video post screen. */
	@Test
	public void recordVideoToPost() throws Exception {
		login("13800000001");
		VideoRecordActivity rec = recorder();
		click(rec, R.id.record);
		// Recording runs for 4000 ms of idle time before the second tap stops it, so the section
		// must be at least 4000 ms long.
		idle(4000);
		click(rec, R.id.record);
		File section = null;
		// The newest section_ file by lastModified is taken as the one just recorded, in case
		// others remain in the directory.
		for (File f : new File(Config.VIDEO_STORAGE_DIR).listFiles()) {
			if (f.getName().startsWith("section_") && (section == null || f.lastModified() > section.lastModified())) section = f;
		}
		long ms = mp4Ms(section);
		assertTrue("recorded " + ms, ms >= 4000);
		// Robolectric's MediaMetadataRetriever only reports metadata registered this way, so the
		// duration for the joined file is set to the measured section length.
		ShadowMediaMetadataRetriever.addMetadata(Config.RECORD_FILE_PATH, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(ms));
		click(rec, R.id.next_lr);
		Intent preview = nextStarted(rec);
		assertEquals(PlayImgPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals(Config.RECORD_FILE_PATH, preview.getStringExtra("filePath"));
		// With one section, the joined file at RECORD_FILE_PATH must have the same mvhd length as
		// that section.
		assertEquals(ms, mp4Ms(new File(Config.RECORD_FILE_PATH)));

		PlayImgPreviewActivity p = start(PlayImgPreviewActivity.class, preview);
		click(p, R.id.next_btn);
		// Going on from the preview also closes the recorder.
		assertTrue(rec.isFinishing());
		Intent post = nextStarted(p);
		assertEquals(DymicPublishVideoActivity.class.getName(), post.getComponent().getClassName());
		VideoVo vo = (VideoVo) post.getSerializableExtra("VideoVo");
		assertEquals(Config.RECORD_FILE_PATH, vo.getPath());
		assertEquals(ms, vo.getDuration());
	}
}
