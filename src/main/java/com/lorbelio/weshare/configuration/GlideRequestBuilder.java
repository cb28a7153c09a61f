package com.lorbelio.weshare.configuration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.p.j_2;
import com.bumptech.glide.m;

import java.io.File;

/**
 * Narrows the return type of each chained request method so chains keep this builder type. The
 * casts are raw, so the type argument goes unchecked. They hold only while the superclass returns
 * this builder or another instance of this class.
 */
public class GlideRequestBuilder<TranscodeType> extends k_2<TranscodeType> implements Cloneable {
    /**
     * Package-private: instances come from GlideRequestManager.a(Class), and the casts in that
     * manager rely on receiving this type.
     */
    GlideRequestBuilder(com.bumptech.glide.c_2 glide, l_2 requestManager, Class<TranscodeType> transcodeType, Context context) {
        super(glide, requestManager, transcodeType, context);
    }


    @Override
    public GlideRequestBuilder<TranscodeType> F() { return (GlideRequestBuilder) super.F();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> G() { return (GlideRequestBuilder) super.G();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> H() { return (GlideRequestBuilder) super.H();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(boolean flag) {
        return (GlideRequestBuilder) super.b(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(Drawable drawable) {
        return (GlideRequestBuilder) super.b(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(int value) {
        return (GlideRequestBuilder) super.b(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(com.bumptech.glide.s.g_2<TranscodeType> listener) {
        return (GlideRequestBuilder) super.b(listener);
    }

    /**
     * Calls super and returns this, ignoring the super result, so the cast cannot fail.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> b(float value) {
        super.b(value);
        return (GlideRequestBuilder) this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(float value) {
        return (GlideRequestBuilder) super.a(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(j_2 strategy) {
        return (GlideRequestBuilder) super.a(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.h_2 priority) {
        return (GlideRequestBuilder) super.a(priority);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Drawable drawable) {
        return (GlideRequestBuilder) super.a(drawable);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(int value) {
        return (GlideRequestBuilder) super.a(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(boolean flag) {
        return (GlideRequestBuilder) super.a(flag);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(int width, int height) {
        return (GlideRequestBuilder) super.a(width, height);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.g_2 key) {
        return (GlideRequestBuilder) super.a(key);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> a(i_2<Y> option, Y value) {
        return (GlideRequestBuilder) super.a(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(java.lang.Class<?> resourceClass) {
        return (GlideRequestBuilder) super.a(resourceClass);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.r.d.l_2 strategy) {
        return (GlideRequestBuilder) super.a(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(n<Bitmap> transformation) {
        return (GlideRequestBuilder) super.a(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.s.a<?> options) {
        return (GlideRequestBuilder) super.a(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(m<?, ? super TranscodeType> transitionOptions) {
        super.a(transitionOptions);
        return (GlideRequestBuilder) this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.s.g_2<TranscodeType> listener) {
        super.a(listener);
        return (GlideRequestBuilder<TranscodeType>) this;
    }

    /**
     * The model setters below likewise return this after the super call, so the builder keeps both
     * its type and its identity.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> a(Object model) {
        super.a(model);
        return (GlideRequestBuilder<TranscodeType>) this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(String string) {
        super.a(string);
        return (GlideRequestBuilder<TranscodeType>) this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Uri uri) {
        super.a(uri);
        return (GlideRequestBuilder<TranscodeType>) this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(File file) {
        super.a(file);
        return (GlideRequestBuilder<TranscodeType>) this;
    }
}
