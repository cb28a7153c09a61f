/*
 * A thumbnail frame that holds a loading animation and an image view stacked in the same space,
 * with one of them visible at a time. The state methods switch between loading (animation running,
 * image cleared), error (error icon on a colored background) and loaded (drawable shown,
 * background cleared). Each of them starts or stops the animation as it toggles visibility. Sizing
 * comes from setLayoutParams, which copies the frame's width and height onto both children.
 */
package com.lorbelio.weshare.widget.imageview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lorbelio.weshare.R;

public class ChatImageThumbnailView extends FrameLayout {
    private ImageView loadingView;
    private ImageView image;

    public ChatImageThumbnailView(Context context) {
        this(context, null);
    }

    public ChatImageThumbnailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatImageThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    private void initViews(Context context) {

        loadingView = new ImageView(context);

        // A white background sits behind the centered animation, so the spinner appears on a solid
        // tile.
        loadingView.setBackgroundColor(ContextCompat.getColor(context, R.color.customColorWhite));

        loadingView.setScaleType(ImageView.ScaleType.CENTER);
        // Every state method casts this drawable to AnimationDrawable, so anim_loading must
        // inflate to one or those casts throw.
        loadingView.setImageResource(R.drawable.anim_loading);
        loadingView.setVisibility(View.GONE);
        addView(loadingView);

        // The image is added second, so it draws above the loading view if both are visible.
        image = new ImageView(context);
        // FIT_XY stretches the image to the child's size and ignores its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(image);
    }

    public void showLoading(Drawable currentDrawable)
    {
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable)loadingView.getDrawable()).start();

        image.setVisibility(View.GONE);
        // Both the image and the background are cleared, so nothing from an earlier load or error
        // remains when the view is shown again.
        image.setImageDrawable(null);
        image.setBackground(null);
    }

    public void showError(Drawable currentDrawable)
    {
        loadingView.setVisibility(View.GONE);
        ((AnimationDrawable)loadingView.getDrawable()).stop();

        image.setVisibility(View.VISIBLE);
        // The error state pairs the icon with the error color. setDrawable and setImageDrawable
        // clear this background again.
        image.setImageResource(R.drawable.ic_error_white_30dp);
        image.setBackgroundColor(ContextCompat.getColor(image.getContext(), R.color.cgiColorCommentError));
    }

    public void resetToLoading(Drawable currentDrawable)
    {
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable)loadingView.getDrawable()).start();

        image.setVisibility(View.GONE);
        image.setImageDrawable(null);
        image.setBackground(null);
    }

    public Drawable getCurrentDrawable()
    {
        return image.getDrawable();
    }

    public ImageView getImageView()
    {
        return image;
    }

    public void setDrawable(Drawable drawable)
    {
        loadingView.setVisibility(View.GONE);
        ((AnimationDrawable)loadingView.getDrawable()).stop();

        image.setVisibility(View.VISIBLE);
        image.setImageDrawable(drawable);
        image.setBackground(null);
    }

    public void setImageDrawable(Drawable drawable)
    {
        loadingView.setVisibility(View.GONE);
        ((AnimationDrawable)loadingView.getDrawable()).stop();

        image.setVisibility(View.VISIBLE);
        image.setImageDrawable(drawable);
        image.setBackground(null);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Each child gets fresh FrameLayout params with the same width and height, so a 120x80
        // frame gives two 120x80 children. params must be non-null.
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(
                params.width,
                params.height
        ));

        image.setLayoutParams(new FrameLayout.LayoutParams(
                params.width,
                params.height
        ));

        super.setLayoutParams(params);
    }
}
