// Stand-in for JieCaoVideoPlayer's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib): a FrameLayout video view that plays
// nothing but keeps the player's state, and JCMediaManager's. A click on startButton starts it (PREPARING, then PLAYING) and makes it the
// current player, releasing the previous one; another click pauses or resumes it. The views are built in code; a
// subclass's getLayoutId() layout, when not 0, is inflated above the picture and below the controls.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static boolean TOOL_BAR_EXIST = true;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public int currentState = -1;
    public int currentScreen = -1;
    public String url = "";
    public Object[] objects;

    public ImageView startButton;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout inflated over the picture, or 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    /**
     * Unlike the library, where getLayoutId is abstract and init always inflates it and finds the
     * start button and containers by id, this stub builds those views in code and inflates a
     * layout only when the id is not 0.
     */
    public void init(Context context) {
        textureViewContainer = new FrameLayout(context);
        textureViewContainer.setBackgroundColor(Color.BLACK);
        addView(textureViewContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            inflate(context, layoutId, this);
        }
        topContainer = new LinearLayout(context);
        addView(topContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        bottomContainer = new LinearLayout(context);
        addView(bottomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        startButton = new ImageView(context);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    public boolean setUp(String url, int screen, Object... objects) {
        if (url != null && url.equals(this.url) && currentState != CURRENT_STATE_NORMAL) {
            return false;
        }
        if (JCVideoPlayerManager.getCurrentJcvd() == this) {
            JCVideoPlayerManager.setCurrentJcvd(null);
        }
        this.url = url;
        this.objects = objects;
        currentScreen = screen;
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v != startButton) {
            return;
        }
        // An empty url returns silently here, where the library shows a toast saying there is no
        // url.
        if (url == null || url.isEmpty()) {
            return;
        }
        if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_ERROR
                || currentState == CURRENT_STATE_AUTO_COMPLETE) {
            startVideo();
        } else if (currentState == CURRENT_STATE_PLAYING) {
            JCMediaManager.instance().mediaPlayer.pause();
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
        } else if (currentState == CURRENT_STATE_PAUSE) {
            JCMediaManager.instance().mediaPlayer.start();
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    /** Becomes the current player (the previous one is released) and goes PREPARING, then PLAYING. */
    public void startVideo() {
        JCVideoPlayer previous = JCVideoPlayerManager.getCurrentJcvd();
        if (previous != null && previous != this) {
            previous.release();
        }
        JCVideoPlayerManager.setCurrentJcvd(this);
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        // No media is prepared: url is never opened, and PLAYING follows on the next main-thread
        // message, while the library waits for the media player to finish preparing and can end in
        // ERROR or AUTO_COMPLETE.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (currentState == CURRENT_STATE_PREPARING && JCVideoPlayerManager.getCurrentJcvd() == JCVideoPlayer.this) {
                    JCMediaManager.instance().mediaPlayer.start();
                    setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
                }
            }
        });
    }

    /** Stops this player and puts it back to NORMAL. */
    public void release() {
        if (JCVideoPlayerManager.getCurrentJcvd() == this) {
            JCVideoPlayerManager.setCurrentJcvd(null);
            JCMediaManager.instance().mediaPlayer.pause();
        }
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            currentScreen = SCREEN_LAYOUT_NORMAL;
        }
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                onStateNormal();
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                onStatePause();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            default:
                break;
        }
        startButton.setImageResource(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPARING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    protected void onStateNormal() {
    }

    protected void onStatePreparing() {
    }

    protected void onStatePlaying() {
    }

    protected void onStatePause() {
    }

    protected void onStateAutoComplete() {
    }

    protected void onStateError() {
    }

    public static void releaseAllVideos() {
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        if (current != null) {
            current.release();
        }
    }

    /** Leaves full screen if the current player is in it; true when it did. */
    public static boolean backPress() {
        // Only currentScreen changes here; the library also takes the full-screen player out of
        // its window and brings back the player it came from.
        JCVideoPlayer current = JCVideoPlayerManager.getCurrentJcvd();
        if (current != null && current.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            current.currentScreen = SCREEN_LAYOUT_NORMAL;
            current.setUiWitStateAndScreen(current.currentState);
            return true;
        }
        return false;
    }
}
