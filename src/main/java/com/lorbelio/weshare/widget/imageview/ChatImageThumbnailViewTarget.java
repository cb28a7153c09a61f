/*
 * A Glide view target that maps the request lifecycle onto ChatImageThumbnailView. Start shows the
 * loading animation, failure shows the error tile, clearing resets to loading, and a ready
 * drawable is shown either directly or through the request's transition. As a
 * Transition.ViewAdapter, it lets transitions read the current drawable and set a new one on the
 * same view.
 */
package com.lorbelio.weshare.widget.imageview;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ChatImageThumbnailViewTarget
        extends ViewTarget<ChatImageThumbnailView, Drawable>
    implements Transition.ViewAdapter {
    public ChatImageThumbnailViewTarget(ChatImageThumbnailView view) {
        super(view);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        view.showError(drawable);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        view.showLoading(drawable);
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        super.onLoadCleared(drawable);
        view.resetToLoading(drawable);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        view.setDrawable(drawable);
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // transition() returns false when it did not set the drawable itself, and in that case the
        // target sets it. getCurrent picks the active drawable of a container drawable, or returns
        // the drawable itself otherwise.
        if (transition == null || !transition.transition(drawable, this)) {
            view.setImageDrawable(drawable.getCurrent());
        }
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getCurrentDrawable();
    }
}
