/*
 * Shows a one-to-one chat built on the IM UI kit's ChatLayout, with a follow toggle and a "more"
 * popup. initArgs reads the chat info and the current IM login; initView logs in again when that
 * login is blank and then reruns itself and initData. Once the user is known, initView binds the
 * views and sets up the message list, and initData loads the other user's profile, which sets the
 * follow button's state. Follow clicks post a request, and isClick blocks a second one until the
 * response or an error arrives. onResume posts push flag "0" and onPause posts "1"; leaving the
 * chat goes through destroyChat, which runs its body at most once.
 */
package com.garvorix.zhangqiu.activity.home.person;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.linling.mylibrary.utils.JsonUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;
import com.linling.mylibrary.utils.ui.ToastUtils;
import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.base.BaseActivity;
import com.garvorix.zhangqiu.fragment.MsgFragment;
import com.garvorix.zhangqiu.model._ResponseHeadVo;
import com.garvorix.zhangqiu.model._ResponseVo;
import com.garvorix.zhangqiu.model.response.UserInfoVo;
import com.garvorix.zhangqiu.model.response.UserVo;
import com.garvorix.zhangqiu.utils.Constants;
import com.garvorix.zhangqiu.utils.HttpUtils;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.TimUtils;
import com.garvorix.zhangqiu.view.popup.DialogPopup;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;
import okhttp3.Response;

public class ChatActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.chat_layout)
    ChatLayout chat_layout;
    @Bind(R.id.more_ib)
    ImageButton more_ib;
    @Bind(R.id.follow_btn)
    Button follow_btn;
    @Bind(R.id.friend_profile)
    FriendProfileLayout friend_profile;

    /**
     * Taken from chat_layout in initView so the item-click listener can reach the message list.
     */
    MessageLayout msgLayout;

    /**
     * Read from the intent extra "chat_info_vo" and used without a null check in initView, so
     * callers must always supply it.
     */
    private ChatInfo mChatInfo;

    /**
     * Blank means no IM user is logged in; initView and initData both test it before doing any
     * work.
     */
    String loginUser;

    /**
     * True while a follow or unfollow request is in flight; it is set before httpSavefollow and
     * reset in both its callbacks.
     */
    private boolean isClick = false;
    /**
     * Makes destroyChat run its body once, though both onPause and onDestroy call it.
     */
    private boolean isDestroyed = false;// 是否销毁
    /**
     * When true, onPause skips posting push flag "1" on the finishing path.
     */
    private boolean needClearPush = false;// 是否清除推送

    /**
     * Requested together under request code 100 by reqPermission.
     */
    String [] permissions={Manifest.permission.RECORD_AUDIO,Manifest.permission.CAMERA};

    @Override
    protected void initArgs(Intent intent) {
        mChatInfo = (ChatInfo) intent.getSerializableExtra("chat_info_vo");
        needClearPush = intent.getBooleanExtra("needClearPush",false);
        loginUser = TIMManager.getInstance().getLoginUser();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // With no logged-in user, the layout is never set. The success callback recomputes
        // loginUser and reruns both setup steps, and an error leaves the screen without its views.
        if(StringUtils.isBlank(loginUser)){
            TimUtils.timReLogin(this, new TimUtils.LoginCallBack() {
                @Override
                public void onSuccess() {
                    loginUser = TIMManager.getInstance().getLoginUser();
                    initView(savedInstanceState);
                    initData();
                }

                @Override
                public void onError() {

                }
            });
            return;
        }
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);

        ChatInfo myChatInfo = new ChatInfo();
        // The stored "operId" becomes the id for the profile layout, and it falls back to the
        // empty string when nothing is stored.
        myChatInfo.setId((String)SPUtils.get(this,"operId",""));
        friend_profile.initData(myChatInfo);

        chat_layout.initDefault();
        chat_layout.setChatInfo(mChatInfo);
        // The kit's own title bar stays hidden, but it still takes up its space; this screen's
        // title TextView shows the chat name instead.
        chat_layout.getTitleBar().setVisibility(View.INVISIBLE);

        title.setText(mChatInfo.getChatName());

        mChatInfo.getType();
        TIMConversationType type=TIMConversationType.C2C;

        msgLayout = chat_layout.getMessageLayout();
        msgLayout.setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                //位置需-1
                msgLayout.showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Taps on an avatar with no underlying IM message are ignored. Otherwise the
                // message sender's id opens OtherPerInfoActivity.
                if (messageInfo == null || null == messageInfo.getTIMMessage()) {
                    return;
                }
                Intent intent = new Intent(ChatActivity.this, OtherPerInfoActivity.class);
                intent.putExtra("userId", messageInfo.getTIMMessage().getSender());
                startActivity(intent);
            }
        });
        msgLayout.setAvatar(R.mipmap.def_photo);
        // A radius of 24 is half the 48 by 48 avatar size set next.
        msgLayout.setAvatarRadius(24);
        msgLayout.setAvatarSize(new int[]{48, 48});

        reqPermission();
    }

    @Override
    protected void initData() {
        // Stops the profile request while the login is pending; the re-login success path calls
        // initData again once loginUser is set.
        if(StringUtils.isBlank(loginUser)){
            return;
        }
        httpOperInfo();
    }

    /**
     * Posts the chat partner's id and treats res_code "1" as success. It keeps the returned user
     * in userInfo, which the follow button needs before it will act. isFollow 1 shows the followed
     * text and background, and any other value shows the follow prompt.
     */
    private void httpOperInfo(){
        Map<String,Object> map = new HashMap<>();
        map.put("userId",mChatInfo.getId());
        HttpUtils.okPost(this, Constants.URL_USER_OPERINFO, map, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("MyFragment",result);
                _ResponseVo res = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo head = res.getRes_hd();
                if (head.getRes_code().equals("1")) {
                    UserVo userVo = JsonUtil.getObjectFromObject(res.getRes_bd(), UserVo.class);
                    userInfo = userVo.getUser();
                    if(userInfo.getIsFollow()==1){
                        follow_btn.setText("已关注");
                        follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                    }else{
                        follow_btn.setText("关注");
                        follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                    }
                } else {
                    ToastUtils.ToastMessage(ChatActivity.this, head.getMsg());
                }
            }

            @Override
            public void onError(Call request, Response response, Exception e) {

            }
        });
    }

    //是否关注用户
    private UserInfoVo userInfo;

    /**
     * Sends isStatus as the current state, "1" if already following and "0" if not, rather than
     * the target state. On res_code "1" it flips isFollow on the same object callers pass in
     * (always the userInfo field) and updates the button. For example, isFollow 1 sends "1", and
     * success sets isFollow to 0 and shows the follow prompt.
     */
    private void httpSavefollow(UserInfoVo userInfo){
        Map<String,Object> map= new HashMap<>();
        map.put("beiUserId",userInfo.getUserId());
        if(userInfo.getIsFollow()==1){
            map.put("isStatus","1");
        }else{
            map.put("isStatus","0");
        }
        HttpUtils.okPost(this, Constants.URL_USERFOLLOW_SAVEFOLLOW, map, new HttpUtils.OnPostCall() {

            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("DymicDtlActivity",result);
                _ResponseVo res = JsonUtil.getObject(result, _ResponseVo.class);
                _ResponseHeadVo head = res.getRes_hd();
                if(head.getRes_code().equals("1")){
                    if(userInfo.getIsFollow()==1){
                        userInfo.setIsFollow(0);
                        follow_btn.setText("关注");
                        follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_btn_bg));
                    }else{
                        userInfo.setIsFollow(1);
                        follow_btn.setText("已关注");
                        follow_btn.setBackground(getResources().getDrawable(R.drawable.dymic_dtl_follow_nor_btn_bg));
                    }
                }else {
                    ToastUtils.ToastMessage(ChatActivity.this,head.getMsg());
                }
                isClick = false;
            }

            @Override
            public void onError(Call request, Response response, Exception e) {
                isClick = false;
            }
        });
    }

    /*
     *  消息不提醒状态
     * */
    private void httpPushPrivate(String isPush){
        Map<String,Object> map = new HashMap<>();
        map.put("isPush",isPush);
        // Only failures are surfaced, as a toast with the server message; success changes nothing
        // locally.
        HttpUtils.okPost(this, Constants.URL_countFind_isPushPrivateLetter, map, new HttpUtils.OnPostCall() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                Log.d("ChatGroupActivity",result);
                _ResponseVo responseVo = JsonUtil.getObject(result,_ResponseVo.class);
                _ResponseHeadVo respHead = responseVo.getRes_hd();
                if(!respHead.getRes_code().equals("1")){
                    ToastUtils.ToastMessage(ChatActivity.this,respHead.getMsg());
                }
            }

            @Override
            public void onError(Call request, Response response, Exception e) {

            }
        });
    }

    /*
     *  动态申请权限
     * */
    public void reqPermission() {
        // Runtime permission prompts exist only from API 23 (M) on; on older versions the manifest
        // grant is enough.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The code 100 must match the @PermissionSuccess and @PermissionFail annotations
            // below, or neither handler fires.
            PermissionGen.needPermission(this, 100, permissions);//100请求码
        }
    }

    @PermissionSuccess(requestCode = 100)
    public void doSomething() {
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
    }


    /*
     *   系统方权限申请回调
     * */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to PermissionGen, which calls the method annotated with the
        // matching request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnClick({R.id.back, R.id.more_ib, R.id.follow_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more_ib:
                // The chat id must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException.
                PopupUtils.showLaHeiPopup(this,"2",Integer.valueOf(mChatInfo.getId()));
                break;
            case R.id.follow_btn:

                // Nothing happens until the profile has loaded or while a request is still in
                // flight.
                if(userInfo == null || isClick){
                    break;
                }
                // Following needs no confirmation; unfollowing first asks in a dialog whose cancel
                // button does nothing.
                if(userInfo.getIsFollow()==0){
                    isClick = true;
                    httpSavefollow(userInfo);
                }else{
                    new DialogPopup(this,"是否取消关注","我再想想","确认",new DialogPopup.CancelClick(){

                        @Override
                        public void onCancelClick(DialogPopup popup) {

                        }
                    },new DialogPopup.ComitClick(){

                        @Override
                        public void onComitClick(DialogPopup popup) {
                            popup.dismiss();
                            // The flag is checked again on confirm because another request may
                            // have started while the dialog was open.
                            if(isClick){
                                return;
                            }
                            isClick = true;
                            httpSavefollow(userInfo);
                        }
                    }).showReveal();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Finishing means the chat is being left, so the chat is exited here rather than waiting
        // for onDestroy. Flag "1" is skipped only when the intent asked for needClearPush.
        if(isFinishing()){
            if(!needClearPush){
                httpPushPrivate("1");
            }
            destroyChat();
        }else {
            httpPushPrivate("1");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted each time the screen returns to the foreground; it pairs with the "1" posted in
        // onPause.
        httpPushPrivate("0");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyChat();
        // Set even when destroyChat returned early because it had already run from onPause.
        MsgFragment.chatIsDest = true;
    }

    private void destroyChat(){
        // A null chat_layout means initView never bound the views, for example while a re-login is
        // pending, so there is no chat to exit.
        if(isDestroyed || chat_layout == null){
            return;
        }
        chat_layout.exitChat();
        MsgFragment.chatIsDest = true;
        isDestroyed = true;
    }

    @Override
    public void finish() {

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
