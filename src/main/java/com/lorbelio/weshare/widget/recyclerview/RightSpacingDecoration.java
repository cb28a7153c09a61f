/*
 * Item decoration that adds the given spacing to the right of every item, including the last.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RightSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public RightSpacingDecoration(int spacing) {
        // Kept at full size rather than halved.
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = spacing;
    }
}
