/*
 * Offsets items by adapter position: even positions get spacing on the right, odd on the left, and
 * every item gets spacing below.
 */
package com.fenvanor.mine.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int layoutPosition = parent.getChildAdapterPosition(view);
        // For a view with no adapter position this is -1, and -1 % 2 is -1 in Java, so only the
        // bottom offset is set.
        switch (layoutPosition % 2){
            case 0:
                outRect.right = spacing;
                break;
            case 1:
                outRect.left = spacing;
                break;
        }
        outRect.bottom = spacing;
    }
}
