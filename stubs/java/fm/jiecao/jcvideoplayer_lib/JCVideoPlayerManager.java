// Stand-in for JieCaoVideoPlayer's JCVideoPlayerManager (fm.jiecao.jcvideoplayer_lib): which player is the current one.
package fm.jiecao.jcvideoplayer_lib;

public class JCVideoPlayerManager {

    private static JCVideoPlayer currentJcvd;

    private JCVideoPlayerManager() {
    }

    public static JCVideoPlayer getCurrentJcvd() {
        return currentJcvd;
    }

    static void setCurrentJcvd(JCVideoPlayer player) {
        currentJcvd = player;
    }
}
