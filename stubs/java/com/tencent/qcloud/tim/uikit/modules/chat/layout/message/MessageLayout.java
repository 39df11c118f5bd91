// Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit), which cannot be had here; it works on the in-process IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat: one row per message, avatar and bubble, own messages on the right;
 * in a group, others' bubbles carry the sender's nickname (the id when none).
 * Positions given to the listener count one header row first, so message i is at position i + 1.
 */
public class MessageLayout extends ScrollView {

	public interface OnItemClickListener {
		void onMessageLongClick(View view, int position, MessageInfo messageInfo);

		void onUserIconClick(View view, int position, MessageInfo messageInfo);
	}

	/**
	 * Rows sit in a plain LinearLayout inside this ScrollView, and a view is built for every
	 * message up front. TUIKit's MessageLayout is a RecyclerView that builds rows only as they
	 * scroll into sight.
	 */
	private final LinearLayout list;
	private final List<MessageInfo> messages = new ArrayList<>();
	private OnItemClickListener itemClickListener;
	private IOnCustomMessageDrawListener customDrawListener;
	private int avatarRes;
	private int avatarRadius;
	private int[] avatarSize = {40, 40};
	private Drawable rightBubble;

	public MessageLayout(Context context) {
		this(context, null);
	}

	public MessageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		itemClickListener = l;
	}

	public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener l) {
		customDrawListener = l;
		refresh();
	}

	public void setAvatar(int resId) {
		avatarRes = resId;
		refresh();
	}

	/** Corner radius of the avatars, in dp. */
	public void setAvatarRadius(int radius) {
		avatarRadius = radius;
		refresh();
	}

	/** Width and height of the avatars, in dp. */
	public void setAvatarSize(int[] size) {
		if (size != null && size.length == 2) {
			avatarSize = size;
			refresh();
		}
	}

	/** Background of the own messages' bubbles. */
	public void setRightBubble(Drawable d) {
		rightBubble = d;
		refresh();
	}

	/** The messages shown, oldest first. */
	public List<MessageInfo> getMessages() {
		return new ArrayList<>(messages);
	}

	public void clearMessages() {
		messages.clear();
		list.removeAllViews();
	}

	public void addMessages(List<MessageInfo> infos) {
		if (infos == null) {
			return;
		}
		for (MessageInfo info : infos) {
			messages.add(info);
			list.addView(buildRow(info));
		}
		post(() -> fullScroll(View.FOCUS_DOWN));
	}

	/** A menu on the message at index (a position in the message list): copy its text or delete it. */
	public void showItemPopMenu(int index, MessageInfo messageInfo, View view) {
		if (index < 0 || index >= messages.size() || view == null) {
			return;
		}
		PopupMenu menu = new PopupMenu(getContext(), view);
		menu.getMenu().add(0, 1, 0, "复制");
		menu.getMenu().add(0, 2, 1, "删除");
		menu.setOnMenuItemClickListener(item -> {
			if (item.getItemId() == 1) {
				ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
			} else {
				int i = messages.indexOf(messageInfo);
				if (i >= 0) {
					if (messageInfo.getTIMMessage() != null) {
						messageInfo.getTIMMessage().remove();
					}
					messages.remove(i);
					list.removeViewAt(i);
				}
			}
			return true;
		});
		menu.show();
	}

	/**
	 * Every setter that restyles the list comes here, which throws away and rebuilds all rows. A
	 * long history makes each style change cost one full rebuild.
	 */
	private void refresh() {
		list.removeAllViews();
		for (MessageInfo info : messages) {
			list.addView(buildRow(info));
		}
	}

	private int dp(int v) {
		return Math.round(v * getResources().getDisplayMetrics().density);
	}

	private View buildRow(MessageInfo info) {
		Context ctx = getContext();
		LinearLayout row = new LinearLayout(ctx);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setPadding(dp(8), dp(6), dp(8), dp(6));
		row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);

		ImageView avatar = new ImageView(ctx);
		avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (avatarRes != 0) {
			avatar.setImageResource(avatarRes);
		}
		if (avatarRadius > 0) {
			float r = dp(avatarRadius);
			avatar.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
				}
			});
			avatar.setClipToOutline(true);
		}
		avatar.setOnClickListener(v -> {
			if (itemClickListener != null) {
				itemClickListener.onUserIconClick(v, messages.indexOf(info) + 1, info);
			}
		});

		LinearLayout bubble = new LinearLayout(ctx);
		bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
		Drawable bg = info.isSelf() && rightBubble != null ? copy(rightBubble) : new ColorDrawable(Color.rgb(235, 235, 235));
		bubble.setBackground(bg);
		if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && customDrawListener != null) {
			customDrawListener.onDraw(view -> {
				bubble.removeAllViews();
				bubble.addView(view);
			}, info);
		} else {
			TextView text = new TextView(ctx);
			text.setText(info.getExtra() == null ? "" : String.valueOf(info.getExtra()));
			bubble.addView(text);
		}
		bubble.setOnLongClickListener(v -> {
			if (itemClickListener != null) {
				itemClickListener.onMessageLongClick(v, messages.indexOf(info) + 1, info);
			}
			return true;
		});

		LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(dp(avatarSize[0]), dp(avatarSize[1]));
		LinearLayout.LayoutParams bubbleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bubbleLp.leftMargin = dp(8);
		bubbleLp.rightMargin = dp(8);
		View body = bubble;
		if (info.isGroup() && !info.isSelf()) {
			LinearLayout named = new LinearLayout(ctx);
			named.setOrientation(LinearLayout.VERTICAL);
			TextView name = new TextView(ctx);
			TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(info.getFromUser());
			name.setText(profile == null || profile.getNickName().isEmpty() ? info.getFromUser() : profile.getNickName());
			named.addView(name);
			named.addView(bubble);
			body = named;
		}
		if (info.isSelf()) {
			row.addView(body, bubbleLp);
			row.addView(avatar, avatarLp);
		} else {
			row.addView(avatar, avatarLp);
			row.addView(body, bubbleLp);
		}
		return row;
	}

	private static Drawable copy(Drawable d) {
		Drawable.ConstantState state = d.getConstantState();
		return state == null ? d : state.newDrawable().mutate();
	}
}
