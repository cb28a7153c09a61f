package com.lorbelio.weshare.widget.imageview;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Maps Glide target callbacks onto ChatImageThumbnailView state methods.
 */
public class ChatImageThumbnailViewTarget
        extends ViewTarget<ChatImageThumbnailView, Drawable>
    implements Transition.ViewAdapter {
    public ChatImageThumbnailViewTarget(ChatImageThumbnailView view) {
        super(view);
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
        view.showError(drawable);
    }

    @Override
    public void b(Drawable drawable) {
        super.b(drawable);
        view.showLoading(drawable);
    }

    @Override
    public void c(Drawable drawable) {
        super.c(drawable);
        view.resetToLoading(drawable);
    }

    /**
     * Does not call super and only hands the drawable to the view.
     */
    @Override
    public void d(Drawable drawable) {
        view.setDrawable(drawable);
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        // Sets the drawable directly when there is no transition or the transition declines.
        // getCurrent() unwraps container drawables to the currently active child.
        if (transition == null || !transition.transition(drawable, this)) {
            view.setImageDrawable(drawable.getCurrent());
        }
    }

    /**
     * Lets a transition start from the drawable currently shown.
     */
    @Override
    public Drawable getCurrentDrawable() {
        return view.getCurrentDrawable();
    }
}
