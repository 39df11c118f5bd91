// Stand-in for Sketch's ErrorCause (me.panpf.sketch.request): why a request failed.
package me.panpf.sketch.request;

public enum ErrorCause {
    URI_INVALID,
    DOWNLOAD_FAIL,
    DECODE_FAIL
}
