/*
 * Overlays a content view with either a status message (optional image plus text) or a progress
 * wheel with text, or hides itself so the content shows. The layout starts hidden, inflates its
 * own child views and binds them with ButterKnife. Each show method then sets its own visibility,
 * the two wrapper views and the caller's content view. Overlay mode, read from XML or set later,
 * makes the shown layout clickable over a tinted background and leaves the content visible while
 * progress shows.
 */
package com.lorbelio.weshare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorbelio.weshare.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class StatusLayout extends FrameLayout {

    protected View statusWrapperView;
    protected ImageView statusImageView;
    protected TextView statusTextView;
    
    protected View progressWrapperView;
    protected ProgressWheel progressBarView;
    protected TextView progressTextView;
    
    /**
     * Read when showStatus or showProgress runs, so setting it changes nothing already on screen.
     */
    private boolean overlayModeEnabled = false;

    public StatusLayout(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Hidden until one of the show methods runs.
        setVisibility(GONE);

        if (attrs != null) {
            TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.StatusLayout, 0, 0);
            // Index 0 of R.styleable.StatusLayout is the overlay flag.
            overlayModeEnabled = attributeArray.getBoolean(0, false);
            attributeArray.recycle();
        }

        // In the layout editor nothing is inflated or bound, so the view fields stay null.
        if (!isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.view_status_layout, this, true);
            ButterKnife.bind(this);
        }
    }

    public void showStatus(String statusText, Drawable statusDrawable, View content) {
        setVisibility(VISIBLE);
        updateOverlay();

        statusWrapperView.setVisibility(VISIBLE);
        progressWrapperView.setVisibility(GONE);

        if (statusDrawable != null) {
            statusImageView.setVisibility(VISIBLE);
            statusImageView.setImageDrawable(statusDrawable);
        } else {
            statusImageView.setVisibility(GONE);
        }

        // The content becomes INVISIBLE, not GONE, so it keeps its space; unlike showProgress,
        // this happens in overlay mode too.
        if (content != null) {
            content.setVisibility(INVISIBLE);
        }
        statusTextView.setVisibility(VISIBLE);
        statusTextView.setText(statusText);
    }

    public void showContentOnly(View content) {
        // Leaves the overlay background and clickability as they were; showContentAnimated clears
        // them.
        setVisibility(GONE);

        statusWrapperView.setVisibility(GONE);
        progressWrapperView.setVisibility(GONE);

        if (content != null) {
            content.setVisibility(VISIBLE);
        }
        statusTextView.setVisibility(GONE);
    }

    public void showProgress(String progressText, View content) {
        setVisibility(VISIBLE);
        updateOverlay();

        progressWrapperView.setVisibility(VISIBLE);
        statusWrapperView.setVisibility(GONE);

        // A null text falls back to the common please-wait string.
        if (progressText != null) {
            progressTextView.setText(progressText);
        } else {
            progressTextView.setText(getContext().getString(R.string.common_please_wait));
        }

        // In overlay mode the content stays visible under the tinted, clickable layer.
        if (content != null && !overlayModeEnabled) {
            content.setVisibility(INVISIBLE);
        }
        statusTextView.setVisibility(GONE);
    }

    public void showContent(View content) {
        showContentAnimated(content, false);
    }

    public void showContentAnimated(final View content, boolean animate) {
        setVisibility(GONE);
        // Clearing background and clickability undoes what updateOverlay set in overlay mode.
        setBackgroundDrawable(null);
        setClickable(false);

        statusWrapperView.setVisibility(GONE);
        statusTextView.setVisibility(GONE);

        if (animate) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    progressWrapperView.setVisibility(GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationStart(Animation animation) {
                    content.setVisibility(VISIBLE);
                }
            });
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            // The content becomes visible when the fade starts, 400 ms after the call. It reaches
            // full opacity 150 ms later, and only then is the progress wrapper hidden.
            alphaAnimation.setStartOffset(400);
            alphaAnimation.setDuration(150);
            // With a null content no animation starts, so the progress wrapper keeps its
            // visibility.
            if (content != null) {
                content.startAnimation(alphaAnimation);
            }
        } else {
            if (content != null) {
                content.setVisibility(VISIBLE);
            }
            progressWrapperView.setVisibility(GONE);
        }
    }

    /**
     * Takes effect on the next showStatus or showProgress call.
     */
    public void setOverlayModeEnabled(boolean overlayModeEnabled) {
        this.overlayModeEnabled = overlayModeEnabled;
    }

    public void updateOverlay() {
        if (overlayModeEnabled) {
            setClickable(true);
            setBackgroundResource(R.color.customColorTransparentProgressOverlay);
        } else {
            setClickable(false);
            setBackgroundDrawable(null);
        }
    }
}
