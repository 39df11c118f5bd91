// Stand-in for Sketch's DownloadProgressListener (me.panpf.sketch.request): download progress, on the main thread.
package me.panpf.sketch.request;

public interface DownloadProgressListener {
    void onUpdateDownloadProgress(int totalLength, int completedLength);
}
