/*
 * Wraps one SVGAImageView and an SVGAParser. initAnimator creates the parser and sets the loop
 * count. startAnimator decodes the asset asynchronously, then caches the result together with its
 * name. A later call with the same name replays the cached entity without decoding again; a
 * different name decodes and replaces the cache.
 */
package com.garvorix.zhangqiu.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays a looping SVGA loading animation from the assets in one view. The parsed animation is kept, so
 * a restart on every load-more costs nothing.
 */
public class SvgaUtils {

    private final Context context;
    private final SVGAImageView svgaImageView;
    private SVGAParser parser;
    private String loadedName;
    private SVGAVideoEntity entity;

    public SvgaUtils(Context context, SVGAImageView svgaImageView) {
        this.context = context;
        this.svgaImageView = svgaImageView;
    }

    public void initAnimator() {
        parser = new SVGAParser(context);
        svgaImageView.setLoops(0);
    }

    /**
     * Plays assets/&lt;name&gt;.svga.
     */
    public void startAnimator(final String name) {
        // The cache is used only after a decode for this exact name has completed; name must not
        // be null.
        if (entity != null && name.equals(loadedName)) {
            svgaImageView.setVideoItem(entity);
            svgaImageView.startAnimation();
            return;
        }
        // This lets startAnimator work without a prior initAnimator; the loop count is then set
        // here as well.
        if (parser == null) {
            initAnimator();
        }
        parser.decodeFromAssets(name + ".svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                entity = videoItem;
                // entity and loadedName are always set together, so the check at the top never
                // pairs an entity with the wrong name.
                loadedName = name;
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            // A failed decode leaves the cache and the view unchanged, so the next call simply
            // decodes again.
            @Override
            public void onError() {
            }
        });
    }
}
