// Stand-in for Sketch's LoadHelper (me.panpf.sketch.request): collects the options of a load and starts it on commit().
package me.panpf.sketch.request;

import android.content.Context;

public class LoadHelper {

    private final Context context;
    private final String uri;
    private final LoadListener listener;
    private DownloadProgressListener progressListener;

    public LoadHelper(Context context, String uri, LoadListener listener) {
        this.context = context;
        this.uri = uri;
        this.listener = listener;
    }

    public LoadHelper downloadProgressListener(DownloadProgressListener l) {
        progressListener = l;
        return this;
    }

    public LoadRequest commit() {
        LoadRequest request = new LoadRequest(context, uri, listener, progressListener);
        request.submit();
        return request;
    }
}
