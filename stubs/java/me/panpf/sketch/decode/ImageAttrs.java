// Stand-in for Sketch's ImageAttrs (me.panpf.sketch.decode): the size and type of a decoded image.
package me.panpf.sketch.decode;

public class ImageAttrs {

    private final String mimeType;
    private final int width;
    private final int height;

    public ImageAttrs(String mimeType, int width, int height) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
    }
}
