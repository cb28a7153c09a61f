/*
 * Forwards each upload percentage from the image request body's callback straight to a circular
 * progress view; the profile screen makes a new one for each upload, after resetting that view to
 * zero.
 */
package com.lorbelio.weshare.ui.user;

import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.widget.progress.CircularProgressView;

public final class UploadProgressListener implements ImageUploadProgressRequestBody.UploadCallback {
    private final CircularProgressView progressView;

    public UploadProgressListener(CircularProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onProgressUpdate(int percentage) {
        progressView.setProgress(percentage);
    }
}
