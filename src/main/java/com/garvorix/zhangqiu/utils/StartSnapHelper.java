/*
 * Snaps a RecyclerView so the chosen item's leading edge lines up with the start of the padded
 * area, instead of the centre used by LinearSnapHelper. findSnapView keeps the first visible item
 * while at least half of it still shows, otherwise picks the next one, and returns no target once
 * the last item is fully visible so the list is not pulled back from its end.
 * calculateDistanceToFinalSnap then gives the offset from that view's decorated start to the start
 * padding. Orientation helpers are created lazily and cached.
 */
package com.garvorix.zhangqiu.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public class StartSnapHelper extends LinearSnapHelper {

    /**
     * Created on first use for the layout manager seen then and reused afterwards, so one instance
     * should serve one layout manager.
     */
    private OrientationHelper mVerticalHelper;

    private OrientationHelper mHorizontalHelper;


    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {

        // Adds nothing to the base behaviour.
        super.attachToRecyclerView(recyclerView);

    }

    @Override
    public int[] calculateDistanceToFinalSnap(
            @SuppressWarnings("NullableProblems") @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // out[0] is the x offset and out[1] the y offset; an axis the layout manager cannot scroll
        // stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return getStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return getStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }


    private int distanceToStart(View targetView, OrientationHelper helper) {
        // Example: decorated start 40 and start padding 16 give 24, a forward scroll of 24; an
        // item starting at -30 gives -46, a scroll back.
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }


    private View getStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstChild = manager.findFirstVisibleItemPosition();   //第一个可见位置

            // When the final item is completely visible no snap target is returned, leaving the
            // list resting at its end.
            boolean isLastItem = manager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;  //最后一个位置
            if (firstChild == RecyclerView.NO_POSITION || isLastItem) {
                return null;
            }
            View child = layoutManager.findViewByPosition(firstChild);
            // Example: an item 200 px long whose end sits at 120 is kept, since 120 >= 100; with
            // its end at 80 the next item is chosen instead.
            if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                return child;
            } else {  //移动到下一个
                if (manager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) { //最后一个
                    return null;
                }
                // The item after the first visible one becomes the target when most of the first
                // has scrolled off.
                return layoutManager.findViewByPosition(firstChild + 1);
            }
        } else {
            return super.findSnapView(layoutManager);
        }
    }


    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }

}
