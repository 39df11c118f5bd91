// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * The chat input bar: voice switch, text field, "more" button and send button, and below them a
 * panel for a BaseInputFragment. The send button sends the typed text as a text message. The
 * children carry the app's ids voice_input_switch, chat_message_input, send_btn and more_btn
 * when the app defines them.
 */
public class InputLayout extends LinearLayout {

	/** Where the bar sends messages; ChatLayout sets it. */
	public interface MessageHandler {
		void sendMessage(MessageInfo msg);
	}

	private final ImageView voiceSwitch;
	private final EditText input;
	private final ImageView moreBtn;
	private final Button sendBtn;
	private final FrameLayout morePanel;
	private MessageHandler messageHandler;
	private BaseInputFragment moreFragment;

	public InputLayout(Context context) {
		this(context, null);
	}

	public InputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		LinearLayout bar = new LinearLayout(context);
		bar.setOrientation(HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);

		voiceSwitch = new ImageView(context);
		voiceSwitch.setId(idOf("voice_input_switch"));
		voiceSwitch.setImageResource(android.R.drawable.ic_btn_speak_now);
		bar.addView(voiceSwitch);

		input = new EditText(context);
		input.setId(idOf("chat_message_input"));
		bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		moreBtn = new ImageView(context);
		moreBtn.setId(idOf("more_btn"));
		moreBtn.setImageResource(android.R.drawable.ic_input_add);
		moreBtn.setOnClickListener(v -> toggleMorePanel());
		bar.addView(moreBtn);

		sendBtn = new Button(context);
		sendBtn.setId(idOf("send_btn"));
		sendBtn.setText("发送");
		sendBtn.setOnClickListener(v -> sendText());
		bar.addView(sendBtn);

		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		morePanel = new FrameLayout(context);
		morePanel.setId(View.generateViewId());
		morePanel.setVisibility(GONE);
		addView(morePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setMessageHandler(MessageHandler handler) {
		messageHandler = handler;
	}

	/** Uses the fragment as the panel the "more" button opens. */
	public void replaceMoreInput(BaseInputFragment fragment) {
		moreFragment = fragment;
		if (morePanel.getVisibility() == VISIBLE) {
			showFragment();
		}
	}

	private void sendText() {
		String text = input.getText().toString();
		if (text.trim().isEmpty() || messageHandler == null) {
			return;
		}
		messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
		input.setText("");
	}

	private void toggleMorePanel() {
		if (morePanel.getVisibility() == VISIBLE) {
			morePanel.setVisibility(GONE);
		} else {
			morePanel.setVisibility(VISIBLE);
			showFragment();
		}
	}

	private void showFragment() {
		FragmentActivity activity = activity();
		if (moreFragment == null || moreFragment.isAdded() || activity == null) {
			return;
		}
		activity.getSupportFragmentManager().beginTransaction()
				.replace(morePanel.getId(), moreFragment)
				.commitAllowingStateLoss();
	}

	private FragmentActivity activity() {
		Context c = getContext();
		while (c instanceof ContextWrapper) {
			if (c instanceof FragmentActivity) {
				return (FragmentActivity) c;
			}
			c = ((ContextWrapper) c).getBaseContext();
		}
		return null;
	}

	/** The app's id of that name, or a fresh one when the app has none. */
	private int idOf(String name) {
		int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
		return id != 0 ? id : View.generateViewId();
	}
}
