/*
 * Shows HTML in which each image is first an empty UrlDrawable, returned at once by the
 * ImageGetter while a worker on a shared pool decodes the bitmap. The decoded bitmap is posted
 * back to the UI thread, where it is scaled, placed in the placeholder, and the text is set again
 * so the new bounds are laid out. The generation counter links each load to the setRichText call
 * that started it. One OkHttpClient, created on first use, serves every instance.
 */
package com.linling.mylibrary.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 富文本 TextView: shows HTML, with <img> pictures loaded in the background (http(s) addresses
 * through OkHttp, other sources as local files) and scaled to the view's width.
 */
public class RichText extends TextView {

	/**
	 * The pool is static and shared by every RichText, so at most two pictures load at once across
	 * all views and the rest wait in its queue.
	 */
	private static final ExecutorService loader = Executors.newFixedThreadPool(2);
	private static OkHttpClient client;

	/** Bumped by each setRichText, so pictures of an older text are dropped. */
	private int generation;

	public RichText(Context context) {
		super(context);
	}

	public RichText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setRichText(String html) {
		// The captured value is compared at 339 on the UI thread; a newer call changes generation,
		// so late pictures for replaced text are discarded.
		final int gen = ++generation;
		setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				UrlDrawable drawable = new UrlDrawable();
				load(source, drawable, gen);
				return drawable;
			}
		}, null));
	}

	private void load(final String source, final UrlDrawable target, final int gen) {
		// A null or empty source starts no load, so its placeholder stays empty with zero bounds.
		if (source == null || source.isEmpty()) {
			return;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = decode(source);
				if (bitmap == null) {
					return;
				}
				post(new Runnable() {
					@Override
					public void run() {
						if (gen != generation) {
							return;
						}
						// The width is taken when the picture arrives, so a view that has been
						// laid out by then scales to its real content width.
						target.setBitmap(new BitmapDrawable(getResources(), bitmap), availableWidth());
						// Lay the text out again with the picture's real size.
						setText(getText());
					}
				});
			}
		});
	}

	private int availableWidth() {
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		// Before the first layout the width is zero or less, so the screen width serves as the
		// bound.
		return w > 0 ? w : getResources().getDisplayMetrics().widthPixels;
	}

	private static Bitmap decode(String source) {
		try {
			if (source.startsWith("http://") || source.startsWith("https://")) {
				// execute() blocks, which is acceptable here because the call already runs on a
				// pool thread.
				Response response = client().newCall(new Request.Builder().url(source).build()).execute();
				try {
					if (!response.isSuccessful() || response.body() == null) {
						return null;
					}
					InputStream in = response.body().byteStream();
					return BitmapFactory.decodeStream(in);
				} finally {
					// Closing the response releases the connection, also on the early null return.
					response.close();
				}
			}
			return BitmapFactory.decodeFile(source.startsWith("file://") ? source.substring(7) : source);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * It is synchronized so that two pool threads starting together cannot each build a client.
	 */
	private static synchronized OkHttpClient client() {
		if (client == null) {
			client = new OkHttpClient();
		}
		return client;
	}

	/**
	 * An empty placeholder until its picture arrives, then the picture scaled to fit maxWidth.
	 */
	private static class UrlDrawable extends Drawable {
		private Drawable inner;

		void setBitmap(Drawable d, int maxWidth) {
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();
			// Multiplying before dividing keeps integer precision: a 1200×800 picture with
			// maxWidth 600 gives h = 800×600/1200 = 400 and w = 600. Narrower pictures keep their
			// own size.
			if (w > maxWidth && w > 0) {
				h = h * maxWidth / w;
				w = maxWidth;
			}
			d.setBounds(0, 0, w, h);
			// The outer bounds are set too, because the text layout sizes the image line from the
			// placeholder's bounds rather than from the inner drawable.
			setBounds(0, 0, w, h);
			inner = d;
		}

		@Override
		public void draw(Canvas canvas) {
			if (inner != null) {
				inner.draw(canvas);
			}
		}

		@Override
		public void setAlpha(int alpha) {
			if (inner != null) {
				inner.setAlpha(alpha);
			}
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			if (inner != null) {
				inner.setColorFilter(colorFilter);
			}
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
