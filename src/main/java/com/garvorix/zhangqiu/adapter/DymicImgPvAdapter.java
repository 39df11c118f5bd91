/*
 * Feeds a ViewPager of zoomable full-screen images, one page per URL. Each page first loads its
 * image with Sketch only to measure the height, which chooses between read mode and normal zoom.
 * The picture is then shown through a second, uncached Glide load. A single progress ring and
 * percentage label, injected through setters, follow the progress that ProgressInterceptor reports
 * for the URL. Per-page tallness is kept in tallPages and copied to DymicImgDtlActivity's static
 * scrolling and scrollType fields when the shown page changes, or when the shown page finishes
 * measuring.
 */
package com.garvorix.zhangqiu.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.linling.mylibrary.utils.MeasureUtil;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.DymicImgDtlActivity;
import com.garvorix.zhangqiu.glide.glideprogresstest.ProgressInterceptor;
import com.garvorix.zhangqiu.glide.glideprogresstest.ProgressListener;
import com.garvorix.zhangqiu.view.CircleProgressView;
import com.garvorix.zhangqiu.view.SketchImageView;

import java.util.List;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DownloadProgressListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.request.LoadListener;
import me.panpf.sketch.request.LoadRequest;
import me.panpf.sketch.request.LoadResult;

public class DymicImgPvAdapter extends PagerAdapter {
	private Context context;
	private List<String> imgList;
	/**
	 * Receives image taps and long presses from every page. It must be set before the user touches
	 * a page, because the handlers call it directly.
	 */
	private OnConstraintClickListener constraintClickListener;

	public OnConstraintClickListener getConstraintClickListener() {
		return constraintClickListener;
	}

	public void setConstraintClickListener(OnConstraintClickListener constraintClickListener) {
		this.constraintClickListener = constraintClickListener;
	}

	public DymicImgPvAdapter(Context context, List<String> imgList) {
		this.context = context;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		return imgList != null ? imgList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Pages swiped away are removed from the container.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Maps a page position to whether its image measured as tall. A position is absent until its
	 * Sketch load completes.
	 */
	private final SparseBooleanArray tallPages = new SparseBooleanArray();
	/**
	 * Starts at -1 so the first setPrimaryItem call always counts as a page change.
	 */
	private int currentPosition = -1;

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (position != currentPosition) {
			currentPosition = position;
			if (tallPages.indexOfKey(position) >= 0) {
				DymicImgDtlActivity.scrolling = tallPages.get(position);
				// Showing a short page also resets scrollType to 0; a tall page keeps the existing
				// value.
				if (!tallPages.get(position)) {
					DymicImgDtlActivity.scrollType = 0;
				}
			}
		}
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {

		// Inflated without a parent, then added to the container and returned as the page key that
		// isViewFromObject compares by identity.
		View itemView = LayoutInflater.from(context).inflate(R.layout.zoom_image_layout, null);

		final SketchImageView zoom_v = itemView.findViewById(R.id.zoom_v);

		ConstraintLayout zoom_cl = itemView.findViewById(R.id.zoom_cl);
		// An empty listener still makes the background clickable, so taps outside the image are
		// consumed here.
		zoom_cl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		zoom_v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DymicImgPvAdapter.this.constraintClickListener.onConstraintClick(zoom_v);
			}
		});
		zoom_v.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				DymicImgPvAdapter.this.constraintClickListener.onLongClick();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});


		zoom_v.setZoomEnabled(true);
		zoom_v.getOptions().setDecodeGifImage(true);
		loadWithoutCache(zoom_v, position);

		container.addView(itemView);
		return itemView;
	}

	/**
	 * Holds the request of the most recently instantiated page; each new page overwrites it.
	 */
	LoadRequest loadRequest;

	boolean hasCache;
	private void loadWithCache(final SketchImageView zoom_v, final int position){
		zoom_v.setDisplayListener(new DisplayListener() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom imageFrom, @NonNull ImageAttrs imageAttrs) {
				drawable.getIntrinsicWidth();
				drawable.getIntrinsicHeight();
			}

			@Override
			public void onCanceled(@NonNull CancelCause cause) {

			}

			@Override
			public void onError(@NonNull ErrorCause cause) {

			}
		});
		zoom_v.setDownloadProgressListener(new DownloadProgressListener() {
			@Override
			public void onUpdateDownloadProgress(int totalLength, final int completedLength) {

			}
		});

		zoom_v.displayImage(imgList.get(position));
	}

	private CircleProgressView load_pro_view;
	private TextView pro_tv;
	/**
	 * These two views are shared by every page, so whichever page is loading drives the same ring
	 * and label.
	 */
	private void loadWithoutCache(final SketchImageView zoom_v, final int position){
		// The decoded bitmap from this load is used only for its height. The visible picture is
		// loaded again through Glide.
		loadRequest = Sketch.with(context).load(imgList.get(position), new LoadListener() {
			@Override
			public void onStarted() {
			}

			@Override
			public void onCompleted(@NonNull LoadResult loadResult) {
				loadResult.getBitmap().getWidth();
				int height = loadResult.getBitmap().getHeight();

				// Registered only after the Sketch load completes, so it follows the later Glide
				// download of the same URL, keyed by the URL string.
				ProgressInterceptor.addListener(imgList.get(position), new ProgressListener() {
					@Override
					public void onProgress(final int progress) {
						// A progress of 0 always resets the ring, while later values only move it
						// forward. For example, with the ring at 40, a report of 35 changes
						// nothing and 60 shows 60%.
						if (progress == 0){
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									load_pro_view.setCurrent(progress);
									pro_tv.setText(progress + "%");
								}
							});
						}
						if (progress > load_pro_view.getCurrent()){
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									load_pro_view.setCurrent(progress);
									pro_tv.setText(progress + "%");
								}
							});
						}
						// Reaching 100 hides the ring and label; any other value makes them
						// visible again.
						if (progress == 100){
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									load_pro_view.setVisibility(View.GONE);
									pro_tv.setVisibility(View.GONE);
								}
							});
						}else {
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									load_pro_view.setVisibility(View.VISIBLE);
									pro_tv.setVisibility(View.VISIBLE);
								}
							});
						}
					}
				});

				// Images taller than 1.1 screens or 1500px are shown in read mode
				int screenHeight = MeasureUtil.getScreenSize(context).y;
				// For example, on a 2000px screen the limit is 2200px, but an 1800px image still
				// counts as tall because it exceeds 1500. On a 1200px screen, a 1400px image is
				// tall by the 1320px limit.
				if(height > 1.1 * screenHeight || height > 1500){
					zoom_v.getZoomer().setReadMode(true);
					if (!((Activity) context).isFinishing()){
						// Skipped when the activity is finishing. Otherwise the image is fetched
						// as a Bitmap without disk cache and set directly on the zoom view when
						// ready.
						Glide.with(context).asBitmap().load(imgList.get(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
								.into(new SimpleTarget<Bitmap>() {
									@Override
									public void onStart() {
										super.onStart();
									}

									@Override
									public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
										load_pro_view.setVisibility(View.GONE);
										pro_tv.setVisibility(View.GONE);
										((Activity)context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												load_pro_view.setCurrent(100);
												pro_tv.setText("100%");
											}
										});
										// The listener for this URL is removed once the image is ready.
										ProgressInterceptor.removeListener(imgList.get(position));
										zoom_v.setImageBitmap(resource);
									}
								});
					}

					// Records the result so setPrimaryItem can restore it later. If this page is
					// already shown, setPrimaryItem has already run for it, so the static flag is
					// set here.
					tallPages.put(position, true);
					if (position == currentPosition) {
						DymicImgDtlActivity.scrolling = true;
					}
				}else {
					zoom_v.getZoomer().setReadMode(false);
					if (!((Activity) context).isFinishing()){
						// This first Glide load only signals readiness and updates the progress
						// views. The image is then loaded a second time straight into the zoom
						// view.
						Glide.with(context).load(imgList.get(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
								.into(new SimpleTarget<Drawable>() {

									@Override
									public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
										load_pro_view.setVisibility(View.GONE);
										pro_tv.setVisibility(View.GONE);
										((Activity)context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												load_pro_view.setCurrent(100);
												pro_tv.setText("100%");
											}
										});
										ProgressInterceptor.removeListener(imgList.get(position));
										Glide.with(context).load(imgList.get(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
										.into(zoom_v);
									}
								});
					}

					// Short pages record false and, when already shown, clear scrolling and reset
					// scrollType to 0, matching setPrimaryItem.
					tallPages.put(position, false);
					if (position == currentPosition) {
						DymicImgDtlActivity.scrolling = false;
						DymicImgDtlActivity.scrollType =0;
					}
				}
				hasCache = true;
			}

			@Override
			public void onCanceled(@NonNull CancelCause cause) {

			}

			@Override
			public void onError(@NonNull ErrorCause cause) {
			}
		}).downloadProgressListener(new DownloadProgressListener() {
			@Override
			public void onUpdateDownloadProgress(int totalLength, int completedLength) {
			}
		}).commit();
	}

	public LoadRequest getLoadRequest() {
		return loadRequest;
	}

	public void setLoadRequest(LoadRequest loadRequest) {
		this.loadRequest = loadRequest;
	}

	public CircleProgressView getLoad_pro_view() {
		return load_pro_view;
	}

	public void setLoad_pro_view(CircleProgressView load_pro_view) {
		this.load_pro_view = load_pro_view;
	}

	public TextView getPro_tv() {
		return pro_tv;
	}

	public void setPro_tv(TextView pro_tv) {
		this.pro_tv = pro_tv;
	}

	/**
	 * Implemented by the host: a tap passes the tapped image view, and a long press is reported
	 * with no arguments.
	 */
	public interface OnConstraintClickListener{
		void onConstraintClick(ImageView iv);
		void onLongClick();
	}


}
