/*
 * Forwards upload progress reported through ImageUploadProgressRequestBody.UploadCallback to one
 * CircularProgressView. UserEditInfoActivity builds a new updater for each upload.
 */
package com.lorbelio.weshare.ui.signup;

import com.lorbelio.weshare.services.ImageUploadProgressRequestBody;
import com.lorbelio.weshare.widget.progress.CircularProgressView;

public final class ProgressViewUpdater implements ImageUploadProgressRequestBody.UploadCallback {

    private final CircularProgressView progressView;

    public ProgressViewUpdater(CircularProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onProgressUpdate(int percentage) {
        // The int percentage widens to the view's progress value unchanged, with no clamping or
        // scaling here.
        progressView.setProgress(percentage);
    }
}
