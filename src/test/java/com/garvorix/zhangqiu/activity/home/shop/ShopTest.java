package com.garvorix.zhangqiu.activity.home.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.garvorix.zhangqiu.AppTest;
import com.linling.mylibrary.utils.Md5Algorithm;

import org.robolectric.RuntimeEnvironment;

import stubserver.Db;
import stubserver.ShopStore;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shop-area fixtures: goods, orders and popups the shop job tests share. */
public abstract class ShopTest extends AppTest {

	protected ShopStore shop() {
		return ShopStore.of(db);
	}

	/** A good of the seller, on shelf and outside the slots. */
	protected ShopStore.Good good(Db.User seller, String name, double price) {
		ShopStore.Good g = new ShopStore.Good();
		g.id = db.nextId();
		g.userId = seller.id;
		g.name = name;
		g.desc = name + "，九成新";
		g.price = price;
		g.isMail = "0";
		g.location = "章丘区";
		g.status = ShopStore.ON;
		g.createDate = Db.now();
		g.imgs.add("goods/" + g.id + ".jpg");
		shop().goods.put(g.id, g);
		return g;
	}

	/** An order of one piece of g by the buyer, in the given status. */
	protected ShopStore.Order order(Db.User buyer, ShopStore.Good g, String status) {
		ShopStore.Order o = new ShopStore.Order();
		o.id = db.nextId();
		o.buyerId = buyer.id;
		o.sellerId = g.userId;
		o.goodId = g.id;
		o.goodName = g.name;
		o.goodImg = "";
		o.price = g.price;
		o.num = 1;
		o.total = g.price;
		o.status = status;
		o.receiveName = "张三";
		o.receiveMobile = "13800000009";
		o.receiveAddress = "章丘区明水街道1号";
		o.created = System.currentTimeMillis();
		o.shipped = o.created;
		o.createDate = Db.now();
		if (!"0".equals(status)) o.payDate = o.createDate;
		shop().orders.put(o.id, o);
		return o;
	}

	protected static void payPwd(Db.User u, String pwd) {
		u.payPwd = Md5Algorithm.signMD5Cong(pwd);
	}

	protected PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** A view of the latest popup, waiting for it to show. */
	protected View inPopup(int id) {
		until("a popup", () -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(id) != null);
		return popup().getContentView().findViewById(id);
	}

	/** The row view at adapter position pos, once the list holds it. */
	protected View row(RecyclerView rv, int pos) {
		View[] found = new View[1];
		until("row " + pos, () -> {
			rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
			rv.layout(0, 0, 1080, 4000);
			RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
			found[0] = h == null ? null : h.itemView;
			return found[0] != null;
		});
		return found[0];
	}

	protected void clickIn(View parent, int id) {
		View v = parent.findViewById(id);
		assertNotNull(v);
		v.performClick();
		idle(100);
	}

	/** The list of the screen's fragment of the given class, once it has rows. */
	protected RecyclerView listOf(FragmentActivity a, Class<? extends Fragment> cls, int id, int rows) {
		RecyclerView[] rv = new RecyclerView[1];
		until(cls.getSimpleName() + " rows", () -> {
			for (Fragment f : a.getSupportFragmentManager().getFragments()) {
				if (cls.isInstance(f) && f.getView() != null) rv[0] = f.getView().findViewById(id);
			}
			return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() >= rows;
		});
		return rv[0];
	}

	/** Scrolls the list to its end until it holds the given number of data rows (load-more). */
	protected void scrollUntil(RecyclerView rv, int rows) {
		until(rows + " rows loaded", () -> {
			int last = rv.getAdapter().getItemCount() - 1;
			rv.scrollToPosition(last);
			listRow(rv, last);
			return ((com.chad.library.adapter.base.BaseQuickAdapter<?>) rv.getAdapter()).getData().size() >= rows;
		});
	}

	/** Adds a picture of the given content through the screen's last picture tile and the gallery, as the picker hands it back. */
	protected void pickPicture(android.app.Activity a, String content) throws java.io.IOException {
		RecyclerView imgs = a.findViewById(com.garvorix.zhangqiu.R.id.add_img_rv);
		clickIn(row(imgs, imgs.getAdapter().getItemCount() - 1), com.garvorix.zhangqiu.R.id.publish_img_iv);
		clickIn(row((RecyclerView) inPopup(com.garvorix.zhangqiu.R.id.data_rv), 1), com.garvorix.zhangqiu.R.id.share_cl);
		android.content.Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		java.io.File f = java.io.File.createTempFile("pic", ".png");
		java.nio.file.Files.write(f.toPath(), content.getBytes("UTF-8"));
		com.lzy.imagepicker.bean.ImageItem item = new com.lzy.imagepicker.bean.ImageItem();
		item.path = f.getPath();
		java.util.ArrayList<com.lzy.imagepicker.bean.ImageItem> items = new java.util.ArrayList<>();
		items.add(item);
		shadowOf(a).receiveResult(picker, com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS,
				new android.content.Intent().putExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS, items));
		idle(100);
	}
}
