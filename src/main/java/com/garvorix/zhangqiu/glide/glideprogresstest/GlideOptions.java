package com.garvorix.zhangqiu.glide.glideprogresstest;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type GlideRequests keeps; it behaves exactly as Glide's RequestOptions.
 */
public final class GlideOptions extends RequestOptions {
}
