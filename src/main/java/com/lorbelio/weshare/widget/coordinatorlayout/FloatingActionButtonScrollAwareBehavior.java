/*
 * A floating action button behaviour that also accepts any nested scroll whose axes value equals
 * vertical, on top of what the base behaviour accepts. The scroll callback only forwards to the
 * base.
 */
package com.lorbelio.weshare.widget.coordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FloatingActionButtonScrollAwareBehavior extends FloatingActionButton.Behavior
{
	public FloatingActionButtonScrollAwareBehavior(Context context, AttributeSet set)
	{
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
	                              View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
	{
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child,
	                             View directTargetChild, View target, int nestedScrollAxes)
	{
		// Exact equality matches a purely vertical scroll; a combined horizontal-and-vertical
		// value falls through to the base class decision.
		return nestedScrollAxes == View.SCROLL_AXIS_VERTICAL ||
							  super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
	}
}
