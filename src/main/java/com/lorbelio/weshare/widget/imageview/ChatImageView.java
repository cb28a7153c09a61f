/*
 * The frame moves between three states. Loading runs the animation and hides and clears the photo,
 * error shows the grey error icon in the PhotoView, and loaded shows a drawable or resource. The
 * animation is started or stopped as the frame switches. The PhotoView is exposed to callers, and
 * the current drawable for Glide transitions is read from it.
 */
package com.lorbelio.weshare.widget.imageview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorbelio.weshare.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Stacks a loading animation over a PhotoView, and both children fill the frame.
 */
public class ChatImageView extends FrameLayout {
    private ImageView loadingView;
    private PhotoView photoView;

    public ChatImageView(Context context) {
        this(context, null);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    private void initViews(Context context) {
        loadingView = new ImageView(context);
        loadingView.setLayoutParams(new MarginLayoutParams(
                MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.MATCH_PARENT
        ));
        loadingView.setScaleType(ImageView.ScaleType.CENTER);
        // The AnimationDrawable casts in the state methods need this resource to inflate to an
        // AnimationDrawable.
        loadingView.setImageResource(R.drawable.anim_loading);
        loadingView.setVisibility(View.GONE);
        addView(loadingView);

        photoView = new PhotoView(context);
        photoView.setLayoutParams(new MarginLayoutParams(
                MarginLayoutParams.MATCH_PARENT,
                MarginLayoutParams.MATCH_PARENT
        ));
        // The PhotoView is added after the loading view, so it is drawn above it.
        addView(photoView);
    }

    public void showLoading(Drawable currentDrawable)
    {
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable)loadingView.getDrawable()).start();

        photoView.setVisibility(View.GONE);
        photoView.setImageDrawable(null);
    }

    public void showError(Drawable currentDrawable)
    {
        loadingView.setVisibility(View.GONE);
        ((AnimationDrawable)loadingView.getDrawable()).stop();

        photoView.setVisibility(View.VISIBLE);
        // The error icon goes into the PhotoView itself, so it appears in the same zoomable view
        // as a loaded image, with no background color.
        photoView.setImageResource(R.drawable.ic_error_grey_30dp);
    }

    public void resetToLoading(Drawable currentDrawable)
    {
        loadingView.setVisibility(View.VISIBLE);
        ((AnimationDrawable)loadingView.getDrawable()).start();

        photoView.setVisibility(View.GONE);
        photoView.setImageDrawable(null);
    }

    public Drawable getCurrentDrawable()
    {
        return photoView.getDrawable();
    }

    public PhotoView getPhotoView()
    {
        return photoView;
    }

    public void setDrawable(Drawable drawable)
    {
        // Unlike setImageDrawable, this leaves the loading view's visibility and animation
        // unchanged.
        photoView.setVisibility(View.VISIBLE);
        photoView.setImageDrawable(drawable);
        photoView.setBackground(null);
    }

    public void setImageDrawable(Drawable drawable)
    {
        loadingView.setVisibility(View.GONE);
        ((AnimationDrawable)loadingView.getDrawable()).stop();

        photoView.setVisibility(View.VISIBLE);
        photoView.setImageDrawable(drawable);
        photoView.setBackground(null);
    }

    public void setImageResource(int drawableId)
    {
        loadingView.setVisibility(View.GONE);
        ((AnimationDrawable)loadingView.getDrawable()).stop();

        photoView.setVisibility(View.VISIBLE);
        // This is the resource variant of setImageDrawable, and it leaves the PhotoView background
        // as it is.
        photoView.setImageResource(drawableId);
    }
}
