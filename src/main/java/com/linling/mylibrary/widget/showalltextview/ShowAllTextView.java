package com.linling.mylibrary.widget.showalltextview;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可展开的 TextView: text set with setMyText shows at most setMaxShowLines lines; longer text is
 * cut and ends with "…全文", and a tap on "全文" shows the whole text. Touches elsewhere go to the
 * parent as usual. Text set with setText is shown whole.
 */
public class ShowAllTextView extends TextView {

	private static final String ELLIPSIS = "…";
	private static final String SHOW_ALL = "全文";
	private static final int SHOW_ALL_COLOR = 0xFF4A7BC7;

	/** The text given to setMyText, null when the text came from setText. */
	private CharSequence fullText;
	private int maxShowLines;
	private boolean expanded;
	private boolean dirty;
	private int laidOutWidth;
	/** Where "全文" starts in the shown text, -1 when the text is not cut. */
	private int showAllStart = -1;
	private boolean pressedShowAll;
	private boolean internalSet;

	public ShowAllTextView(Context context) {
		super(context);
	}

	public ShowAllTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShowAllTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setMaxShowLines(int n) {
		maxShowLines = n;
		dirty = true;
		requestLayout();
	}

	public void setMyText(CharSequence text) {
		fullText = text == null ? "" : text;
		expanded = false;
		showAllStart = -1;
		dirty = true;
		show(fullText);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		if (!internalSet) {
			fullText = null;
			showAllStart = -1;
		}
		super.setText(text, type);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fullText != null && !expanded && maxShowLines > 0
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			int avail = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
			if (avail > 0 && (dirty || avail != laidOutWidth)) {
				laidOutWidth = avail;
				dirty = false;
				fit(avail);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Shows fullText whole when it fits in maxShowLines at this width, else its longest start that
	 * fits together with "…全文".
	 */
	private void fit(int width) {
		StaticLayout layout = layout(fullText, width);
		if (layout.getLineCount() <= maxShowLines) {
			showAllStart = -1;
			show(fullText);
			return;
		}
		int end = layout.getLineEnd(maxShowLines - 1);
		SpannableStringBuilder cut;
		while (true) {
			int e = end;
			while (e > 0 && Character.isWhitespace(fullText.charAt(e - 1))) {
				e--;
			}
			cut = new SpannableStringBuilder(fullText, 0, e).append(ELLIPSIS);
			showAllStart = cut.length();
			cut.append(SHOW_ALL);
			cut.setSpan(new ForegroundColorSpan(SHOW_ALL_COLOR), showAllStart, cut.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (e == 0 || layout(cut, width).getLineCount() <= maxShowLines) {
				break;
			}
			end = e - 1;
		}
		show(cut);
	}

	private StaticLayout layout(CharSequence text, int width) {
		return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
				.setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
				.setIncludePad(getIncludeFontPadding())
				.build();
	}

	private void show(CharSequence text) {
		internalSet = true;
		try {
			setText(text);
		} finally {
			internalSet = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (showAllStart >= 0 && !expanded && getLayout() != null) {
			boolean onShowAll = isOnShowAll(event.getX(), event.getY());
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				pressedShowAll = onShowAll;
				if (onShowAll) {
					return true;
				}
			} else if (pressedShowAll) {
				if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					pressedShowAll = false;
					if (action == MotionEvent.ACTION_UP && onShowAll) {
						expand();
					}
				}
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	private boolean isOnShowAll(float x, float y) {
		Layout layout = getLayout();
		int line = layout.getLineForVertical((int) y - getTotalPaddingTop() + getScrollY());
		float lx = x - getTotalPaddingLeft() + getScrollX();
		if (line != layout.getLineForOffset(showAllStart) || lx > layout.getLineRight(line)) {
			return false;
		}
		return layout.getOffsetForHorizontal(line, lx) >= showAllStart;
	}

	private void expand() {
		expanded = true;
		showAllStart = -1;
		show(fullText);
	}
}
