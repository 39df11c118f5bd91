/*
 * Robolectric tests of the full-screen picture viewers for a post and for goods. Picture bytes are
 * put into the stub Db's files so the viewers can load and save them. savedIs waits for the 已保存至
 * toast, takes the path after that prefix, and compares the saved file's bytes with the expected
 * text. The post test also likes and comments from the viewer and checks the page counter.
 */
package com.garvorix.zhangqiu.activity.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DymicVo;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import stubserver.Db;
import stubserver.FeedStore;

import static org.junit.Assert.assertEquals;

public class DymicImgDtlActivityTest extends FeedBase {

	private String saved() {
		String t = toast();
		// 已保存至 is four characters, so substring(4) leaves just the path; any other toast, or none,
		// gives null and the wait goes on.
		return t != null && t.startsWith("已保存至") ? t.substring(4) : null;
	}

	private void savedIs(String bytes) throws Exception {
		until("the saved picture", () -> saved() != null);
		assertEquals(bytes, new String(Files.readAllBytes(new File(saved()).toPath()), "UTF-8"));
	}

	/** A post's pictures full screen: counter, like, comment, and saving the picture shown. */
	@Test
	public void postPicturesFullScreen() throws Exception {
		db.files.put("/files/p1.png", "picture one".getBytes("UTF-8"));
		db.files.put("/files/p2.png", "picture two".getBytes("UTF-8"));
		String author = other("13900000001", "老王");
		int id = post(author, "/userAction/saveImg.json", "{\"content\":\"新摊位\",\"imgList\":\"[\\\"/files/p1.png\\\",\\\"/files/p2.png\\\"]\"}")
				.getAsJsonObject("res_bd").get("id").getAsInt();
		Db.User me = login("13800000001");
		// Position 1 opens the second of two pictures, hence the counter 2/2 and the saved bytes
		// picture two.
		DymicImgDtlActivity a = start(DymicImgDtlActivity.class, new Intent().putExtra("dymicVo", vo(db.login(me), id)).putExtra("position", 1));
		assertEquals("2/2", text(a, R.id.til_iv));
		assertEquals("新摊位", text(a, R.id.img_content_tv));

		click(a, R.id.img_dtl_zan_iv);
		assertEquals("1", text(a, R.id.zan_tv));
		FeedStore feed = FeedStore.of(db);
		until("the like", () -> feed.posts.get(id).zans.containsKey(me.id));

		click(a, R.id.img_dtl_comm_iv);
		say("几点开门？");
		until("the comment", () -> feed.commentCount(id) == 1);

		click(a, R.id.download_iv);
		savedIs("picture two");
		((ViewPager) a.findViewById(R.id.dymic_img_vp)).setCurrentItem(0);
		assertEquals("1/2", text(a, R.id.til_iv));
	}

	/** Goods pictures full screen: the counter, and a long press saves the picture shown. */
	@Test
	public void goodsPicturesFullScreen() throws Exception {
		db.files.put("/files/g1.png", "goods one".getBytes("UTF-8"));
		db.files.put("/files/g2.png", "goods two".getBytes("UTF-8"));
		DymicVo vo = new DymicVo();
		// This DymicVo is built locally with full URLs from db.url rather than fetched from the
		// server.
		vo.setImgList(Arrays.asList(db.url("/files/g1.png"), db.url("/files/g2.png")));
		GoodsImgDtlActivity a = start(GoodsImgDtlActivity.class, new Intent().putExtra("dymicVo", vo).putExtra("position", 1));
		assertEquals("2/2", text(a, R.id.til_iv));
		ViewPager vp = a.findViewById(R.id.dymic_img_vp);
		// The long press goes to the pager's first child view; the picture saved is the one shown,
		// goods two, as the final check expects.
		View page = vp.getChildAt(0);
		page.findViewById(R.id.zoom_v).performLongClick();
		// Gives the long-press popup time to appear before its first entry is chosen.
		idle(100);
		choose(R.id.data_rv, 0);
		savedIs("goods two");
	}
}
