// Stand-in for MNPasswordEditText (com.maning.pswedittextlibrary): a masked password field of fixed
// length (android:maxLength, 6 by default) that reports each change and whether it is complete.
package com.maning.pswedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class MNPasswordEditText extends EditText {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final int maxLength;
	private OnTextChangeListener textChangeListener;

	public MNPasswordEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxLength = attrs != null ? attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6) : 6;
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		setTransformationMethod(PasswordTransformationMethod.getInstance());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (textChangeListener != null) {
					String text = s.toString();
					textChangeListener.onTextChange(text, text.length() == maxLength);
				}
			}
		});
	}

	public void setOnTextChangeListener(OnTextChangeListener listener) {
		textChangeListener = listener;
	}

	public interface OnTextChangeListener {
		void onTextChange(String text, boolean isComplete);
	}
}
