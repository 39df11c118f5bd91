package com.garvorix.zhangqiu.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Feed tests' common part: other users and their posts made through the backend, and finding what is shown. */
public abstract class FeedBase extends AppTest {

	/** Another registered user, with a name, and their token. */
	protected String other(String mobile, String name) {
		Db.User u = db.newUser(mobile);
		u.userName = name;
		u.userBirthday = "1990-01-01";
		return db.login(u);
	}

	/** A text post by the token's owner, as the app publishes it; returns its id. */
	protected int publish(String token, String content) {
		JsonObject r = post(token, "/userAction/saveText.json", "{\"content\":\"" + content + "\",\"hmc\":\"t\"}");
		assertEquals(r.toString(), "1", r.getAsJsonObject("res_hd").get("res_code").getAsString());
		return r.getAsJsonObject("res_bd").get("id").getAsInt();
	}

	/** The post as the server gives it to the viewer (the DymicVo callers pass on as the extra). */
	protected DymicVo vo(String viewerToken, int postId) {
		JsonObject r = post(viewerToken, "/userAction/actionId.json", "{\"actionId\":" + postId + "}");
		return new Gson().fromJson(r.getAsJsonObject("res_bd").get("data"), DymicVo.class);
	}

	protected static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps entry pos of the list in the popup shown last (share, more, report and copy menus). */
	protected void choose(int listId, int pos) {
		View item = listRow((RecyclerView) popup().getContentView().findViewById(listId), pos);
		item.findViewById(R.id.share_cl).performClick();
		idle(100);
	}

	/** Types into the comment box shown last and sends it. */
	protected void say(String text) {
		View box = popup().getContentView();
		((TextView) box.findViewById(R.id.popup_dymic_comm_et)).setText(text);
		box.findViewById(R.id.comm_btn).performClick();
		idle(100);
	}

	/** Confirms the dialog shown last. */
	protected void confirm(String question) {
		View d = popup().getContentView();
		assertEquals(question, text(d, R.id.til_tv));
		d.findViewById(R.id.comit_ib).performClick();
		idle(100);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static boolean shows(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
		}
		return false;
	}
}
