// Stand-in for JieCaoVideoPlayer's JCMediaManager (fm.jiecao.jcvideoplayer_lib): the one shared media player. It plays
// nothing; it keeps whether it runs, which the players' start, pause and release set.
package fm.jiecao.jcvideoplayer_lib;

public class JCMediaManager {

    private static final JCMediaManager INSTANCE = new JCMediaManager();

    public final Player mediaPlayer = new Player();

    public static JCMediaManager instance() {
        return INSTANCE;
    }

    public static class Player {

        private boolean playing;

        public void start() {
            playing = true;
        }

        public void pause() {
            playing = false;
        }

        public boolean isPlaying() {
            return playing;
        }
    }
}
