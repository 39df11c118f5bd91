package com.garvorix.zhangqiu.utils;

/**
 * Blur for Glide requests: the bitmap is scaled down by sampling and blurred with radius.
 */
public class BlurTransformation extends jp.wasabeef.glide.transformations.BlurTransformation {

    public BlurTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
