// Stand-in for Tencent Cloud VOD's upload code (TXUGCPublish): uploads a recorded video and its cover, one publish at a
// time, by HTTP PUT to Constants.SERVER + "/vod/<id>/<name>" (the backend stand-in keeps the files) with the signature
// and the custom key in headers; progress and the result are delivered to the listener on the main thread.
package com.garvorix.zhangqiu.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garvorix.zhangqiu.utils.Constants;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class TXUGCPublish {

    /**
     * publishVideo return codes.
     */
    private static final int ERR_BUSY = 1001;
    private static final int ERR_NO_SIGNATURE = 1002;
    private static final int ERR_NO_VIDEO = 1003;

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    /**
     * Sent with each file so the host can tell whose upload it is.
     */
    private final String customKey;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private volatile boolean publishing;
    private volatile boolean cancelled;
    private volatile Call currentCall;

    public TXUGCPublish(Context context, String customKey) {
        this.customKey = customKey == null ? "" : customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the upload and returns 0, or returns an error code when it cannot start.
     */
    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        if (publishing) {
            return ERR_BUSY;
        }
        if (param == null || TextUtils.isEmpty(param.signature)) {
            return ERR_NO_SIGNATURE;
        }
        if (TextUtils.isEmpty(param.videoPath) || !new File(param.videoPath).isFile()) {
            return ERR_NO_VIDEO;
        }
        publishing = true;
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(param);
            }
        }, "TXUGCPublish").start();
        return 0;
    }

    /**
     * Stops a running upload; no result is reported for it.
     */
    public void canclePublish() {
        cancelled = true;
        Call call = currentCall;
        if (call != null) {
            call.cancel();
        }
    }

    private void upload(TXUGCPublishTypeDef.TXPublishParam param) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        File video = new File(param.videoPath);
        File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        if (cover != null && !cover.isFile()) {
            cover = null;
        }
        final long total = video.length() + (cover == null ? 0 : cover.length());
        // The video id is made up locally and videoURL is the address the file was PUT to, whereas
        // Tencent's VOD service assigns the file id and play URL itself.
        String videoId = UUID.randomUUID().toString().replace("-", "");
        String base = "/vod/" + videoId + "/";
        try {
            result.videoURL = put(base + video.getName(), video, param.signature, 0, total);
            if (cover != null) {
                result.coverURL = put(base + cover.getName(), cover, param.signature, video.length(), total);
            }
            result.retCode = 0;
            result.descMsg = "";
            result.videoId = videoId;
        } catch (IOException e) {
            result.retCode = -1;
            result.descMsg = "视频上传失败：" + e.getMessage();
        }
        publishing = false;
        currentCall = null;
        if (cancelled) {
            return;
        }
        final TXUGCPublishTypeDef.TXPublishResult done = result;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublishComplete(done);
                }
            }
        });
    }

    /**
     * PUTs one file and returns its URL; done is what earlier files already sent.
     */
    private String put(String path, final File file, String signature, final long done, final long total) throws IOException {
        String url = Constants.getServerHost(path);
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return OCTET;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(file);
                try {
                    long sent = 0;
                    long read;
                    while ((read = source.read(sink.buffer(), 64 * 1024)) != -1) {
                        sink.emitCompleteSegments();
                        sent += read;
                        progress(done + sent, total);
                    }
                    sink.flush();
                } finally {
                    source.close();
                }
            }
        };
        Request request = new Request.Builder().url(url).header("signature", signature)
                .header("customKey", customKey).put(body).build();
        if (cancelled) {
            throw new IOException("canceled");
        }
        Call call = CLIENT.newCall(request);
        currentCall = call;
        Response response = call.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
        } finally {
            response.close();
        }
        return url;
    }

    private void progress(final long uploaded, final long total) {
        if (cancelled) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !cancelled) {
                    listener.onPublishProgress(uploaded, total);
                }
            }
        });
    }
}
