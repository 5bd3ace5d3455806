package com.fenvanor.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView grid layout spacing decoration
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    /**
     * @param spanCount number of columns
     * @param spacing spacing between items
     * @param includeEdge whether to include edge spacing
     */
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Calculate column index of current item
        int position = parent.getChildAdapterPosition(view);
        // Assumes every item spans exactly one column.
        int column = position % spanCount;

        if (includeEdge) {
            // Horizontal spacing including the outer edges
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            // Horizontal spacing only between columns
            outRect.left = column * spacing / spanCount;
            // Example with spanCount 3 and spacing 30: the columns get 0/20, 10/10 and 20/0. Inner
            // gaps are 30 and the edges are 0.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }

        // Apply top spacing to the first row
        if (position < spanCount) {
            // Only the first row gets top spacing. Every row gets bottom spacing, so rows end up
            // spacing apart.
            outRect.top = spacing;
        }

        // Apply bottom spacing
        outRect.bottom = spacing;
    }
}
