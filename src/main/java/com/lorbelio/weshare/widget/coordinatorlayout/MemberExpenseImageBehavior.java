package com.lorbelio.weshare.widget.coordinatorlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.lorbelio.weshare.R;
import com.google.android.material.appbar.AppBarLayout;

import app.ui.DpConverter;

/**
 * Defines the 'Member expense' image
 * view changing behavior.
 * <p/>
 * Moves and resizes the image according to the AppBarLayout scroll.
 */
public class MemberExpenseImageBehavior extends CoordinatorLayout.Behavior<ImageView>
{
    /**
     * All sizes and positions here are in pixels.
     */
    private int toolbarSize = 0;
    private int roundedSize = 0;
    private int startX = 0;
    private int startY = 0;
    private int collapsedX = 0;
    private int collapsedY = 0;
    private int contentInset = 0;
    private int actionBarSize = 0;
    private boolean atRest = true;

    /*
     * Our constructor that takes in 2 parameters:
     * 1. The current context
     * 2. The set of attribute that is passed through
     */
    public MemberExpenseImageBehavior(Context context, AttributeSet attrs)
    {
        // Set the diameter of our dependent view
        roundedSize = ((int) context.getResources().getDimension(R.dimen.button_rounded_size));
        // Size of the image when fully collapsed. roundedSize is its expanded size.
        toolbarSize = ((int) context.getResources().getDimension(R.dimen.button_rounded_toolbar_size));

        // Get the size of our CollapsingToolbar (or 'Parallax' as it is named here)
        context.getResources().getDimension(R.dimen.parallax_top_height);

        // Get the size of the ContentInset set in the theme of our AppBarLayout
        contentInset = context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material);

        // Get the action bar size from the theme
        TypedValue tv = new TypedValue();
        // If the theme lacks the attribute, actionBarSize stays 0 and the rest position is the top
        // edge.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            actionBarSize = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency)
    {
        return (dependency instanceof AppBarLayout);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency)
    {
        // Metrics are recomputed on every change because the app bar and image widths can differ
        // between layouts. For example, actionBarSize 168 and toolbarSize 96 give collapsedY 36,
        // which centres the shrunk image in the bar.
        updateLayoutMetrics(child, dependency);

        atRest = dependency.getY() == 0;


        if (atRest == false)
        {
            // New calculation
            //
            // Determine the translation scale (between states) during the AppBarLayout scroll
            //
            final int scrollRange = dependency.getHeight() - actionBarSize;
            // f = y / (height - actionBarSize). For example, height 400, actionBarSize 150 and y
            // -125 give f = -0.5, halfway collapsed.
            float dependencyYPosition = dependency.getY();
            // Ratio of the AppBarLayout's y position to its scroll range (0 at rest, negative when scrolled up)
            float f = dependencyYPosition / scrollRange;

            timber.log.Timber.d("onDependentViewChanged " + atRest + " factor: " + f);

            // Also we'll adapt the width and height of the dependent view (as well as y and x position)
            // Determine the scale of the decrease of the dependent views dimensions
            final float yTrans = startY - collapsedY;
            // At f = -1 the image ends at x = collapsedX and y = collapsedY. At f = 0 it stays at
            // startX and startY.
            final float xTrans = startX - collapsedX;
            // At f = -1 the size reaches toolbarSize; at f = 0 it stays roundedSize.
            final int sizeTrans = roundedSize - toolbarSize;


            // Translate the y position of the dependent view
            child.setY(startY - (yTrans * -f));

            // Translate the position of the dependent view
            child.setX(startX - (xTrans * -f));

            // Get the layout params of the dependent view
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            // Translate the dimensions of the dependent view
            lp.width = (int) (roundedSize - (sizeTrans * -f));
            // Both sides use the same formula so the image stays square.
            lp.height = (int) (roundedSize - (sizeTrans * -f));

            // Reassigning the params triggers a layout pass so the new size takes effect.
            child.setLayoutParams(lp);
        }
        else
        {
            timber.log.Timber.d("onDependentViewChanged " + atRest);
            // At rest the image sits at its resting position with its full size.
            child.setY(startY);
            child.setX(startX);

            // Get the layout params of the dependent view
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            lp.width = lp.height = roundedSize;

            child.setLayoutParams(lp);
        }


        // True tells CoordinatorLayout the child's position or size changed.
        return true;
    }


    /**
     * Updates the internal metrics from the current view sizes
     *
     * @param child      the ImageView being moved
     * @param dependency the Dependent view
     */
    private void updateLayoutMetrics(ImageView child, View dependency)
    {
        // Determine the standard position of the 'resting' dependent view
        startY = (actionBarSize);

        // Figure out the center (y) position of the dependent view
        collapsedY = ((startY - toolbarSize) / 2);

        // Figure out the center (x) position of the dependent view
        startX = ((dependency.getWidth() / 2) - (child.getWidth() / 2));

        // Determine the x position of the dependent view when fully shrunk
        collapsedX = contentInset + DpConverter.dpToPx(16.0F) + toolbarSize / 2;
    }
}
