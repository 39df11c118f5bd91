// Stand-in for Sketch's CancelCause (me.panpf.sketch.request): why a request was canceled.
package me.panpf.sketch.request;

public enum CancelCause {
    BE_CANCELLED,
    ON_DETACHED_FROM_WINDOW,
    BE_REPLACED
}
