// Stand-in for Umeng's UMImage (com.umeng.socialize.media): an image to share, given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String imageUrl) {
        url = imageUrl;
    }
}
