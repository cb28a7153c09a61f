/*
 * Shows one image, taken from a local file path or a URL in the launching intent, and returns it
 * to the caller as a file path when the send button is pressed. onCreate disables and hides the
 * button and shows the loading view, then either starts the preview or closes at once when neither
 * extra is set. showPreview loads the image, enables the button and pops it in after a delay. On
 * send, a local path is returned as it is; a URL image is first downloaded to the cache on an I/O
 * thread, and the cached file's path is returned on the main thread.
 */
package com.lorbelio.weshare.ui.image;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import androidx.core.view.ViewCompat;

import com.lorbelio.weshare.R;
import com.lorbelio.weshare.ui.base.BaseActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.ImageLoader;
import app.ui.ImageResizer;
import app.ui.ToolbarAnimator;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class ImageConfirmationViewerActivity extends BaseActivity {

    /**
     * The view fields are filled by ButterKnife.bind in onCreate, so they are null until
     * setContentView and bind have run.
     */
    protected Toolbar toolbar;
    protected ImageView imageView;
    protected FloatingActionButton sendButton;

    private void returnSelectedImage() {
        // The path extra takes priority: when both extras are set, the URL is never used.
        String path = getImagePath();
        if (path != null) {

            // Only the path has been passed
            Intent intent = new Intent();
            // The same result key is used in both branches, so the caller reads one extra whatever
            // the image's source.
            intent.putExtra("DATA_IMAGE_SELECTED_IMAGE", getImagePath());
            setResult(RESULT_OK, intent);
            finish();
        } else {

            // Download image and pass it back
            showLoading();
            // The download runs on an I/O thread and is observed on the main thread, so setResult
            // and finish run on the UI thread. On error the activity stays open with its content
            // restored, so the user can press send again.
            ImageResizer.downloadImageToCache(getImageUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    Intent intent = new Intent();
                    intent.putExtra("DATA_IMAGE_SELECTED_IMAGE", uri.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }, throwable -> {
                    Timber.e(throwable, "Could not download flicker image");
                    showContent();
                    showError(R.string.error_generic);
                });
        }
    }

    private void showPreview() {
        String path = getImagePath();
        if (path != null) {
            ImageLoader.loadFileImage(imageView, getImagePath());
        } else {
            ImageLoader.loadImageUrl(imageView, getImageUrl());
        }
        showContent();

        sendButton.setEnabled(true);
        sendButton.setImageResource(R.drawable.ic_send_white_30dp);
        // This runs 500 ms later, by which time the button has been laid out and its size can give
        // the pivot. The isFinishing check skips the animation when the activity is already
        // closing.
        sendButton.postDelayed(() -> {
            if (!isFinishing()) {

                // Pivot set to middle, not bottom right.
                ViewCompat.setPivotX(sendButton, sendButton.getWidth() / 2);
                ViewCompat.setPivotY(sendButton, sendButton.getHeight() / 2);

                // Animation
                AnimatorSet animatorSet = new AnimatorSet();
                // Alpha and both scales go from 0 to 1 together over 300 ms. The overshoot
                // interpolator takes the button slightly past full size before it settles.
                animatorSet.playTogether(
                    ObjectAnimator.ofFloat(sendButton, "alpha", 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(sendButton, "scaleX", 0.0f, 1.0f),
                    ObjectAnimator.ofFloat(sendButton, "scaleY", 0.0f, 1.0f)
                );
                animatorSet.setDuration(300);
                animatorSet.setInterpolator(new OvershootInterpolator());
                animatorSet.start();
            }
        }, 500);
    }

    /**
     * Returns null when the extra is absent, and onCreate treats null from both getters as no
     * data.
     */
    protected String getImagePath() {
        return getIntent().getStringExtra("DATA_IMAGE_PATH");
    }

    protected String getImageUrl() {
        return getIntent().getStringExtra("DATA_IMAGE_URL");
    }

    @Override
    protected int getTrackerScreenName() {
        return R.string.tracker_screen_image_picker_viewer;
    }

    protected void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);
        ToolbarAnimator.animateToolbar(toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_confirmation_viewer);
        ButterKnife.bind(this);

        setOverlayMode(true);
        initToolbar();

        // We can't send by default
        sendButton.setEnabled(false);
        sendButton.setImageResource(R.drawable.ic_send_disabled_30dp);
        // Alpha 0 keeps the button invisible until the delayed animation in showPreview fades it
        // in.
        ViewCompat.setAlpha(sendButton, 0.0f);

        // Show loading view
        showLoading();

        // Check data existing
        if (getImagePath() != null || getImageUrl() != null) {
            showPreview();
        } else {
            // With neither extra there is nothing to preview, so the activity closes without
            // calling setResult.
            finish();
        }
    }

    /**
     * The view binding calls this when the send button is clicked.
     */
    protected void onSendButtonClicked() {
        returnSelectedImage();
    }

    @Override
    protected void onNavigateBack() {
        onBackPressed();
    }
}
