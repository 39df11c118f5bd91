// Stand-in for Tencent Cloud VOD's upload types (TXUGCPublishTypeDef): what a video upload takes, what it gives back
// and who hears about it.
package com.garvorix.zhangqiu.videoupload;

public class TXUGCPublishTypeDef {

    public static class TXPublishParam {
        /**
         * Upload signature from the app's server (URL_TEN_SIGNATURE); required.
         */
        public String signature;
        public String videoPath;
        /**
         * Optional.
         */
        public String coverPath;
        /**
         * Kept for the callers; the scheme of the upload comes from Constants.SERVER.
         */
        public boolean enableHttps;
    }

    public static class TXPublishResult {
        /**
         * 0 means success.
         */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    /**
     * Called on the main thread.
     */
    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
