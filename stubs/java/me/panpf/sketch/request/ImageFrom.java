// Stand-in for Sketch's ImageFrom (me.panpf.sketch.request): where an image came from.
package me.panpf.sketch.request;

public enum ImageFrom {
    NETWORK,
    LOCAL,
    DISK_CACHE,
    MEMORY_CACHE
}
