// Stand-in for Umeng's ShareAction (com.umeng.socialize): share() hands the media's title, text and URL to the
// system share sheet (ACTION_SEND); without an activity, platform or media it does nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        if (activity == null || platform == null || media == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        append(text, media.getTitle());
        append(text, media.getDescription());
        append(text, media.toUrl());
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (media.getTitle() != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, media.getTitle());
        }
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            // The platform only names the chooser here; the user picks any app that takes plain
            // text. Umeng's ShareAction sends to the chosen platform itself.
            activity.startActivity(Intent.createChooser(send, platform.name()));
        } catch (RuntimeException ignored) {
        }
    }

    private static void append(StringBuilder sb, String part) {
        if (part != null && !part.isEmpty()) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(part);
        }
    }
}
