package com.fenvanor.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView grid layout horizontal spacing decoration
 */
public class GridSpacingItemOnlyHDecoration extends RecyclerView.ItemDecoration {
    /**
     * Same horizontal split as GridSpacingItemDecoration. Top and bottom offsets are left
     * untouched.
     */
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    /**
     * @param spanCount number of columns
     * @param spacing spacing between items
     * @param includeEdge whether to include edge spacing
     */
    public GridSpacingItemOnlyHDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Calculate column index of current item
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Horizontal spacing including the outer edges
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Horizontal spacing only between columns
            outRect.left = column * spacing / spanCount;
            // Example with spanCount 4 and spacing 20: left/right are 0/15, 5/10, 10/5 and 15/0,
            // so every inner gap is 20.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
    }
}
