// Stand-in for Sketch (me.panpf.sketch.Sketch): entry point of image loads.
package me.panpf.sketch;

import android.content.Context;

import me.panpf.sketch.request.LoadHelper;
import me.panpf.sketch.request.LoadListener;

public class Sketch {

    private static Sketch instance;

    private final Context context;

    private Sketch(Context context) {
        this.context = context;
    }

    public static synchronized Sketch with(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new Sketch(app != null ? app : context);
        }
        return instance;
    }

    public LoadHelper load(String uri, LoadListener listener) {
        return new LoadHelper(context, uri, listener);
    }
}
