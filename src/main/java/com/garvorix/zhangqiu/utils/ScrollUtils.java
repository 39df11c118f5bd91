/*
 * Reads a ScrollView's private scroller through reflection to tell whether its fling or smooth
 * scroll has come to rest.
 */
package com.garvorix.zhangqiu.utils;

import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class ScrollUtils {
    /**
     * 判断ScrollView是否滑动结束
     * @param v ScrollView
     * @return 结束了返回true
     */
    public static boolean isScrollOver(ScrollView v) {
        if (v != null) {
            // mScroller is declared on ScrollView itself, so look it up there for subclasses too.
            Class clazz = ScrollView.class;
            try {
                Field fieldScroller = clazz.getDeclaredField("mScroller");
                // mScroller is private, so without this the get below throws
                // IllegalAccessException.
                fieldScroller.setAccessible(true);
                Object objScroller = fieldScroller.get(v);
                if (objScroller instanceof OverScroller) {
                    OverScroller scroller = (OverScroller) objScroller;
                    // isFinished is true once the scroller has no animation left, including when
                    // it was never started.
                    return scroller.isFinished();
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Reached for a null view, a missing or inaccessible field, or a scroller of another type,
        // so false means either still moving or not determinable.
        return false;
    }
}
