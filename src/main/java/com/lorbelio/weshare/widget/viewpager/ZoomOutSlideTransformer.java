/*
 * ViewPager calls transformPage for each visible page on every scroll step, passing the page's
 * offset from the centre. Scale and alpha are set from that offset alone, and positioning is left
 * to the pager.
 */
package com.lorbelio.weshare.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages shrink and fade as they slide away from the centre: full size and opacity at position 0,
 * down to 85% size and 50% opacity one page away.
 */
public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Offsets beyond one page are clamped. For example, position -0.4 gives distance 0.4,
        // scale 1 - 0.15 × 0.4 = 0.94 and alpha 1 - 0.5 × 0.4 = 0.8, while position 2.5 gives
        // distance 1, scale 0.85 and alpha 0.5.
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
