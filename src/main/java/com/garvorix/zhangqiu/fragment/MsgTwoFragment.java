/*
 * Shows the user's instant-messaging conversations as a list and keeps a server-side push flag in
 * step with whether this screen is visible. initImMsg reads the SDK conversation list and turns
 * each entry into a ConversationInfo through TIMConversation2ConversationInfo for title and icon.
 * It then fills MsgConteAdapter and toggles an empty-state layout. The list is rebuilt on first
 * load, again two seconds later, on new text, media or file messages, and whenever the fragment is
 * shown. Lifecycle and visibility callbacks set pushPermitParm and send it through
 * httpPushPrivate, whose reply fills pushPermitRes for the one-second sync loop.
 */
package com.garvorix.zhangqiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.linling.mylibrary.utils.CalendarUtil;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.MeasureUtil;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.person.ChatActivity;
import com.garvorix.zhangqiu.activity.home.person.ChatGroupActivity;
import com.garvorix.zhangqiu.adapter.MsgConteAdapter;
import com.garvorix.zhangqiu.adapter.MsgTilAdapter;
import com.garvorix.zhangqiu.base.BaseFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.MsgContVo;
import com.garvorix.zhangqiu.model.response.MsgTilVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.TimUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.TIMVideoElem;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class MsgTwoFragment extends BaseFragment implements View.OnClickListener{

	
	/**
	 * Both view fields are filled by the generated binder during ButterKnife.bind in initView and
	 * are unset before that.
	 */
	@Bind(R.id.msg_rv)
	RecyclerView msg_rv;
	@Bind(R.id.zan_zanwu_cl)
	ConstraintLayout zan_zanwu_cl;
	
	/**
	 * Adapter behind msg_rv; initImMsg replaces its whole data list, and the delete click edits
	 * that list in place.
	 */
	private MsgConteAdapter conAdapter;
	private MsgTilAdapter tilAdapter;
	
	private List<MsgTilVo> msgTilData;
	public static boolean chatIsDest = true;
	
	/**
	 * Conversation list from the most recent initImMsg call, overwritten on each refresh.
	 */
	List<TIMConversation> TIMConversations;
	
	/**
	 * Bound to the looper of the thread that constructs the fragment; it runs the delayed refresh
	 * and the push sync loop.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Kept so onDestroy can unregister the same listener instance from TIMManager.
	 */
	private TIMMessageListener msgListener;
	
	/**
	 * Requested push flag sent as isPush: "1" while the fragment is hidden or paused, "0" while it
	 * is shown or resumed.
	 */
	private String pushPermitParm = "0";
	/**
	 * Last pushState reported by the server; it starts equal to pushPermitParm, so the sync loop
	 * sends nothing until the two differ.
	 */
	private String pushPermitRes = "0";
	// Re-sends the push setting every second until the server state matches the requested one
	private Runnable pushPermitSyncRun = new Runnable() {

		@Override
		public void run() {
			// For example, if onPause sets the request to "1" while the last reply said "0", each
			// tick posts again until a reply carries "1".
			if(!pushPermitParm.equals(pushPermitRes)) {
				httpPushPrivate();
			}
			
			// Reposts itself on every tick, so the loop runs until onDestroy removes it.
			handler.postDelayed(pushPermitSyncRun, 1*1000);
		}
	};
	
	@Override
	protected void initArgs(Bundle bundle) {
		msgTilData=new ArrayList<MsgTilVo>();
	}

	@Override
	protected void initView(Bundle bundle) {
		setContentView(R.layout.fragment_msg_two);
		// Binding must come before initAdapter and initRvHigh, which dereference msg_rv.
		ButterKnife.bind(this,mView);
		
		initAdapter();
		
		initRvHigh();
	}

	@Override
	protected void initData() {
		
		// The listener does not patch single rows; it triggers a full list rebuild.
		TIMManager.getInstance().addMessageListener(msgListener = new TIMMessageListener() { //消息监听器
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {  //收到新消息
            	 // Only the first message that has any element is inspected, and the loop returns
            	 // right after it, so one batch causes at most one refresh.
            	 for(int i = 0; i < msgs.size(); i++) {
                     TIMMessage msg = msgs.get(i);
                     if (msg.getElementCount() > 0) {
                         TIMElem elem = msg.getElement(0);
                         // Elements of any type outside these five cause no refresh.
                         TIMElemType type = elem.getType();
                         if(type == TIMElemType.Text) {
                        	 initImMsg();
                         } else if (type == TIMElemType.Image) {
                        	 initImMsg();
                         } else if (type == TIMElemType.Sound) {
                        	 initImMsg();
                         } else if (type == TIMElemType.Video) {
                        	 initImMsg();
                         } else if (type == TIMElemType.File) {
                        	 initImMsg();
                         }

                         return false;
                     }

                 }
                return false; //返回false
            }
        });
		// An immediate refresh, then a single repeat after two seconds; the repeat builds fresh
		// ConversationInfo objects and so runs the profile and friend lookups again.
		initImMsg();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				initImMsg();
			}
		}, 2*1000);
		
		
		// Starts the push sync loop; its first tick comes after one second.
		handler.postDelayed(pushPermitSyncRun, 1*1000);
	}
	
	/**
	 * The list height is the screen height minus two dimension resources and the status bar. For
	 * example, a 1920 px screen with dimensions of 200 and 160 px and a 60 px status bar gives
	 * 1500 px.
	 */
	public void initRvHigh() {
		ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) msg_rv.getLayoutParams();
		layoutParams.height = getScrnHeight()- getResources().getDimensionPixelSize(R.dimen.y130)
				- getResources().getDimensionPixelSize(R.dimen.y106) - MeasureUtil.getStatusBarHeight(getContext());
		msg_rv.setLayoutParams(layoutParams);
	}
	
	private void initAdapter() {
		// Created without data; initImMsg later fills the list returned by getData().
		conAdapter = new MsgConteAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        msg_rv.setLayoutManager(manager);
        // Child clicks are dispatched on the clicked view's id; position indexes the adapter's
        // current data.
        conAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
			
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				int i = view.getId();
				if(i == R.id.iv_del) {
					// Deletes the conversation and its local messages in the SDK, then drops the
					// row from the adapter and redraws.
					MsgContVo vo = conAdapter.getData().get(position);
					TIMManager.getInstance().deleteConversationAndLocalMsgs(vo.getType(), vo.getId());
					conAdapter.getData().remove(position);
					conAdapter.notifyDataSetChanged();
				} else if (i == R.id.iv_lahei) {
					// The row object is captured before the dialog opens, so the confirm callback
					// acts on this entry even if the list is rebuilt meanwhile.
					MsgContVo laheiVo = conAdapter.getData().get(position);
					new DialogPopup(getContext(), "拉黑对方后,对方无法向您发送任何消息", "我再想想", "确认拉黑", new DialogPopup.CancelClick() {

						@Override
						public void onCancelClick(DialogPopup dialog) {
							
						}
					}, new DialogPopup.ComitClick() {
						
						@Override
						public void onComitClick(DialogPopup dialog) {
							dialog.dismiss();
							// The row id is parsed as an integer, so it must be numeric text or
							// Integer.valueOf throws NumberFormatException.
							PopupUtils.httpPullback(getContext(), "1", Integer.valueOf(laheiVo.getId()));
						}
					}).showReveal();
				} else if (i == R.id.msg_con_cl) {
					MsgContVo vo = conAdapter.getData().get(position);
					// The unread badge is cleared only in the adapter row; the next refresh shows
					// whatever count the SDK then reports.
					vo.setCount(0);
					conAdapter.notifyItemChanged(position);
					MsgContVo chatInfo = conAdapter.getData().get(position);
					ChatInfo info =  new ChatInfo();
					info.setType(chatInfo.getType());
					info.setId(chatInfo.getId());
					info.setChatName(chatInfo.getTil());
					// C2C conversations open the one-to-one chat screen and every other type opens
					// the group chat screen; both get the same ChatInfo and needClearPush flag.
					if(chatInfo.getType().equals(TIMConversationType.C2C)) {
						Intent intent = new Intent(getActivity(), ChatActivity.class);
						intent.putExtra("chat_info_vo", info);
						intent.putExtra("needClearPush", true);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getContext(), ChatGroupActivity.class);
						intent.putExtra("chat_info_vo", info);
						intent.putExtra("needClearPush", true);
						startActivity(intent);
					}
				}
			}
		});
    	msg_rv.setAdapter(conAdapter);
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hidden maps to "1" and shown to "0", matching onPause and onResume; showing also
		// rebuilds the list.
		if(hidden) {
			pushPermitParm = "1";
			httpPushPrivate();
		} else {
			pushPermitParm = "0";
			httpPushPrivate();
			initImMsg();
		}
	}
	
	private void httpPushPrivate() {
		// The request carries pushPermitParm as read now, so a later change needs another call,
		// which the sync loop supplies.
		Map<String, Object> params = new HashMap<>();
		params.put("isPush", pushPermitParm);
		HttpUtils.okPost(getContext(), Constants.URL_countFind_isPushPrivateLetter, params, new HttpUtils.OnPostCall() {

			@Override
			public void onSuccess(String response, Call call, Response responses) {
				Log.d("ChatGroupActivity",response);
				_ResponseVo resVo = JsonUtil.getObject(response,_ResponseVo.class);
				_ResponseHeadVo res_hd = resVo.getRes_hd();
				// Only a res_code of "1" counts as success, and its body's pushState becomes
				// pushPermitRes. Any other code shows the server message as a toast and leaves
				// pushPermitRes unchanged.
				if(res_hd.getRes_code().equals("1")) {
					try {
						JSONObject resBd = new JSONObject(JsonUtil.getJsonString(resVo.getRes_bd()));
						pushPermitRes = resBd.getString("pushState");
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtils.ToastMessage(getContext(), res_hd.getMsg());
				}
			}
			
			// Transport errors are ignored here; the one-second loop retries while the two states
			// differ.
			@Override
			public void onError(Call call, Response response, Exception e) {
			}
		});
	}
	
	public void initImMsg() {
		// With no logged-in user a relogin starts, and its success reruns initImMsg. This call
		// does not wait; it builds the list from whatever the SDK returns now.
		if(StringUtils.isBlank(TIMManager.getInstance().getLoginUser())) {
			TimUtils.timReLogin(getContext(), new TimUtils.LoginCallBack() {
				
				@Override
				public void onSuccess() {
					initImMsg();
				}
				
				@Override
				public void onError() {
					
				}
			});
		}
		List<MsgContVo> listData = new ArrayList<MsgContVo>();
		TIMConversations = TIMManager.getInstance().getConversationList();
		List<ConversationInfo> conversationInfos = new ArrayList<>();
		
		for (int i = 0; i < TIMConversations.size(); i++) {
			TIMConversation conversation = TIMConversations.get(i);
			if(conversation.getPeer().equals("107")) {
				continue;
			}
			ConversationInfo info = TIMConversation2ConversationInfo(conversation);
            // Rows are also skipped when the converter returns null: no last message, or a System
            // conversation.
            if (info == null) {
            	continue;
            }

			MsgContVo vo = new MsgContVo();
			vo.setImImg(info.getIconUrl());
			// A non-null converter result means a last message exists here; only its first element
			// decides the preview text.
			TIMElem elem = conversation.getLastMsg().getElement(0);
            TIMElemType type = elem.getType();
            // Text shows its content, while sound, image, video and file show fixed bracketed
            // labels; any other type leaves the content unset.
            if(type == TIMElemType.Text) {
           	 	TIMTextElem tIMTextElem = (TIMTextElem) elem;
                vo.setContent(tIMTextElem.getText());
            } else if (type == TIMElemType.Sound) {
                vo.setContent("[语音]");
            } else if (type == TIMElemType.Image) {
                TIMImageElem ele = (TIMImageElem) elem;
                vo.setContent("[图片]");
            } else if (type == TIMElemType.Video) {
                TIMVideoElem ele = (TIMVideoElem) elem;
                vo.setContent("[视频]");
            } else if (type == TIMElemType.File) {
                TIMFileElem ele = (TIMFileElem) elem;
                vo.setContent("[文件]");
            }
            // Both branches use the peer as id. C2C rows take the converter's title, which may not
            // be set yet while a profile fetch is pending; group rows take the group name
            // directly.
            if (conversation.getType().equals(TIMConversationType.C2C)) {
				vo.setTil(info.getTitle());
				vo.setId(conversation.getPeer());
			} else {
				vo.setTil(conversation.getGroupName());
				vo.setId(conversation.getPeer());
			}
            vo.setType(conversation.getType());
			vo.setMsgType(2);
			// The unread count is read from the SDK on each refresh, so it replaces any badge
			// cleared by a click.
			vo.setCount(conversation.getUnreadMessageNum());
			// SDK timestamps are in seconds, and multiplying by 1000L gives the milliseconds Date
			// expects; for example, 90 becomes 90000.
			Date date = new Date(conversation.getLastMsg().timestamp()*1000L);
			vo.setTime(CalendarUtil.getTimeString(date, CalendarUtil.STR_FOMATER_DATA_TIME));
            listData.add(vo);
            
		}
		
		// The adapter's list is cleared and refilled in place, so the adapter keeps the same list
		// object; an empty result swaps the list view for the empty-state layout.
		conAdapter.getData().clear();
		conAdapter.getData().addAll(listData);
		conAdapter.notifyDataSetChanged();
		if(listData.size() ==0) {
			msg_rv.setVisibility(View.GONE);
			zan_zanwu_cl.setVisibility(View.VISIBLE);
		} else {
			msg_rv.setVisibility(View.VISIBLE);
			zan_zanwu_cl.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Returns null for a null conversation, a missing last message or a System conversation.
	 * Fields from local caches are set before returning. On a profile or friend cache miss, an SDK
	 * request starts, and its callback later sets title and icon on the returned object, so a
	 * caller reading it at once may see them unset.
	 */
	private ConversationInfo TIMConversation2ConversationInfo (TIMConversation conversation) {

        if (conversation == null) {
            return null;
        }

        TUIKitLog.i("MsgFragment", "loadConversation conversation peer " + conversation.getPeer() + ", groupName " + conversation.getGroupName());

        TIMMessage lastMsg = conversation.getLastMsg();
        if (lastMsg == null) {
            return null;
        }

        final ConversationInfo info = new ConversationInfo();
        // System conversations are always dropped, whatever their first element is.
        if (conversation.getType() == TIMConversationType.System) {
            if (lastMsg.getElementCount() > 0) {
                TIMElem elem = lastMsg.getElement(0);
                if (elem.getType() == TIMElemType.GroupSystem) {
                    TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                }
            }
            return null;
        }

        final boolean isGroup = (conversation.getType() == TIMConversationType.Group);
        // Converts the message time from seconds to milliseconds.
        info.setLastMessageTime(lastMsg.timestamp() * 1000);
        // The conversion may yield several MessageInfo entries; the last one becomes the preview
        // message.
        List<MessageInfo> messageInfos = MessageInfoUtil.TIMMessage2MessageInfo(lastMsg, isGroup);
        if (messageInfos != null && messageInfos.size() > 0) {
            info.setLastMessage(messageInfos.get(messageInfos.size() - 1));
        }

        if (isGroup) {
            info.setTitle(conversation.getGroupName());
            // The group icon comes only from locally cached group info; with no cache entry or an
            // empty face URL, no icon is set.
            TIMGroupDetailInfo tIMGroupDetailInfo =  TIMGroupManager.getInstance().queryGroupInfo(conversation.getPeer());
            if(tIMGroupDetailInfo!=null && !TextUtils.isEmpty(tIMGroupDetailInfo.getFaceUrl())) {
            	info.setIconUrl(tIMGroupDetailInfo.getFaceUrl());
            }
           
        } else {
            final String peer = conversation.getPeer();
            String             title  = "";
            String             iconUrl;
            List<String>       users  = new ArrayList<>();
            users.add(conversation.getPeer());
            // The cached profile is tried first; on a miss the profile is requested, and its
            // callback sets title and icon on this same info object.
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(conversation.getPeer());
            if (profile == null) {
                TIMFriendshipManager.getInstance().getUsersProfile(users, false, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e("MsgFragment", "getUsersProfile failed! code: " + code + " desc: " + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> TIMUserProfiles) {
                        // Exactly one profile is expected for the single peer requested; any other
                        // count leaves title and icon untouched.
                        if (TIMUserProfiles != null && TIMUserProfiles.size() == 1) {
                            String iconUrl;
                            TIMUserProfile         profile = TIMUserProfiles.get(0);
                            String title   = "";
                            // An empty face URL gives a null icon and an empty nickname falls back
                            // to the peer id, the same rules as the cached branch.
                            if (profile == null || TextUtils.isEmpty(profile.getFaceUrl())) {
                            	iconUrl = null;
                            } else {
                                iconUrl = profile.getFaceUrl();
                            }
                            if (profile == null || TextUtils.isEmpty(profile.getNickName())) {
                                title = peer;
                            } else {
                                title = profile.getNickName();
                            }
                            info.setTitle(title);
                            info.setIconUrl(iconUrl);
                        } else {
                            TUIKitLog.i("MsgFragment", "No TIMUserProfile");
                        }
                    }
                });

            } else {

                if (TextUtils.isEmpty(profile.getNickName())) {
                    title = peer;
                } else {
                    title = profile.getNickName();
                }
                if (TextUtils.isEmpty(profile.getFaceUrl())) {
                	iconUrl = null;
                } else {
                    iconUrl = profile.getFaceUrl();
                }
                info.setTitle(title);
                info.setIconUrl(iconUrl);
            }

            // A friend remark, when present, overrides the nickname title; on a cache miss the
            // full friend list is fetched and searched for the peer.
            TIMFriend tIMFriend = TIMFriendshipManager.getInstance().queryFriend(conversation.getPeer());

            if (tIMFriend == null) {
                TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMFriend>>() {
                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e("MsgFragment", "getFriendList failed! code: " + code + " desc: " + desc);

                    }

                    @Override
                    public void onSuccess(List<TIMFriend> TIMFriendList) {
                        if (TIMFriendList == null || TIMFriendList.size() == 0) {
                            TUIKitLog.i("MsgFragment", "No Friends");
                        } else {
                            boolean isFriend = false;
                            // Stops at the first friend whose identifier equals the peer.
                            for (TIMFriend f : TIMFriendList) {
                                if (TextUtils.equals(conversation.getPeer(), f.getIdentifier())) {
                                    isFriend = true;
                                    if (!TextUtils.isEmpty(f.getRemark())) {
                                        info.setTitle(f.getRemark());
                                    }
                                    break;
                                }
                            }
                            if (!isFriend) {
                                TUIKitLog.i("MsgFragment", conversation.getPeer() + " is not my friend");
                            }
                        }
                    }
                });
            } else {
                if (!TextUtils.isEmpty(tIMFriend.getRemark())) {
                    info.setTitle(tIMFriend.getRemark());
                }
            }
        }
        info.setId(conversation.getPeer());
        info.setGroup(conversation.getType() == TIMConversationType.Group);
        // When the count is zero, unread stays at the ConversationInfo default.
        if (conversation.getUnreadMessageNum() > 0) {
            info.setUnRead((int) conversation.getUnreadMessageNum());
        }
        TUIKitLog.i("MsgFragment", "onRefreshConversation ext.getUnreadMessageNum() " + conversation.getUnreadMessageNum());
        return info;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume requests "0" and sends it at once; the sync loop retries until the reply agrees.
		pushPermitParm = "0";
		httpPushPrivate();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pause requests "1" and sends it at once, with the same retry through the sync loop.
		pushPermitParm = "1";
		httpPushPrivate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the sync loop and unregisters the message listener. Nulling the field makes a
		// repeated call skip the listener removal.
		handler.removeCallbacks(pushPermitSyncRun);
		if (msgListener != null) {
			TIMManager.getInstance().removeMessageListener(msgListener);
			msgListener = null;
		}
	}
}
