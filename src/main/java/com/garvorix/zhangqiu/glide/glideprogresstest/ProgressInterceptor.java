/*
 * Wraps each response that has a body so that reading it reports a percentage to a listener looked
 * up by request URL in one static map. Callers register with addListener before a load and drop
 * the listener with removeListener. intercept puts a ProgressResponseBody around the body. Its
 * lazily built source counts bytes as the consumer reads and passes each new percentage to report,
 * which skips repeats. All interceptor instances and threads share the map.
 */
package com.garvorix.zhangqiu.glide.glideprogresstest;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports the download progress (0..100) of a URL to the listener registered for it. Listeners are called on the
 * OkHttp thread. Glide's traffic passes here through ProgressGlideModule.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Keyed by the full URL text. A concurrent map lets report read it while addListener or
     * removeListener change it on another thread.
     */
    private static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        // ConcurrentHashMap throws NullPointerException on a null key or value, so nulls are
        // dropped here. A second listener for the same URL replaces the first.
        if (url != null && listener != null) {
            LISTENER_MAP.put(url, listener);
        }
    }

    public static void removeListener(String url) {
        if (url != null) {
            LISTENER_MAP.remove(url);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Nothing is measured here; progress is counted later, only as the wrapped body is read.
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        // The listener's key must match this text exactly, or report finds no listener and stays
        // silent.
        String url = request.url().toString();
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }

    /**
     * Counts the bytes read from the body and tells the listener each time the percentage changes.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressResponseBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                // Built once and cached, so repeated source() calls share one stream and one byte
                // count instead of restarting at zero.
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long totalRead;
                    private int lastPercent = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // contentLength() is -1 when the length is unknown. Then only the final
                        // 100 at end of stream is reported.
                        long length = contentLength();
                        if (read == -1) {
                            report(100);
                        } else {
                            totalRead += read;
                            if (length > 0) {
                                // The long product avoids int overflow. For example, 500 of 2000
                                // bytes gives 500*100/2000 = 25. Math.min caps the value at 100 if
                                // more bytes arrive than declared.
                                report((int) Math.min(100, totalRead * 100 / length));
                            }
                        }
                        return read;
                    }

                    private void report(int percent) {
                        // lastPercent starts at -1, so the first 0 is still reported. A percentage
                        // equal to the last one is dropped.
                        if (percent == lastPercent) {
                            return;
                        }
                        lastPercent = percent;
                        // The listener is looked up on every report, so removing it mid-download
                        // stops later calls.
                        ProgressListener listener = LISTENER_MAP.get(url);
                        if (listener != null) {
                            listener.onProgress(percent);
                        }
                    }
                });
            }
            return source;
        }
    }
}
