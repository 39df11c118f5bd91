/*
 * Tests the guide web page. It checks the title, the URL loaded into the WebView and the page's
 * calls into its JavaScript bridge. The HTML is fetched from the stub server to confirm that it
 * calls the four bridge methods. Those methods are then called directly on the object registered
 * under the name "android", and the test checks the popup or the next activity each one leads to.
 */
package com.garvorix.zhangqiu.activity.home.shop;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatGroupActivity;
import com.garvorix.zhangqiu.activity.home.person.OtherPerInfoActivity;
import com.garvorix.zhangqiu.model.response.ShopListVo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuidWebActivityTest extends ShopTest {

	/** The guide page loads the server's page, and its buttons (calls of the page's JS bridge) lead on. */
	@Test
	public void newbieGuide() throws IOException {
		Db.User me = login("13800000001");
		ShopListVo market = new ShopListVo();
		market.setGroupId("@market_zq");
		// The page is served by the stub server, so the same URL can also be fetched in the test.
		String url = server.baseUrl() + "/files/guide.html";
		GuidWebActivity a = start(GuidWebActivity.class, new Intent().putExtra("title", "新手引导").putExtra("url", url)
				.putExtra("right", "share").putExtra("zanListVo", market));
		assertEquals("新手引导", text(a, R.id.title));
		WebView web = a.findViewById(R.id.webview);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		try (InputStream in = new URL(url).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// Each bridge method must appear in the HTML as a call of the form android.name().
			for (String hook : new String[]{"goToSell", "addGoods", "goToChat", "gotoBuy"}) assertTrue(html, html.contains("android." + hook + "()"));
		}
		// The object registered under the name "android" is the activity itself, so its bridge
		// methods can be called directly.
		GuidWebActivity page = (GuidWebActivity) shadowOf(web).getJavascriptInterface("android");

		page.goToSell();
		assertEquals("参与摆摊需先购买摊位", ((TextView) inPopup(R.id.til_tv)).getText().toString());
		page.addGoods();
		Intent profile = nextStarted(a);
		assertEquals(OtherPerInfoActivity.class.getName(), profile.getComponent().getClassName());
		// addGoods opens the logged-in user's own profile.
		assertEquals(me.id, profile.getStringExtra("userId"));
		page.goToChat();
		Intent chat = nextStarted(a);
		assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
		// goToChat opens the group chat of the market passed in zanListVo.
		assertEquals("@market_zq", ((ChatInfo) chat.getSerializableExtra("chat_info_vo")).getId());
		page.gotoBuy();
		assertEquals(ShouGoodListActviity.class.getName(), nextStarted(a).getComponent().getClassName());
	}
}
