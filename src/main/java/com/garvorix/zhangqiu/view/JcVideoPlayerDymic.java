package com.garvorix.zhangqiu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvorix.zhangqiu.R;
import com.garvorix.zhangqiu.adapter.DymicPageRvAdapter;
import com.garvorix.zhangqiu.model.response.DymicVo;
import com.garvorix.zhangqiu.utils.PopupUtils;
import com.garvorix.zhangqiu.utils.UserUtil;
import com.linling.mylibrary.utils.SPUtils;
import com.linling.mylibrary.utils.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * The video player of a post (feed rows and the detail page). Over the picture it lays a blurred cover
 * backdrop (thumb_bg), a cover shown while preparing (top_thumb), a follow button, a comment bar with
 * like, comment and share buttons, and a replay panel shown when the video has ended.
 * Button clicks go to the host's listeners with this player, the clicked view, the post and its position;
 * the host makes the server calls and updates the buttons.
 */
public class JcVideoPlayerDymic extends JCVideoPlayerStandard {

    public interface OnDelCall {
        void onDel();
    }

    // Assigned in init(), which runs inside the super constructor: no initialisers here, or they would
    // overwrite the views afterwards.
    public ImageView thumb_bg;
    public ImageView top_thumb;
    public ImageView top_shade_iv;
    public TextView foll_tv;
    public View comm_cl;
    public ImageView jc_zan_iv;
    public TextView jc_zan_tv;
    public View replay_cl;
    private TextView jc_comm_tv;

    /** Whether initData shows the comment bar; the detail page turns it off. */
    public boolean showComm = true;
    /** True while preparing or playing. */
    public boolean isPlaying;

    private DymicVo dymicVo;
    private int currPosi;
    private DymicPageRvAdapter.OnItemClickListener onItemClickListener;
    private DymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener;
    private DymicPageRvAdapter.UpdateVoListener updateVoListener;
    private OnDelCall onDelCall;

    private int videoWidth;
    private int videoHeight;
    private boolean pausedByHost;

    public JcVideoPlayerDymic(Context context) {
        super(context);
    }

    public JcVideoPlayerDymic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jc_video_player_dymic;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        thumb_bg = findViewById(R.id.thumb_bg);
        top_thumb = findViewById(R.id.top_thumb);
        top_shade_iv = findViewById(R.id.top_shade_iv);
        foll_tv = findViewById(R.id.foll_tv);
        comm_cl = findViewById(R.id.comm_cl);
        jc_zan_iv = findViewById(R.id.jc_zan_iv);
        jc_zan_tv = findViewById(R.id.jc_zan_tv);
        jc_comm_tv = findViewById(R.id.jc_comm_tv);
        replay_cl = findViewById(R.id.replay_cl);

        // The blurred backdrop goes under the cover picture, which is fitted to the video's shape.
        removeView(thumb_bg);
        addView(thumb_bg, indexOfChild(thumbImageView));

        findViewById(R.id.comm_et).setOnClickListener(this);
        findViewById(R.id.jc_comm_iv).setOnClickListener(this);
        findViewById(R.id.jc_share_iv).setOnClickListener(this);
        findViewById(R.id.jc_replay_iv).setOnClickListener(this);
        jc_zan_iv.setOnClickListener(this);
        foll_tv.setOnClickListener(this);
        top_thumb.setOnClickListener(this);
        setUiWitStateAndScreen(currentState);
    }

    public void setDymicVo(DymicVo dymicVo) {
        this.dymicVo = dymicVo;
    }

    public void setCurrPosi(int currPosi) {
        this.currPosi = currPosi;
    }

    public void setOnItemClickListener(DymicPageRvAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnShareItemClickListener(DymicPageRvAdapter.OnShareItemClickListener onShareItemClickListener) {
        this.onShareItemClickListener = onShareItemClickListener;
    }

    public void setUpdateVoListener(DymicPageRvAdapter.UpdateVoListener updateVoListener) {
        this.updateVoListener = updateVoListener;
    }

    public void setOnDelCall(OnDelCall onDelCall) {
        this.onDelCall = onDelCall;
    }

    /**
     * Binds the overlay from the post set with setDymicVo: the like and comment counts, the like state,
     * the follow button (hidden for one's own post or an unknown state) and the comment bar (per showComm).
     * The callers pass the player itself.
     */
    public void initData(JcVideoPlayerDymic self) {
        comm_cl.setVisibility(showComm ? View.VISIBLE : View.GONE);
        if (dymicVo == null) {
            return;
        }
        jc_zan_tv.setText(String.valueOf(dymicVo.getZanCount()));
        jc_comm_tv.setText(String.valueOf(dymicVo.getCommCount()));
        UserUtil.setZanLp(getContext(), jc_zan_iv, dymicVo);
        if (dymicVo.getIsZan() == 1) {
            jc_zan_iv.setImageResource(R.color.translucent_background);
            jc_zan_iv.setBackgroundResource(R.drawable.zan_00026);
        } else {
            jc_zan_iv.setImageResource(R.mipmap.like);
            jc_zan_iv.setBackgroundResource(R.color.translucent_background);
        }

        String selfUserId = (String) SPUtils.get(getContext(), "operId", "");
        if (StringUtils.isBlank(dymicVo.getIsFollow()) || selfUserId.equals(dymicVo.getUserId())) {
            foll_tv.setVisibility(View.GONE);
        } else {
            foll_tv.setVisibility(View.VISIBLE);
            if (dymicVo.getIsFollow().equals("1")) {
                foll_tv.setText("已关注");
                foll_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_nor_btn_bg);
            } else {
                foll_tv.setText("关注");
                foll_tv.setBackgroundResource(R.drawable.dymic_dtl_follow_btn_bg);
            }
        }
    }

    /** True shows the replay panel in place of the start button and the bottom bar; false the reverse. */
    public void setReplayStu(boolean replay) {
        replay_cl.setVisibility(replay ? View.VISIBLE : View.GONE);
        startButton.setVisibility(replay ? View.GONE : View.VISIBLE);
        bottomContainer.setVisibility(replay ? View.GONE : View.VISIBLE);
    }

    /** The video's natural size; (0, 0) when unknown, and the cover then fills the player. */
    public void setVideoWidthHeight(int videoW, int videoH) {
        videoWidth = videoW;
        videoHeight = videoH;
        fitPicture(getWidth(), getHeight());
    }

    /** The detail page's form of setVideoWidthHeight. */
    public void setVideoWidthHeightScale(int videoW, int videoH) {
        setVideoWidthHeight(videoW, videoH);
    }

    /** Refits the picture into a box of the given size, for a player being resized by its host. */
    public void setVideoWidthHeightWithParm(int boxW, int boxH) {
        fitPicture(boxW, boxH);
    }

    /** The "more" menu of a video post: share, collect, report and delete (which ends in onDelCall). */
    public void showMore() {
        PopupUtils.showImgMorePop(getContext(), dymicVo, onDelCall, false, 0);
    }

    /** Pauses playback (or its start); resume() takes it up again. */
    public void pause() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PREPARING) {
            if (currentState == CURRENT_STATE_PLAYING) {
                JCMediaManager.instance().mediaPlayer.pause();
            }
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            pausedByHost = true;
        }
    }

    /** Resumes playback paused by pause(); a video the user paused stays paused. */
    public void resume() {
        if (pausedByHost && currentState == CURRENT_STATE_PAUSE) {
            JCMediaManager.instance().mediaPlayer.start();
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
        pausedByHost = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comm_et || id == R.id.jc_comm_iv || id == R.id.jc_zan_iv || id == R.id.foll_tv) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, dymicVo, currPosi);
            }
        } else if (id == R.id.jc_share_iv) {
            if (onShareItemClickListener != null) {
                onShareItemClickListener.onShareItemClick(this, v, dymicVo, currPosi);
            }
        } else if (id == R.id.jc_replay_iv) {
            replay();
        } else if (v == top_thumb) {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                super.onClick(startButton);
            } else if (url != null && !url.isEmpty()) {
                startVideo();
            }
        } else {
            super.onClick(v);
        }
    }

    private void replay() {
        if (dymicVo != null) {
            dymicVo.setReplay(false);
        }
        setReplayStu(false);
        startVideo();
        if (updateVoListener != null && dymicVo != null) {
            updateVoListener.onVoUpdate(dymicVo, currPosi);
        }
    }

    @Override
    protected void onStateNormal() {
        super.onStateNormal();
        isPlaying = false;
        pausedByHost = false;
        showCover(true, false);
    }

    @Override
    protected void onStatePreparing() {
        super.onStatePreparing();
        isPlaying = true;
        showCover(true, true);
    }

    @Override
    protected void onStatePlaying() {
        super.onStatePlaying();
        isPlaying = true;
        pausedByHost = false;
        showCover(false, false);
    }

    @Override
    protected void onStatePause() {
        super.onStatePause();
        isPlaying = false;
    }

    @Override
    protected void onStateAutoComplete() {
        super.onStateAutoComplete();
        isPlaying = false;
        showCover(true, false);
        if (dymicVo == null) {
            return;
        }
        dymicVo.setReplay(true);
        setReplayStu(true);
        if (updateVoListener != null) {
            updateVoListener.onVoUpdate(dymicVo, currPosi);
        }
    }

    @Override
    protected void onStateError() {
        super.onStateError();
        isPlaying = false;
        showCover(true, false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Child sizes are changed after this layout pass, not inside it.
        post(new Runnable() {
            @Override
            public void run() {
                fitPicture(getWidth(), getHeight());
            }
        });
    }

    /** The backdrop shows until playback starts; the cover over the video shows only while preparing. */
    private void showCover(boolean backdrop, boolean preparing) {
        // The state hooks also run from the super constructor, before init() has found the views.
        if (thumb_bg == null) {
            return;
        }
        thumb_bg.setVisibility(backdrop ? View.VISIBLE : View.GONE);
        top_thumb.setVisibility(preparing ? View.VISIBLE : View.GONE);
    }

    /** Sizes the cover pictures to the largest box of the video's shape inside boxW x boxH, centred. */
    private void fitPicture(int boxW, int boxH) {
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.MATCH_PARENT;
        if (videoWidth > 0 && videoHeight > 0 && boxW > 0 && boxH > 0) {
            float scale = Math.min(boxW / (float) videoWidth, boxH / (float) videoHeight);
            w = Math.round(videoWidth * scale);
            h = Math.round(videoHeight * scale);
        }
        setSize(thumbImageView, w, h);
        setSize(top_thumb, w, h);
    }

    private void setSize(View view, int w, int h) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        if (lp.width == w && lp.height == h && lp.gravity == Gravity.CENTER) {
            return;
        }
        lp.width = w;
        lp.height = h;
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);
    }
}
