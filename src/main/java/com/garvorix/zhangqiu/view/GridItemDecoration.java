/*
 * Shares horizontalSpace between each cell's left and right offsets, so every column gives up the
 * same width, and adds verticalSpace above every row after the first. The column comes from the
 * adapter position alone, so every item is taken to span one column.
 */
package com.garvorix.zhangqiu.view;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps between the cells of a grid: horizontalSpace between columns, verticalSpace between rows, none on the
 * outer edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;

    public GridItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        // A span count below 1 becomes 1, which keeps the modulo and divisions below from failing
        // on zero.
        this.spanCount = Math.max(1, spanCount);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views without an adapter position, such as ones being removed, keep the offsets they
        // were given.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // With a span count of 3 and a space of 30: column 0 gets 0 and 20, column 1 gets 10 and
        // 10, and column 2 gets 20 and 0. Each gap is then 30 and each cell gives up 20; integer
        // division can leave a pixel of difference.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = position >= spanCount ? verticalSpace : 0;
        outRect.bottom = 0;
    }
}
