/*
 * Splits the horizontal gap between columns so that the gap between any two neighbours equals
 * horizontalSpace, with nothing at the outer sides. Every row after the first gets verticalSpace
 * above it.
 */
package com.garvorix.linlingkeji.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Even gaps between the cells of a grid of spanCount columns, none at its outer edges. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;

    public GridItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        this.spanCount = spanCount;
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // For example, with spanCount 3 and space 30, the columns get left/right of 0/20, 10/10
        // and 20/0. Each cell gives up 20, and each inner gap sums to 30.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Only the first row, positions 0 to spanCount - 1, has no top offset.
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}
