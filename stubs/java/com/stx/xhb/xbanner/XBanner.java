// Stand-in for XBanner (com.stx.xhb.xbanner): a ViewPager of ImageViews, one per model, each filled by
// the app's XBannerAdapter; auto-play moves to the next page and wraps to the first.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.stx.xhb.xbanner.transformers.Transformer;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends RelativeLayout {

	private static final int AUTO_PLAY_INTERVAL = 3000;

	private final ViewPager pager;
	private List<Object> models = new ArrayList<>();
	private XBannerAdapter adapter;
	private ViewPager.OnPageChangeListener pageChangeListener;
	private int pageChangeDuration = 1000;
	private boolean autoPlay;

	private final Runnable nextPage = new Runnable() {
		@Override
		public void run() {
			int count = models.size();
			if (autoPlay && count > 1) {
				int next = (pager.getCurrentItem() + 1) % count;
				pager.setCurrentItem(next, next != 0);
				postDelayed(this, AUTO_PLAY_INTERVAL + pageChangeDuration);
			}
		}
	};

	public XBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		pager = new ViewPager(context);
		pager.setId(View.generateViewId());
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	public void setData(List<?> models, List<String> tips) {
		// A copy, so the page count only changes through setData.
		this.models = models != null ? new ArrayList<Object>(models) : new ArrayList<Object>();
		rebuild();
	}

	public void setmAdapter(XBannerAdapter adapter) {
		this.adapter = adapter;
		rebuild();
	}

	/** Only the ViewPager's own slide is offered, which is what Default names. */
	public void setPageTransformer(Transformer transformer) {
		pager.setPageTransformer(false, null);
	}

	/** Time a page switch takes; auto-play waits this long on top of its interval. */
	public void setPageChangeDuration(int duration) {
		// The pager's scroll speed is left unchanged in this stub, while XBanner itself sets how
		// long a page switch animates; the value here only lengthens the auto-play wait.
		pageChangeDuration = Math.max(0, duration);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void startAutoPlay() {
		autoPlay = true;
		removeCallbacks(nextPage);
		postDelayed(nextPage, AUTO_PLAY_INTERVAL);
	}

	public void stopAutoPlay() {
		autoPlay = false;
		removeCallbacks(nextPage);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextPage);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoPlay) {
			startAutoPlay();
		}
	}

	private void rebuild() {
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return adapter != null ? models.size() : 0;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(getContext());
				page.setScaleType(ImageView.ScaleType.CENTER_CROP);
				container.addView(page, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				adapter.loadBanner(XBanner.this, models.get(position), page, position);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	public interface XBannerAdapter {
		void loadBanner(XBanner banner, Object model, View view, int position);
	}
}
