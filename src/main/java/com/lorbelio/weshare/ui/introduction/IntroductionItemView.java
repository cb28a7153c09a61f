/*
 * One introduction page: a body text, an optional large image and a slot of small images or small
 * texts. Given two or more entries, the slot cycles. Each show step fades the old entry out in the
 * "below" view while animating the new one into the "above" view. When that animation ends, a
 * runnable is posted on the handler to show the next entry after the rotation delay. Tapping the
 * small image skips ahead at once. Attaching to a window restarts pending rotation, and detaching
 * cancels animations and posted callbacks.
 */
package com.lorbelio.weshare.ui.introduction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;

import androidx.core.view.ViewCompat;

import com.lorbelio.weshare.R;

import app.ui.DpConverter;

public class IntroductionItemView extends FrameLayout {
    private Handler handler = new Handler();

    /**
     * Durations are in milliseconds and distances in dp; the dp values are converted to pixels
     * once a rotation is set up.
     */
    private long animationDuration = 200;
    private long slideDistanceDp = 50;
    private long fadeDuration = 100;
    private long smallSlideDp = 30;
    private long rotationDelay = 2000;

    /**
     * Binding fields (START)
     */
    protected ViewGroup contentViewGroup;
    protected ImageView largeImageView;

    protected ImageView smallImageViewBelow;
    protected ImageView smallImageViewAbove;

    protected TextView smallTextViewBelow;
    protected TextView smallTextViewAbove;

    protected TextView bodyTextView;
    /**
     * Binding fields (END)
     */

    private float textSlideInset;
    /**
     * Pixel values of the two slide distances: the incoming text starts textSlideInset above its
     * place, and the outgoing text sinks by textSlideOffset.
     */
    private float textSlideOffset;

    private Drawable[] smallDrawables = null;
    /**
     * The advance runnables stay null unless two or more entries are given, so single or empty
     * lists never rotate.
     */
    private Runnable advanceImageRunnable = null;
    private int currentImageIndex = 0;
    private int[] smallTextIds = null;
    private Runnable advanceTextRunnable = null;
    private int currentTextIndex = 0;

    public IntroductionItemView(Context context) {
        super(context);
        inflateLayout(context);
    }

    public void setBodyText(int textId) {
        bodyTextView.setText(textId);
    }

    public void setLargeImage(int drawableId) {
        // A drawable id of 0 means no image and hides the large view.
        if (drawableId == 0) {
            hideLargeImage();
        } else {
            largeImageView.setVisibility(View.VISIBLE);
            largeImageView.setImageDrawable(
                    ResourcesCompat.getDrawable(getResources(), drawableId, null));
        }
    }

    public void setSmallImages(int... drawableIds) {
        // Both small image views start hidden, so an empty list leaves the slot blank and a single
        // image appears alone, without a fading copy below.
        smallImageViewAbove.setVisibility(GONE);
        smallImageViewBelow.setVisibility(GONE);

        if (drawableIds.length > 0) {
            smallDrawables = new Drawable[drawableIds.length];

            for (int i = 0; i < drawableIds.length; i++) {
                smallDrawables[i] = ResourcesCompat.getDrawable(getResources(), drawableIds[i], null);
            }

            // A single image is shown still: no runnable and no tap listener are set.
            if (drawableIds.length == 1) {
                smallImageViewAbove.setVisibility(VISIBLE);
                smallImageViewAbove.setImageDrawable(smallDrawables[0]);
            } else {
                textSlideInset = DpConverter.dpToPx(slideDistanceDp);
                textSlideOffset = DpConverter.dpToPx(smallSlideDp);

                advanceImageRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showSmallImage(currentImageIndex + 1);
                    }
                };

                // Shows the first image now; its animation end schedules the second.
                showSmallImage(0);

                smallImageViewAbove.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dropping the pending advance first avoids a second change right after
                        // the tap's own.
                        handler.removeCallbacks(advanceImageRunnable);
                        smallImageViewAbove.clearAnimation();
                        showSmallImage(currentImageIndex + 1);
                    }
                });
            }
        }
    }

    public void setSmallTexts(int... textIds) {
        // The ids are kept by reference and read by each later showSmallText call.
        smallTextIds = textIds;
        smallTextViewAbove.setVisibility(GONE);
        smallTextViewBelow.setVisibility(GONE);

        if (textIds.length > 0) {
            if (textIds.length == 1) {
                smallTextViewAbove.setVisibility(VISIBLE);
                smallTextViewAbove.setText(textIds[0]);
            } else {
                textSlideInset = DpConverter.dpToPx(slideDistanceDp);
                textSlideOffset = DpConverter.dpToPx(smallSlideDp);

                advanceTextRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showSmallText(currentTextIndex + 1);
                    }
                };

                showSmallText(0);
            }
        }
    }

    private void inflateLayout(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_introduction_item, this, true);
        ButterKnife.bind(this);
    }

    private void showSmallText(int textIndex) {

        // Wraps past the end: with four texts, index 3 stays 3, and the next request, 4, becomes
        // 0.
        currentTextIndex = textIndex >= smallTextIds.length ? 0 : textIndex;

        // The text now showing, if any, moves to the below view at full opacity and fades out
        // while sinking by textSlideOffset over fadeDuration.
        if (!TextUtils.isEmpty(smallTextViewAbove.getText())) {
            smallTextViewBelow.setText(smallTextViewAbove.getText());
            smallTextViewBelow.setVisibility(VISIBLE);
            smallTextViewBelow.setTranslationY(0);
            ViewCompat.setAlpha(smallTextViewBelow, 1.0f);
            smallTextViewBelow.animate()
                    .alpha(0.0f)
                    .translationY(textSlideOffset)
                    .setDuration(fadeDuration)
                    .start();
        }

        smallTextViewAbove.setText(smallTextIds[currentTextIndex]);
        smallTextViewAbove.setVisibility(VISIBLE);
        // The new text starts 50 dp above its place at half opacity and settles with an overshoot
        // over 200 ms.
        smallTextViewAbove.setTranslationY(-textSlideInset);
        ViewCompat.setAlpha(smallTextViewAbove, 0.5f);
        smallTextViewAbove.animate()
                .alpha(1.0f)
                .translationY(0)
                .setDuration(animationDuration)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removing before posting keeps a single advance pending. With 200 ms of
                        // animation and a 2000 ms delay, a new text starts every 2.2 seconds.
                        handler.removeCallbacks(advanceTextRunnable);
                        handler.postDelayed(advanceTextRunnable, rotationDelay);
                    }
                })
                .start();
    }

    public void hideLargeImage() {
        largeImageView.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes any rotation stopped in onDetachedFromWindow.
        if (advanceTextRunnable != null) {
            // Each runnable is removed first so attaching never leaves two advances queued.
            handler.removeCallbacks(advanceTextRunnable);
            handler.postDelayed(advanceTextRunnable, rotationDelay);
        }
        if (advanceImageRunnable != null) {
            handler.removeCallbacks(advanceImageRunnable);
            handler.postDelayed(advanceImageRunnable, rotationDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling runs onAnimationEnd, which posts again, so the callbacks are removed after.
        smallTextViewAbove.animate().cancel();
        smallImageViewAbove.animate().cancel();
        handler.removeCallbacks(advanceTextRunnable);
        handler.removeCallbacks(advanceImageRunnable);
        super.onDetachedFromWindow();
    }

    private void showSmallImage(int imageIndex) {

        // Same wrap as for texts: with four images, the index after 3 is 0.
        currentImageIndex = imageIndex >= smallDrawables.length ? 0 : imageIndex;

        // The current drawable is copied to the below view and fades out there over fadeDuration
        // while the new one takes the above view.
        if (smallImageViewAbove.getDrawable() != null) {
            smallImageViewBelow.setImageDrawable(smallImageViewAbove.getDrawable());
            smallImageViewBelow.setVisibility(VISIBLE);
            ViewCompat.setAlpha(smallImageViewBelow, 1.0f);
            smallImageViewBelow.animate()
                    .alpha(0.0f)
                    .setDuration(fadeDuration)
                    .start();
        }

        smallImageViewAbove.setImageDrawable(smallDrawables[currentImageIndex]);
        smallImageViewAbove.setVisibility(VISIBLE);
        // The new image starts at twice its size and half opacity, then shrinks to normal with an
        // overshoot.
        smallImageViewAbove.setScaleX(2.0f);
        smallImageViewAbove.setScaleY(2.0f);
        ViewCompat.setAlpha(smallImageViewAbove, 0.5f);
        smallImageViewAbove.animate()
                .alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(animationDuration)
                .setInterpolator(new OvershootInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // A tap can start a new animation while an advance is still queued;
                        // removing it at start keeps only the one posted at the end.
                        handler.removeCallbacks(advanceImageRunnable);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        handler.removeCallbacks(advanceImageRunnable);
                        handler.postDelayed(advanceImageRunnable, rotationDelay);
                    }
                })
                .start();
    }
}
