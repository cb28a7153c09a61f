/*
 * Gives the AppBarLayout scrolling view behaviour a constructor taking context and attributes,
 * which lets layouts name this class as a behaviour; it adds no logic.
 */
package com.lorbelio.weshare.widget.coordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Extended scrolling view behavior of the {@link AppBarLayout}
 */
public class AppBarLayoutScrollingViewBehavior  extends AppBarLayout.ScrollingViewBehavior
{
    public AppBarLayoutScrollingViewBehavior(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
