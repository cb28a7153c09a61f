/*
 * Draws one small dot view per page of a ViewPager in a centred horizontal row and highlights the
 * dot of the current page. setViewPager must come first: it rebuilds the dots from the adapter's
 * count and registers this view as the pager's page-change listener. After that, onPageSelected
 * swaps backgrounds between the previous and the new dot and plays the out and in animators on
 * them. Sizes, margin, drawables and the out animator come from XML attributes, with initDefaults
 * filling gaps. lastPosition is the only state carried between page changes.
 */
package com.lorbelio.weshare.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.lorbelio.weshare.R;

/**
 * Circle Indicator
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * A value of -1 marks a size as unset; initDefaults turns it into 5 dp.
     */
    private int indicatorMargin = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;
    /**
     * 0 means no custom out animator, so the default one is played in reverse.
     */
    private int animatorResId = 0;
    private int indicatorBackgroundResId;
    private int indicatorUnselectedBackgroundId;
    private Animator animatorOut;
    private Animator animatorIn;

    private int lastPosition = 0;

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        readAttributes(context, attrs);
        initDefaults(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // Attributes are read by index in the styleable array; missing dimensions return -1, and
        // missing drawables fall back to the primary and grey circles.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
        indicatorWidth = typedArray.getDimensionPixelSize(6, -1);
        indicatorHeight = typedArray.getDimensionPixelSize(4, -1);
        indicatorMargin = typedArray.getDimensionPixelSize(5, -1);
        animatorResId = typedArray.getResourceId(1,
            0);
        indicatorBackgroundResId = typedArray.getResourceId(
                2, R.drawable.circle_sliding_menu_primary);
        indicatorUnselectedBackgroundId =
                typedArray.getResourceId(3,
                        R.drawable.circle_sliding_menu_grey);
        typedArray.recycle();
    }

    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Throws until setViewPager has run. The pager holds a single listener set this way, so
        // this replaces the indicator as listener.
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }

        viewPager.setOnPageChangeListener(onPageChangeListener);
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Reset to 0 because createIndicators marks the first dot as selected.
        lastPosition = 0;
        createIndicators();
        this.viewPager.setOnPageChangeListener(null);
        this.viewPager.setOnPageChangeListener(this);
        // With an empty adapter there are no dots, and onPageSelected would get a null child.
        if (getChildCount() > 0) {
            onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        /** Callback when the page is scrolled **/
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        /** Callback when the scroll state changes **/
    }

    @Override
    public void onPageSelected(int position) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Running animators are ended first so they finish on their old target before being
            // pointed at a new one.
            if (animatorOut.isRunning()) {
                animatorOut.end();
            }

            if (animatorIn.isRunning()) {
                animatorIn.end();
            }
        }

        View currentIndicator = getChildAt(lastPosition);
        currentIndicator.setBackgroundResource(indicatorUnselectedBackgroundId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animatorOut.setTarget(currentIndicator);
            animatorOut.start();
        }

        View selectedIndicator = getChildAt(position);
        selectedIndicator.setBackgroundResource(indicatorBackgroundResId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animatorIn.setTarget(selectedIndicator);
            animatorIn.start();
        }
        // Stored last, so the next call unselects this indicator. position must be an existing
        // child index.
        lastPosition = position;
    }

    private void initDefaults(Context context) {

        // Example: at density 2.0, dpToPx(5) is (int) 10.5 = 10 px.
        indicatorWidth = (indicatorWidth < 0) ? dpToPx(5) : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? dpToPx(5) : indicatorHeight;
        indicatorMargin = (indicatorMargin < 0) ? dpToPx(5) : indicatorMargin;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animatorIn = AnimatorInflater.loadAnimator(context, R.animator.scale_with_alpha);
            if (animatorResId == 0) {
                // The default out animator reuses the in animator's resource, played backwards by
                // ReverseInterpolator.
                animatorOut = AnimatorInflater.loadAnimator(context, R.animator.scale_with_alpha);
                animatorOut.setInterpolator(new ReverseInterpolator());
            } else {
                animatorOut = AnimatorInflater.loadAnimator(context, animatorResId);
            }
        }

        indicatorBackgroundResId = indicatorBackgroundResId == 0 ? 
            R.drawable.circle_sliding_menu_primary : indicatorBackgroundResId;
        // Without attributes both ids are 0 here, so selected and unselected dots both use the
        // primary circle.
        indicatorUnselectedBackgroundId = indicatorUnselectedBackgroundId == 0 ? indicatorBackgroundResId : indicatorUnselectedBackgroundId;
    }

    private void createIndicators() {
        removeAllViews();
        int count = viewPager.getAdapter().getCount();

        if (count <= 0) {
            return;
        }

        // The first dot starts selected with the in animator; the rest start unselected with the
        // out animator.
        addIndicator(indicatorBackgroundResId, animatorIn);

        for (int i = 1; i < count; i++) {
            addIndicator(indicatorUnselectedBackgroundId, animatorOut);
        }
    }

    private void addIndicator(int backgroundDrawableId, Animator animator) {

        // Ending a running animator before retargeting leaves the previous dot at its final
        // animated state. With three pages, the out animator jumps to its end on dot 1 before it
        // starts on dot 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && animator.isRunning()) {
            animator.end();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(backgroundDrawableId);
        addView(indicator, indicatorWidth, indicatorHeight);
        // addView with a width and height gives the child LinearLayout.LayoutParams, so this cast
        // holds.
        LinearLayout.LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.leftMargin = indicatorMargin;
        lp.rightMargin = indicatorMargin;
        indicator.setLayoutParams(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animator.setTarget(indicator);
            animator.start();
        }
    }

    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float value) {
            // Maps 0 to 1 and 1 to 0, e.g. 0.25 to 0.75, so any animation runs in reverse.
            return Math.abs(1.0f - value);
        }
    }
}
