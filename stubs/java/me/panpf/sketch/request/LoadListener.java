// Stand-in for Sketch's LoadListener (me.panpf.sketch.request): the outcome of Sketch.load, on the main thread.
package me.panpf.sketch.request;

import android.support.annotation.NonNull;

public interface LoadListener {
    void onStarted();

    void onCompleted(@NonNull LoadResult result);

    void onError(@NonNull ErrorCause cause);

    void onCanceled(@NonNull CancelCause cause);
}
