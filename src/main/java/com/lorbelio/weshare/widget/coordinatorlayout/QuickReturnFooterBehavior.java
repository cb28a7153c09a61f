/*
 * Hides a footer by sliding it down once the user has scrolled down more than its height, and
 * slides it back as soon as they scroll up. Scroll distance is summed in one direction and reset
 * when the direction flips. Two flags track a running hide or show so neither starts twice. A
 * cancelled animation starts the opposite one unless that one is already running.
 */
package com.lorbelio.weshare.widget.coordinatorlayout;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class QuickReturnFooterBehavior extends CoordinatorLayout.Behavior<View>
{
    /**
     * One interpolator instance is shared by every behaviour and by both animations.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    private boolean isShowing;
    private boolean isHiding;
    private int accumulatedDy;

    public QuickReturnFooterBehavior(Context context, AttributeSet set)
    {
        super (context, set);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child,
                                 View directTargetChild, View target, int nestedScrollAxes)
    {
        // The bitwise test accepts any scroll that includes the vertical axis, even when combined
        // with horizontal.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child,
                              View target, int dx, int dy, int[] consumed)
    {
        // direction changed: cancel running animation
        // reset accumulated y distance
        if (dy > 0 && accumulatedDy < 0 || dy < 0 && accumulatedDy > 0)
        {
            child.animate().cancel();
            accumulatedDy = 0;
        }

        accumulatedDy += dy;

        // For example, with a 56 pixel footer, downward scrolls of 30 and 30 sum to 60, which
        // exceeds the height and hides it; isHiding blocks a second hide while one runs.
        if (accumulatedDy > child.getHeight() &&
                        child.getVisibility() == View.VISIBLE && !isHiding)
        {
            // scroll down - hide
            hideFooter(child);
        }
        else if (accumulatedDy < 0 &&
                         child.getVisibility() == View.GONE && !isShowing)
        {
            // scroll up - show
            showFooter(child);
        }
    }

    private void hideFooter(final View view)
    {
        // Set before the animation starts, so onNestedPreScroll skips further hides until the end
        // or cancel callback clears it.
        isHiding = true;

        // move down, out of screen
        ViewPropertyAnimator animator = view.animate()
                .translationY(view.getHeight())
                .setInterpolator(interpolator).setDuration(200);

        animator.setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isHiding = false;
                // GONE is the state onNestedPreScroll checks before showing, and it takes the
                // footer out of layout once it is off screen.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                isHiding = false;

                // A cancelled hide reverses into a show, so the footer isn't left part-way
                // translated.
                if (!isShowing)
                    showFooter(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }
        });

        animator.start();
    }

    private void showFooter(final View view)
    {
        isShowing = true;
        ViewPropertyAnimator animator = view.animate()
                .translationY(0).setInterpolator(interpolator).setDuration(200);

        animator.setListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                // Visibility is restored at the start so the footer is drawn while it slides back
                // up.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isShowing = false;
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {
                isShowing = false;

                // Likewise, a cancelled show reverses into a hide.
                if (!isHiding)
                    hideFooter(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {
            }
        });

        animator.start();
    }
}
