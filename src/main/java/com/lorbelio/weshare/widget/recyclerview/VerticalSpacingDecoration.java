/*
 * Item decoration that splits the given spacing between the top and bottom of each item, so
 * adjacent items are one full spacing apart.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public VerticalSpacingDecoration(int spacing) {
        // Example: 10 px becomes 5 on each edge; 11 px also becomes 5.
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
