/*
 * Records the x position of each finger-down in both the intercept and touch paths. On finger-up
 * it compares the horizontal travel with the platform's paging touch slop, given the current page.
 * The listener is called only on finger-up, and only when it and an adapter are set. Every event
 * still goes on to ViewPager, so normal paging is unchanged.
 */
package com.lorbelio.weshare.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports a swipe past its first or last page.
 */
public class SwipeOutViewPager extends ViewPager {

    public interface OnSwipeOutListener {
        void onSwipeOutAtStart();

        void onSwipeOutAtEnd();
    }

    private OnSwipeOutListener onSwipeOutListener;
    /**
     * The x of the latest ACTION_DOWN in view coordinates, written by both touch methods and read
     * on ACTION_UP.
     */
    private float downX;

    public SwipeOutViewPager(Context context) {
        super(context);
    }

    public SwipeOutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        onSwipeOutListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down is also recorded here because when a child view takes the down, onTouchEvent
        // only starts receiving events after the pager intercepts, so it would never see the down
        // itself.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * A drag further than the touch slop that ends on the first page moving right, or on the last
     * page moving left, is a swipe out.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && onSwipeOutListener != null && getAdapter() != null) {
            float dragged = event.getX() - downX;
            int slop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
            // Example with a slop of 16: on page 0, a down at x 100 and an up at x 130 gives
            // dragged = 30 > 16, a start swipe. On the last page, a down at 200 and an up at 150
            // gives dragged = -50, so 50 > 16, an end swipe. With a single page, a rightward drag
            // is reported as start because that check comes first.
            if (getCurrentItem() == 0 && dragged > slop) {
                onSwipeOutListener.onSwipeOutAtStart();
            } else if (getCurrentItem() == getAdapter().getCount() - 1 && -dragged > slop) {
                onSwipeOutListener.onSwipeOutAtEnd();
            }
        }
        // The swipe-out check only watches; it never consumes the event.
        return super.onTouchEvent(event);
    }
}
