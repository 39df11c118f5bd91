// Stand-in for Sketch's DisplayOptions (me.panpf.sketch.request): options of SketchImageView.displayImage.
package me.panpf.sketch.request;

public class DisplayOptions {

    private boolean decodeGifImage;

    /** Kept for the caller; GIFs are shown as their first frame here. */
    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }
}
