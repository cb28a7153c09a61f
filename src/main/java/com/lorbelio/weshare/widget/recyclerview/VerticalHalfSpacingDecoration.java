/*
 * Item decoration that puts half the given spacing above and below every item, so neighbouring
 * items end up the full spacing apart.
 */
package com.lorbelio.weshare.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalHalfSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public VerticalHalfSpacingDecoration(int spacing) {
        // Example: 16 px gives 8 above and 8 below each item; integer division drops an odd
        // remainder.
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = spacing;
        outRect.bottom = spacing;
    }
}
