/*
 * Final subclass of Glide's RequestOptions that narrows return types so chained option calls stay
 * typed as GlideRequestOptions. Each override calls super; lock returns this, and the others cast
 * super's result, which holds when super returns this object or a copy of it. GlideRequestManager
 * converts plain options into this class before storing them.
 */
package com.lorbelio.weshare.configuration;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions lock() {
        // Once locked, changing the options throws unless autoClone has been called, in which case
        // each change goes to a copy.
        super.lock();
        return this;
    }

    @Override
    public GlideRequestOptions centerCrop() { return (GlideRequestOptions)super.centerCrop();
    }

    @Override
    public GlideRequestOptions fitCenter() {
        // Scales the image to fit inside the target while keeping its aspect ratio.
        return (GlideRequestOptions)super.fitCenter();
    }

    @Override
    public GlideRequestOptions circleCrop() {
        // Crops the image to fill the target, then masks it to a circle.
        return (GlideRequestOptions)super.circleCrop();
    }

    @Override
    public GlideRequestOptions disallowHardwareConfig() { return (GlideRequestOptions)super.disallowHardwareConfig();
    }

    @Override
    public GlideRequestOptions dontAnimate() { return (GlideRequestOptions)super.dontAnimate();
    }

    @Override
    public GlideRequestOptions clone() {
        // The cast relies on the copy keeping this final class.
        return (GlideRequestOptions)super.clone();
    }

    @Override
    public GlideRequestOptions onlyRetrieveFromCache(boolean flag) {
        return (GlideRequestOptions)super.onlyRetrieveFromCache(flag);
    }

    @Override
    public GlideRequestOptions error(Drawable drawable) {
        return (GlideRequestOptions)super.error(drawable);
    }

    @Override
    public GlideRequestOptions error(int value) {
        return (GlideRequestOptions)super.error(value);
    }

    @Override
    public GlideRequestOptions dontTransform() {
        // Removes any transformation set earlier, crops included.
        return (GlideRequestOptions)super.dontTransform();
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float value) {
        // Scales the target size by the fraction, so 0.25 on a 400x400 target decodes at 100x100.
        return (GlideRequestOptions)super.sizeMultiplier(value);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions)super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (GlideRequestOptions)super.priority(priority);
    }

    @Override
    public GlideRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestOptions)super.placeholder(drawable);
    }

    @Override
    public GlideRequestOptions placeholder(int value) {
        return (GlideRequestOptions)super.placeholder(value);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean flag) {
        // With true the memory cache is skipped; the disk cache is set separately.
        return (GlideRequestOptions)super.skipMemoryCache(flag);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions)super.override(width, height);
    }

    @Override
    public GlideRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (GlideRequestOptions)super.signature(key);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions)super.set(option, value);
    }

    @Override
    public GlideRequestOptions decode(java.lang.Class<?> resourceClass) {
        // Sets the resource class the image is decoded to.
        return (GlideRequestOptions)super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions format(com.bumptech.glide.load.DecodeFormat format) {
        // Sets the pixel format, for example PREFER_ARGB_8888, which GlideConfiguration uses by
        // default.
        return (GlideRequestOptions)super.format(format);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions)super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions)super.transform(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions transforms(Transformation<Bitmap>... transformations) {
        // @SafeVarargs is allowed on this instance method because it is final; the array goes
        // straight to super.
        return (GlideRequestOptions)super.transforms(transformations);
    }

    @Override
    public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) { return (GlideRequestOptions)super.apply(options);
    }

    @Override
    public GlideRequestOptions autoClone() { return (GlideRequestOptions)super.autoClone();
    }
}
