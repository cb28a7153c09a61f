/*
 * A Glide target that drives ChatImageView through a load. Started shows the animation, failed
 * shows the error icon, cleared goes back to loading, and ready shows the drawable directly or
 * through the transition.
 */
package com.lorbelio.weshare.widget.imageview;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ChatImageViewTarget
        extends ViewTarget<ChatImageView, Drawable>
    implements Transition.ViewAdapter {
    public ChatImageViewTarget(ChatImageView view) {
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
        // Transitions call this through ViewAdapter, and this path does not touch the loading
        // animation.
        view.setDrawable(drawable);
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // When the transition is null, or declines to set the drawable, this target sets it
        // instead. getCurrent unwraps a container drawable to its active one.
        if (transition == null || !transition.transition(drawable, this)) {
            view.setImageDrawable(drawable.getCurrent());
        }
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getCurrentDrawable();
    }
}
