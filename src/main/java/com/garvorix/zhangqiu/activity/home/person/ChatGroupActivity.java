/*
 * Runs a group chat screen on top of the Tencent IM UI kit's ChatLayout, adding a goods picker
 * whose selections appear in the input as bracketed tags, custom goods messages drawn as coloured
 * clickable tags, and sliding goods panels shown when such messages arrive. initArgs fills
 * mChatInfo, which initView and every HTTP helper dereference, so it must be set before they run.
 * sendGoodListVo (the last decoded custom payload) is shared by the message listener, the panel
 * adapters' click handlers and the avatar clicks. The selection flags in inputFragment.goodListVo
 * are shared by the text watcher, the goods picker callback and sendMsg. The online-member strip
 * is paged over HTTP and reloaded on group tip events, and onResume/onPause post a push flag to
 * the server.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonSyntaxException;
import com.linling.mylibrary.Animation.ViewAnimator;
import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.BaseApplication;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.activity.home.shop.GoodsDtlActivity;
import com.garvorix.zhangqiu.adapter.ChatGroupTilAdapter;
import com.garvorix.zhangqiu.adapter.SendRvBigAdapter;
import com.garvorix.zhangqiu.adapter.SendRvSmaAdapter;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.fragment.CustomInputFragment;
import com.garvorix.zhangqiu.fragment.MsgFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.ChatTilGroupListVo;
import com.garvorix.zhangqiu.model.response.ChatTilGroupVo;
import com.garvorix.zhangqiu.model.response.GiftVo;
import com.garvorix.zhangqiu.model.response.ImCustGoodListVo;
import com.garvorix.zhangqiu.model.response.ImCustGoodVo;
import com.garvorix.zhangqiu.model.response.ImGoodVo;
import com.garvorix.zhangqiu.model.response.MyGoodsVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.MessageRevokedManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

public class ChatGroupActivity extends BaseActivity {


    @Bind(R.id.chat_layout)
    ChatLayout chat_layout;

    @Bind(R.id.back)
    ImageButton back;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.til_rv)
    RecyclerView til_rv;

    @Bind(R.id.online_num_tv)
    TextView online_num_tv;
    @Bind(R.id.top_tip_cl)
    ConstraintLayout top_tip_cl;
    @Bind(R.id.top_tip_tv)
    TextView top_tip_tv;

    @Bind(R.id.real_big_pho_iv)
    ImageView real_big_pho_iv;

    @Bind(R.id.real_big_name_tv)
    TextView real_big_name_tv;

    @Bind(R.id.real_big_iv)
    ImageView real_big_iv;

    @Bind(R.id.top_big_real_cl)
    ConstraintLayout top_big_real_cl;

    @Bind(R.id.big_pho_iv)
    ImageView big_pho_iv;

    @Bind(R.id.big_name_tv)
    TextView big_name_tv;

    @Bind(R.id.big_iv)
    ImageView big_iv;

    @Bind(R.id.top_big_cl)
    ConstraintLayout top_big_cl;

    @Bind(R.id.bom_big_iv)
    ImageView bom_big_iv;

    @Bind(R.id.big_rv)
    RecyclerView big_rv;

    @Bind(R.id.big_cl)
    ConstraintLayout big_cl;

    @Bind(R.id.tip_tv)
    TextView tip_tv;

    @Bind(R.id.real_sma_pho_iv)
    ImageView real_sma_pho_iv;

    @Bind(R.id.real_sma_name_tv)
    TextView real_sma_name_tv;

    @Bind(R.id.real_sma_iv)
    ImageView real_sma_iv;

    @Bind(R.id.top_sma_real_cl)
    ConstraintLayout top_sma_real_cl;

    @Bind(R.id.sma_pho_iv)
    ImageView sma_pho_iv;

    @Bind(R.id.sma_name_tv)
    TextView sma_name_tv;

    @Bind(R.id.sma_iv)
    ImageView sma_iv;

    @Bind(R.id.top_sma_cl)
    ConstraintLayout top_sma_cl;

    @Bind(R.id.bom_sma_iv)
    ImageView bom_sma_iv;

    @Bind(R.id.sma_rv)
    RecyclerView sma_rv;

    @Bind(R.id.sma_cl)
    ConstraintLayout sma_cl;

    /**
     * These three are not bound by ButterKnife; initView looks them up by id inside the UI kit's
     * InputLayout, so they depend on that layout keeping those ids.
     */
    EditText chat_message_input;
    Button send_btn;
    ImageView voice_input_switch;

    @Bind(R.id.friend_profile)
    FriendProfileLayout friend_profile;

    /**
     * Requested together under request code 100, which both PermissionGen callbacks below also
     * use.
     */
    String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA ,
    };
    /**
     * Replaces the input layout's "more" panel; its goodListVo holds the pickable goods and their
     * selection flags, and stays null until the fragment fills it.
     */
    private CustomInputFragment inputFragment;
    InputLayout inputLayout;

    private SendRvBigAdapter bigAdapter; //卖家资料
    private SendRvSmaAdapter smaAdapter; //买家资料

    /**
     * Last text length seen by the watcher. setText inside afterTextChanged fires the watcher
     * again, but the length then matches, so restyling stops after one pass.
     */
    private int inputLength = 0;
    private ChatInfo mChatInfo;

    private ChatGroupTilAdapter tilAdapter;

    private TIMMessageListener messageListener;

    /**
     * What 100 snaps both goods panels right by their own width with zero duration; what 101 hides
     * the top tip bar. Runnables post these what codes instead of touching the views themselves.
     */
    private Handler handler = new Handler(){

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    ViewAnimator.animate(big_cl).translationX(big_cl.getWidth()).duration(0).start();
                    ViewAnimator.animate(sma_cl).translationX(sma_cl.getWidth()).duration(0).start();
                    break;

                case 101:
                    top_tip_cl.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Posted with a delay after each custom goods message and removed first, so only the newest
     * message's timer can hide the panels.
     */
    private Runnable goodHideRunn = new Runnable() {
        @Override
        public void run() {
            Message message = handler.obtainMessage();
            message.what = 100;
            handler.sendMessage(message);

        }
    };

    /**
     * Scheduled once in initView for the tip bar and removed first, so a second schedule replaces
     * the first.
     */
    private Runnable goodJoinHideRunn = new Runnable() {
        @Override
        public void run() {
            Message message = handler.obtainMessage();
            message.what = 101;
            handler.sendMessage(message);

        }
    };

    /**
     * Page size sent to the online-member list; currPage is reset to 1 whenever a group tip
     * arrives.
     */
    private int pageSize = 6;
    private int currPage = 1;

    /**
     * Null until the first custom message decodes, and overwritten by each later one. The panel
     * adapters and avatar clicks index into it, so it must match what the panels show.
     */
    private ImCustGoodListVo sendGoodListVo; //发送实体

    /**
     * Read only in onDestroy, where true makes the user leave the group.
     */
    private boolean isQuit = false;  //销毁时退出群组
    /**
     * Read only in onPause when the activity is finishing: true then skips the "1" push request.
     */
    private boolean needClearPush = false;  //清除消息免打扰

    @Override
    protected void initArgs(Intent intent) {
        // If the extra is missing, mChatInfo stays null and initView throws at getChatName.
        mChatInfo = (ChatInfo) intent.getSerializableExtra("chat_info_vo");
        isQuit = intent.getBooleanExtra("isQuit", false);

        needClearPush = intent.getBooleanExtra("needClearPush", false);

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_group);
        ButterKnife.bind(this);

        // The profile layout gets the current user's own operId from SPUtils, not the group id.
        ChatInfo myChatInfo = new ChatInfo();
        myChatInfo.setId((String) SPUtils.get(this, "operId", ""));
        friend_profile.initData(myChatInfo);

        chat_layout.initDefault();
        chat_layout.setChatInfo(mChatInfo);
        // Hides the kit's title bar; this screen shows its own title TextView instead.
        chat_layout.getTitleBar().setVisibility(View.INVISIBLE);
        title.setText(mChatInfo.getChatName());

        MessageLayout messageLayout = chat_layout.getMessageLayout();

        messageLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                messageLayout.showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Messages without an underlying TIMMessage are ignored, so no profile opens for
                // them.
                if (messageInfo == null || messageInfo.getTIMMessage() == null) {
                    return;
                }
                Intent intent = new Intent(ChatGroupActivity.this, OtherPerInfoActivity.class);
                intent.putExtra("userId", messageInfo.getFromUser());
                startActivity(intent);

            }
        });


        // 动态请求权限
        reqPermission();

        inputFragment = new CustomInputFragment();
        inputLayout = chat_layout.getInputLayout();
        voice_input_switch = inputLayout.findViewById(R.id.voice_input_switch);
        chat_message_input = inputLayout.findViewById(R.id.chat_message_input);
        send_btn = inputLayout.findViewById(R.id.send_btn);

        // Setting this listener replaces whatever click handling the button had, so every send
        // goes through sendMsg and its goods logic.
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = chat_message_input.getText().toString();
                sendMsg(s);
            }
        });

        voice_input_switch.setVisibility(View.GONE);

        chat_message_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Re-applies tag colouring whenever the length changes. Example: typing "]" turns
            // "a[Tea" (length 5) into "a[Tea]" (length 6), so the text is reset with spans. The
            // setText call re-enters here with length 6, which equals inputLength, so nothing more
            // happens.
            @Override
            public void afterTextChanged(Editable s) {
                String s1 = chat_message_input.getText().toString();

                if (!StringUtils.isBlank(s1)) {
                    if (inputLength != s1.length()) {
                        inputLength = s1.length();
                        int cursor = chat_message_input.getSelectionEnd();
                        chat_message_input.setText(getSpannerText(s1, null));
                        if (cursor >= 0) {
                            chat_message_input.setSelection(Math.min(cursor, s1.length()));
                        }
                    }
                } else {
                    // Emptying the input clears every goods selection so the picker matches the
                    // empty text. The send paths also rely on this: their setText("") lands here.
                    inputLength = 0;
                    //全部置为未选中状态
                    if (inputFragment.goodListVo != null) {
                        List<ImGoodVo> selectList = inputFragment.goodListVo.getList();
                        for (ImGoodVo g : selectList) {
                            g.setSel(false);
                        }
                        inputFragment.goodAdapter.notifyDataSetChanged();
                    }
                }

            }
        });

        // Installs the custom fragment as the more-input panel; the listener set on it further
        // down is what updates the text from picks.
        inputLayout.replaceMoreInput(inputFragment);

        messageLayout.setAvatar(R.mipmap.def_photo);
        messageLayout.setRightBubble(getResources().getDrawable(R.color.white));
        messageLayout.setAvatarRadius(24);
        messageLayout.setAvatarSize(new int[]{48, 48});
        // Draws only messages whose type is 128. The first element's bytes are decoded as JSON
        // into ImCustGoodListVo, and its text is shown with tags linked, by position, to its
        // goodList.
        messageLayout.setOnCustomMessageDrawListener(new IOnCustomMessageDrawListener() {
                    @Override
                    public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {
                        TIMMessage timMessage = messageInfo.getTIMMessage();
                        if (timMessage == null) {
                            return;
                        }
                        if (messageInfo.getMsgType() == 128) {
                            // A fresh view is inflated and added on every draw call, before the
                            // payload is checked, so a payload that fails to decode leaves an
                            // empty body.
                            View view = LayoutInflater.from(ChatGroupActivity.this).inflate(R.layout.msg_custom_content, null, false);
                            TextView bodyTv = view.findViewById(R.id.msg_body_tv);
                            viewGroup.addMessageContentView(view);

                            if (timMessage.getElementCount() > 0) {
                                TIMElem timElem = timMessage.getElement(0);
                                TIMElemType timElemType = timElem.getType();
                                if (timElemType == TIMElemType.Custom) {
                                    TIMCustomElem timCustomElem = (TIMCustomElem) timElem;
                                    // Bytes are decoded with the platform default charset.
                                    String ext = new String(timCustomElem.getData());
                                    try {
                                        ImCustGoodListVo imCustGoodListVo = JsonUtil.getObject(ext, ImCustGoodListVo.class);
                                        if (imCustGoodListVo != null && imCustGoodListVo.getText() != null) {
                                            List<ImCustGoodVo> goodList = imCustGoodListVo.getGoodList();
                                            SpannableString content = getSpannerText(imCustGoodListVo.getText(), goodList);
                                            bodyTv.setText(content);
                                            // LinkMovementMethod is what lets taps reach the
                                            // ClickableSpans built by getSpannerText.
                                            bodyTv.setMovementMethod(LinkMovementMethod.getInstance());
                                        }

                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }

                }

        );

        inputFragment.setClick(new CustomInputFragment.OnInputClick() {
            @Override
            public void onViewClick(View v) {
                // The fragment's own send button follows the same sendMsg path as the input's send
                // button.
                if (v.getId() == R.id.goods_send) {
                    String s1 = chat_message_input.getText().toString();
                    sendMsg(s1);
                }
            }

            @Override
            public void onRvItem(GiftVo vo) {
                chat_layout.sendMessage(MessageInfoUtil.buildTextMessage("送出" + vo.getGiftName()), false);
            }

            // Selecting a good appends "[name]" to the input; deselecting removes every occurrence
            // of that tag. Example: "hi" + select Tea → "hi[Tea]"; deselect Tea → "hi". setText
            // then triggers the watcher's restyling.
            @Override
            public void onGoodRvItem(ImGoodVo vo) {
                String s = chat_message_input.getText().toString();
                String tag = "[" + vo.getGoodName() + "]";
                String s1 = "";
                if (vo.isSel()) {
                    s1 = s + tag;
                } else {
                    s1 = s.replace(tag, "");
                }
                chat_message_input.setText(s1);
            }
        });

        // Listens to incoming messages and skips those from other conversations.
        // Each custom element drives the goods panels; group system elements are only read.
        TIMManager.getInstance().addMessageListener(messageListener = new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> list) {
                //消息监听器。
                for (int i = 0; i < list.size(); i++) {

                    TIMMessage timMessage = list.get(i);
                    if (timMessage.getConversation() == null
                            || timMessage.getConversation().getType() != TIMConversationType.Group
                            || !mChatInfo.getId().equals(timMessage.getConversation().getPeer())) {
                        continue;
                    }
                    for (int j = 0; j < timMessage.getElementCount(); j++) {

                        TIMElem elem = timMessage.getElement(j);
                        TIMElemType elemType = elem.getType();

                        //自定消息
                        if (elemType == TIMElemType.Custom) {
                            TIMCustomElem timCustomElem = (TIMCustomElem) elem;
                            String ext = new String(timCustomElem.getData());

                            ImCustGoodListVo receivedVo;
                            try {
                                // Malformed JSON or a null result skips just this element; later
                                // elements and messages are still processed.
                                receivedVo = JsonUtil.getObject(ext, ImCustGoodListVo.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                continue;
                            }
                            if (receivedVo == null) {
                                continue;
                            }
                            // Stored before the panels change, so the adapters and click handlers
                            // below read the same payload.
                            sendGoodListVo = receivedVo;

                            //先统一 隐藏bigcl小cl
                            big_cl.setVisibility(View.GONE);
                            sma_cl.setVisibility(View.GONE);

                            top_big_real_cl.setVisibility(View.GONE);
                            top_big_cl.setVisibility(View.GONE);
                            top_sma_real_cl.setVisibility(View.GONE);
                            top_sma_cl.setVisibility(View.GONE);

                            handler.removeCallbacks(goodHideRunn);
                            // Hide delay is playTime + 1500 ms. Example: playTime 3000 → hidden
                            // after 4500 ms. A value that doesn't parse (including "null") leaves
                            // 0, so 1500 ms. String.valueOf lets the parse work whatever type
                            // getPlayTime returns.
                            int playTime = 0;
                            try {
                                playTime = Integer.parseInt(String.valueOf(sendGoodListVo.getPlayTime()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            handler.postDelayed(goodHideRunn, playTime + 1500);

                            // "1" and "2" each pick a badge image URL; any other value leaves the
                            // URL empty.
                            String realAreaId = sendGoodListVo.getRealAreaId(); //同城 1 否是2

                            String areaRealUrl = "";

                            if("1".equals(realAreaId)){
                                areaRealUrl = "https://images.example/ageSex/areaId/local.png";
                            }else if("2".equals(realAreaId)){
                                areaRealUrl =  "https://images.example/ageSex/areaId/noLocal.png";
                            }

                            // Both panels are put back at translation 0 before one slides, so a
                            // panel left at +width by the hide message starts from rest again.
                            // Example: width 300 → slides 0 to −300 over 1500 ms, then snaps to
                            // +300 when the hide fires.
                            ViewAnimator.animate(big_cl).translationX(0).duration(0).start();
                            ViewAnimator.animate(sma_cl).translationX(0).duration(0).start();

                            //商家
                            if (sendGoodListVo.getUserRoles() == 4) {
                                big_cl.setVisibility(View.VISIBLE);
                                ViewAnimator.animate(big_cl).translationX(-big_cl.getWidth()).duration(Integer.valueOf(1500)).start();

                                // An isConfirm of "1" fills the "real" header variant; any other
                                // value, including null, fills the plain one.
                                if ("1".equals(sendGoodListVo.getIsConfirm())) {
                                    //已经确认：
                                    top_big_real_cl.setVisibility(View.VISIBLE);
                                    real_big_name_tv.setText(sendGoodListVo.getUserName());
                                    Glide.with(BaseApplication.getContext()).load(sendGoodListVo.getIcoImg()).
                                            apply(RequestOptions.bitmapTransform(new CircleCrop())).into(real_big_pho_iv);
                                    Glide.with(BaseApplication.getContext()).load(areaRealUrl).into(real_big_iv);

                                } else {
                                    top_big_cl.setVisibility(View.VISIBLE);
                                    big_name_tv.setText(sendGoodListVo.getUserName());
                                    Glide.with(BaseApplication.getContext()).load(sendGoodListVo.getIcoImg()).
                                            apply(RequestOptions.bitmapTransform(new CircleCrop())).into(big_pho_iv);
                                    Glide.with(BaseApplication.getContext()).load(areaRealUrl).into(big_iv);

                                }
                                // Clearing then copying keeps the adapter's list in the same order
                                // as sendGoodListVo.getGoodList(), which the item click handler
                                // indexes by position.
                                bigAdapter.getData().clear();
                                if (sendGoodListVo.getGoodList() != null) {
                                    bigAdapter.getData().addAll(sendGoodListVo.getGoodList());
                                }
                                bigAdapter.notifyDataSetChanged();


                            } else {

                                sma_cl.setVisibility(View.VISIBLE);
                                ViewAnimator.animate(sma_cl).translationX(-sma_cl.getWidth()).duration(Integer.valueOf(1500)).start();

                                //普通用户
                                if ("1".equals(sendGoodListVo.getIsConfirm())) {

                                    //已经确认：
                                    top_sma_real_cl.setVisibility(View.VISIBLE);
                                    real_sma_name_tv.setText(sendGoodListVo.getUserName());
                                    Glide.with(BaseApplication.getContext()).load(sendGoodListVo.getIcoImg()).
                                            apply(RequestOptions.bitmapTransform(new CircleCrop())).into(real_sma_pho_iv);
                                    Glide.with(BaseApplication.getContext()).load(areaRealUrl).into(real_sma_iv);

                                } else {
                                    top_sma_cl.setVisibility(View.VISIBLE);
                                    sma_name_tv.setText(sendGoodListVo.getUserName());
                                    Glide.with(BaseApplication.getContext()).load(sendGoodListVo.getIcoImg()).
                                            apply(RequestOptions.bitmapTransform(new CircleCrop())).into(sma_pho_iv);
                                    Glide.with(BaseApplication.getContext()).load(areaRealUrl).into(sma_iv);
                                }

                                smaAdapter.getData().clear();
                                if (sendGoodListVo.getGoodList() != null) {
                                    smaAdapter.getData().addAll(sendGoodListVo.getGoodList());
                                }
                                smaAdapter.notifyDataSetChanged();

                            }


                        }
                        //群系统消息
                        else if (elemType == TIMElemType.GroupSystem) {
                            TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;

                            groupSystemElem.getSubtype();
                        }
                    }
                }

                return false;
            }
        });

        // This first config carries only an empty group event listener; a second config is built
        // and passed to setUserConfig right after it.
        TIMUserConfig timUserConfig = new TIMUserConfig();
        timUserConfig.setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
            }
        });

        TIMManager.getInstance().setUserConfig(timUserConfig);
        timUserConfig = new TIMUserConfig();
        // 开启消息已读回执
        timUserConfig.setReadReceiptEnabled(true);

        timUserConfig.setGroupEventListener(new TIMGroupEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {

                // Any group tip resets paging and reloads the first page, which replaces the
                // online strip and its count.
                currPage = 1;
                httpList(currPage);

                elem.getTipsType();

            }
        });
        // Hands message revoke events to the UI kit's revoke manager.
        timUserConfig.setMessageRevokedListener(MessageRevokedManager.getInstance());
        TIMManager.getInstance().setUserConfig(timUserConfig);
        // Adapters are created here, after the message listener above is registered; the listener
        // dereferences them when it handles a custom message.
        initAdapter();
        loadGroupMembers();


        // A group id of "107" shows the top tip for 5000 ms; a null id throws here.
        if(mChatInfo.getId().equals("107")){
            top_tip_cl.setVisibility(View.VISIBLE);
            handler.removeCallbacks(goodJoinHideRunn);
            handler.postDelayed(goodJoinHideRunn, 5000);
        }
    }


    /**
     * Builds a local MessageInfo wrapping an empty group tips element, marked as self-sent and
     * stamped with the current time. "group_create" sets type 259 and "group_delete" sets 260; any
     * other string leaves the type unset, and a null tipsType throws.
     */
    public static MessageInfo buildTipsMessage(String tipsType, String extra) {
        MessageInfo info = new MessageInfo();

        TIMMessage msg = new TIMMessage();
        TIMGroupTipsElem elem = new TIMGroupTipsElem();
        msg.addElement(elem);

        info.setSelf(true);
        info.setTIMMessage(msg);

        info.setExtra(extra);
        info.setMsgTime(System.currentTimeMillis());
        if (tipsType.equals("group_create")) {
            info.setMsgType(259);
        } else if (tipsType.equals("group_delete")) {
            info.setMsgType(260);
        }

        return info;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    /**
     * Creates the big and small goods adapters (vertical) and the online-member strip adapter
     * (horizontal).
     */
    public void initAdapter() {
        bigAdapter = new SendRvBigAdapter(null);
        bigAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.good_iv) {
                    // Position i indexes sendGoodListVo's list, which matches this adapter only
                    // because both were filled from the same payload. Goods detail receives a
                    // MyGoodsVo carrying only the id.
                    ImCustGoodVo imCustGoodVo = sendGoodListVo.getGoodList().get(i);
                    MyGoodsVo myGoodsVo = new MyGoodsVo();
                    myGoodsVo.setId(imCustGoodVo.getGoodId());

                    Intent intent = new Intent(ChatGroupActivity.this, GoodsDtlActivity.class);
                    //直接传一个id 就可以了
                    intent.putExtra("MyGoodsVo", myGoodsVo);
                    startActivity(intent);

                }
            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        big_rv.setLayoutManager(layoutManager);
        big_rv.setAdapter(bigAdapter);

        smaAdapter = new SendRvSmaAdapter(null);

        smaAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.good_iv) {
                    // Same lookup as the big panel: the position maps into the latest payload's
                    // goodList.
                    ImCustGoodVo imCustGoodVo = sendGoodListVo.getGoodList().get(i);
                    MyGoodsVo myGoodsVo = new MyGoodsVo();
                    myGoodsVo.setId(imCustGoodVo.getGoodId());

                    Intent intent = new Intent(ChatGroupActivity.this, GoodsDtlActivity.class);
                    //直接传一个id 就可以了
                    intent.putExtra("MyGoodsVo", myGoodsVo);
                    startActivity(intent);

                }
            }

        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        sma_rv.setLayoutManager(layoutManager2);
        sma_rv.setAdapter(smaAdapter);


        tilAdapter = new ChatGroupTilAdapter(null);

        tilAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.til_cl) {

                    // Opens the profile of the tapped online member, taken from the adapter's own
                    // data.
                    ChatTilGroupVo chatTilGroupVo = tilAdapter.getData().get(i);
                    Intent intent = new Intent(ChatGroupActivity.this, OtherPerInfoActivity.class);
                    intent.putExtra("userId", chatTilGroupVo.getUserId());
                    startActivity(intent);
                }
            }

        });
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        til_rv.setLayoutManager(layoutManager3);
        til_rv.setAdapter(tilAdapter);

    }


    /**
     * Finds up to three "[" and three "]" independently and pairs the i-th of each into a span,
     * with end exclusive. Example "a[Tea]b[Rice]": starts {1,7,0}, ends {6,13,0}, giving "[Tea]"
     * and "[Rice]", while slot 2 makes an empty span at 0. A fourth tag stays plain.
     */
    public SpannableString getSpannerText(String text, List<ImCustGoodVo> customGoodList) {
        // Caps colouring and linking at three tags per text.
        int tagLength = 3;
        SpannableString spannableString = new SpannableString(text);
        int startIndex = 0;
        int[] starts = new int[tagLength];
        for (int i = 0; i < tagLength; i++) {
            startIndex = text.indexOf("[", startIndex);
            if (startIndex == -1) {
                break;
            } else {
                starts[i] = startIndex;
                startIndex = startIndex + 1;
            }
        }

        int endIndex = 0;
        int[] ends = new int[tagLength];
        for (int i = 0; i < tagLength; i++) {
            endIndex = text.indexOf("]", endIndex);
            if (endIndex == -1) {
                break;
            } else {
                endIndex = endIndex + 1;
                ends[i] = endIndex;
            }
        }

        for (int i = 0; i < starts.length; i++) {
            // Span i opens customGoodList item i, so tag order must follow goodList order.
            final int selInde = i;
            //判断是否点击事件
            if (customGoodList != null) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    final List<ImCustGoodVo> list = customGoodList;

                    @Override
                    public void onClick(View view) {

                        // Tags past the list's end are coloured but do nothing when tapped.
                        if (selInde >= list.size()) {
                            return;
                        }
                        ImCustGoodVo imCustGoodVo = list.get(selInde);
                        MyGoodsVo myGoodsVo = new MyGoodsVo();
                        myGoodsVo.setId(imCustGoodVo.getGoodId());

                        Intent intent = new Intent(ChatGroupActivity.this, GoodsDtlActivity.class);
                        //直接传一个id 就可以了
                        intent.putExtra("MyGoodsVo", myGoodsVo);
                        startActivity(intent);

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Removes the link underline so tags show only the colour span below.
                        ds.setUnderlineText(false);    // underline none
                    }
                };
                // A pair where the "]" comes before its "[" gets no span.
                if(starts[i] <= ends[i]){
                    spannableString.setSpan(clickableSpan, starts[i], ends[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            if(starts[i] <= ends[i]){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF00DFC5")),  starts[i], ends[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        }

        return spannableString;
    }

    @Override
    protected void initData() {
        // Loads page 1 of the online-member strip.
        httpList(currPage);
    }


    public void reqPermission() {
        // Runtime permissions exist only from API 23 (M), so older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionGen.needPermission(this, 100, permissions);
        }
    }

    /**
     * Both PermissionGen callbacks for request code 100 are empty, so granting or refusing changes
     * nothing here.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {

    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards results to PermissionGen so it can call the annotated methods above.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    /**
     * Sends plain text when the picker has no goods list or nothing is selected, clearing the
     * input at once. With at least one good selected, the text and goods ids go to the server
     * instead, and the input clears only when that succeeds.
     */
    public void sendMsg(String s) {

        List<ImGoodVo> sendList = new ArrayList<>();

        //无商品 那就发送文本消息  有商品需要
        if (inputFragment.goodListVo == null) {
            MessageInfo inf = MessageInfoUtil.buildTextMessage(s);
            chat_layout.sendMessage(inf, false);
            // Clearing the input sends the watcher into its blank branch, which resets selection
            // flags when a goods list exists.
            chat_message_input.setText("");

        } else {
            List<ImGoodVo> goodList = inputFragment.goodListVo.getList();

            for (ImGoodVo vo : goodList) {
                if (vo.isSel()) {
                    sendList.add(vo);
                }
            }

            //有选择商品
            if (sendList.size() > 0) {
                //发送自定义消息
                httpSendGroupMsgByGood(s, sendList);
            } else {
                MessageInfo inf = MessageInfoUtil.buildTextMessage(s);
                chat_layout.sendMessage(inf, false);
                chat_message_input.setText("");
            }
        }
    }

    /**
     * The parameter shadows the field. A res_code of "1" is success. Page 1 replaces the list.
     * Later pages append and report whether more remain: with count 20 and 12 items loaded, more
     * is true. A later page with a null list returns early, leaving the count text unchanged.
     * Network errors are ignored.
     */
    private void httpList(final int currPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("count", pageSize);
        map.put("page", currPage);
        map.put("groupId", mChatInfo.getId());

        HttpUtils.okPost(this, Constants.URL_imGroup_onlineMemberList, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("ChatGroupActivity", body);
                _ResponseVo resp = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = resp.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {

                    ChatTilGroupListVo chatTilGroupListVo = JsonUtil.getObjectFromObject(resp.getRes_bd(), ChatTilGroupListVo.class);
                    if (currPage == 1) {
                        tilAdapter.getData().clear();
                        if(chatTilGroupListVo.getList() != null){
                            tilAdapter.getData().addAll(chatTilGroupListVo.getList());
                        }

                    } else {

                        if(chatTilGroupListVo.getList() == null){
                            return;
                        }

                        tilAdapter.getData().addAll(chatTilGroupListVo.getList());
                        if (tilAdapter.getData().size() < chatTilGroupListVo.getCount()) {
                            tilAdapter.notifyDataChangedAfterLoadMore(true);
                        } else {
                            tilAdapter.notifyDataChangedAfterLoadMore(false);
                        }
                    }

                    // Shows the server's total count, not the number of loaded items; the
                    // online_num_tv click passes this text on.
                    online_num_tv.setText(chatTilGroupListVo.getCount() + "");
                    tilAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.ToastMessage(ChatGroupActivity.this, res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    public void loadGroupMembers(){
        String groupId = mChatInfo.getId();
        // Converts each member to the UI kit's GroupMemberInfo and logs its JSON; errors are
        // ignored.
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> memInfosList) {

                List<GroupMemberInfo> list = new ArrayList<>();
                for (int i = 0; i < memInfosList.size(); i++) {
                    GroupMemberInfo memberInfo = new GroupMemberInfo();
                    memberInfo = memberInfo.covertTIMGroupMemberInfo(memInfosList.get(i));
                    list.add(memberInfo);
                    Log.d("ChatGroupMembers", "timMemInfo.getUser()  ==  "+  JsonUtil.getJsonString(memInfosList.get(i)));
                }

            }
        });
    }

    private void httpSendGroupMsgByGood(String msg, List<ImGoodVo> sendList) {
        // Ids are sent as one JSON array string under "goodIds", next to the group id and the raw
        // input text with its bracket tags.
        List<String> goodIds = new ArrayList<>();
        for (int i = 0; i < sendList.size(); i++) {
            goodIds.add(String.valueOf(sendList.get(i).getId()));
        }

        Map<String, Object> map = new HashMap<>();
        map.put("goodIds", JsonUtil.getJsonString(goodIds));
        map.put("groupId", mChatInfo.getId());
        map.put("text", msg);

        HttpUtils.okPost(this, Constants.URL_imGroup_sendGroupMsgByGood, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("MyFragment", body);
                _ResponseVo resp = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = resp.getRes_hd();
                if (res_hd.getRes_code().equals("1")) {

                    // Clearing on success lets the watcher reset the selections; on failure the
                    // text and selections stay for another try.
                    chat_message_input.setText("");
                } else {
                    ToastUtils.ToastMessage(ChatGroupActivity.this, res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                ToastUtils.ToastMessage(ChatGroupActivity.this, "发送失败");
            }
        });
    }

    /**
     * Posts the isPush flag: "0" on every resume, and "1" on pause unless the activity is
     * finishing with needClearPush set.
     */
    private void httpPushPrivate(final String pushPrivate){
        Map<String, Object> map = new HashMap<>();
        map.put("isPush", pushPrivate);

        HttpUtils.okPost(this, Constants.URL_countFind_isPushPrivateLetter, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                Log.d("ChatGroupActivity", body);
                _ResponseVo resp = JsonUtil.getObject(body, _ResponseVo.class);
                _ResponseHeadVo res_hd = resp.getRes_hd();
                if (!res_hd.getRes_code().equals("1")) {
                    ToastUtils.ToastMessage(ChatGroupActivity.this, res_hd.getMsg());
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }

    public ChatInfo getmChatInfo() {
        return mChatInfo;
    }

    public void setmChatInfo(ChatInfo mChatInfo) {
        this.mChatInfo = mChatInfo;
    }

    @Override
    public void onPause() {
        super.onPause();
        // When finishing with needClearPush true, no request is sent, so the last value sent
        // remains the "0" from onResume.
        if(isFinishing()){
            if(!needClearPush){
                httpPushPrivate("1");
            }
        }else{
            httpPushPrivate("1");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        httpPushPrivate("0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaves the group only when the intent asked for it; the result callbacks are empty.
        if (isQuit) {
            TIMGroupManager.getInstance().quitGroup(mChatInfo.getId(), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }

        // Exits the kit's chat session and sets MsgFragment's static chatIsDest flag on every
        // destroy.
        if (messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
        }
        chat_layout.exitChat();
        MsgFragment.chatIsDest = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick({R.id.online_num_tv, R.id.back, R.id.real_big_pho_iv, R.id.real_sma_pho_iv, R.id.big_pho_iv, R.id.sma_pho_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            // All four avatar views open the profile of the last payload's sender; sendGoodListVo
            // is null until a custom message has been decoded.
            case R.id.real_big_pho_iv:
            case R.id.real_sma_pho_iv:
            case R.id.big_pho_iv:
            case R.id.sma_pho_iv:

                Intent intent = new Intent(ChatGroupActivity.this, OtherPerInfoActivity.class);
                intent.putExtra("userId", sendGoodListVo.getUserId());
                startActivity(intent);

                break;
            case R.id.online_num_tv:
                // Passes the chat info and the displayed count text, so the count is whatever the
                // last httpList success wrote.
                Intent on_line_intent = new Intent(ChatGroupActivity.this, OnLineActivity.class);
                on_line_intent.putExtra("chat_info_vo", mChatInfo);
                on_line_intent.putExtra("on_line_count",online_num_tv.getText().toString());
                startActivity(on_line_intent);
                break;
        }
    }
}
