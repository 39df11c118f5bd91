package com.garvorix.zhangqiu.activity.recruit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvorix.zhangqiu.AppTest;

import stubserver.Db;
import stubserver.RecruitStore;

import static org.robolectric.Shadows.shadowOf;

/** What the recruitment tests share: posts put on the server, a list row's views, the next screen. */
abstract class RecruitBase extends AppTest {

	/** A published post of owner: kind "4" opening, "5" seeker. */
	RecruitStore.Post post(Db.User owner, String kind, String jobName) {
		RecruitStore.Post p = new RecruitStore.Post();
		p.id = db.nextId();
		p.kind = kind;
		p.userId = owner.id;
		p.jobName = jobName;
		p.salaryMoney = "3-5k";
		p.workExperience = "1-3年";
		p.educationExperience = "大专";
		p.workPlace = "4".equals(kind) ? "明水街道" : null;
		p.jobStatus = "5".equals(kind) ? "在职" : null;
		p.jobContent = "负责" + jobName;
		p.checkStatus = "1";
		p.refuseReason = "";
		p.createDate = Db.now();
		RecruitStore.of(db).posts.put(p.id, p);
		return p;
	}

	/** A view of the list's row at position, scrolled to first when it is off screen. */
	static View cell(RecyclerView rv, int position, int child) {
		if (rv.findViewHolderForAdapterPosition(position) == null) {
			rv.scrollToPosition(position);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(child);
	}

	static String cellText(RecyclerView rv, int position, int child) {
		return ((TextView) cell(rv, position, child)).getText().toString();
	}

	/** Waits for the screen the activity starts next. */
	Intent started(Activity a) {
		Intent[] next = new Intent[1];
		until("a screen to start", () -> (next[0] = nextStarted(a)) != null);
		return next[0];
	}

	static void clickTab(View tabLayout, int index) {
		((ViewGroup) ((ViewGroup) tabLayout).getChildAt(0)).getChildAt(index).performClick();
	}
}
