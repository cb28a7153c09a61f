package com.lorbelio.weshare.configuration;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.n;
import com.bumptech.glide.load.p.j_2;
import com.bumptech.glide.load.r.d.l_2;

/**
 * Overrides each chained option method only to narrow its return type, so chains keep this class.
 * Each cast holds only if the superclass returns this object or another instance of this class. A
 * new chained method in the superclass needs a matching override here.
 */
public final class GlideRequestOptions extends com.bumptech.glide.s.h_2 implements Cloneable {
    @Override
    public GlideRequestOptions E() {
        super.E();
        return (GlideRequestOptions)this;
    }

    @Override
    public GlideRequestOptions F() { return (GlideRequestOptions)super.F();
    }

    @Override
    public GlideRequestOptions G() {
        return (GlideRequestOptions)super.G();
    }

    @Override
    public GlideRequestOptions H() {
        return (GlideRequestOptions)super.H();
    }

    @Override
    public GlideRequestOptions c() { return (GlideRequestOptions)super.c();
    }

    @Override
    public GlideRequestOptions d() { return (GlideRequestOptions)super.d();
    }

    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions)super.clone();
    }

    @Override
    public GlideRequestOptions b(boolean flag) {
        return (GlideRequestOptions)super.b(flag);
    }

    @Override
    public GlideRequestOptions b(Drawable drawable) {
        return (GlideRequestOptions)super.b(drawable);
    }

    @Override
    public GlideRequestOptions b(int value) {
        return (GlideRequestOptions)super.b(value);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions)super.b();
    }

    @Override
    public GlideRequestOptions a(float value) {
        return (GlideRequestOptions)super.a(value);
    }

    @Override
    public GlideRequestOptions a(j_2 strategy) {
        return (GlideRequestOptions)super.a(strategy);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.h_2 priority) {
        return (GlideRequestOptions)super.a(priority);
    }

    @Override
    public GlideRequestOptions a(Drawable drawable) {
        return (GlideRequestOptions)super.a(drawable);
    }

    @Override
    public GlideRequestOptions a(int value) {
        return (GlideRequestOptions)super.a(value);
    }

    @Override
    public GlideRequestOptions a(boolean flag) {
        return (GlideRequestOptions)super.a(flag);
    }

    @Override
    public GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions)super.a(width, height);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.load.g_2 key) {
        return (GlideRequestOptions)super.a(key);
    }

    @Override
    public <Y> GlideRequestOptions a(i_2<Y> option, Y value) {
        return (GlideRequestOptions)super.a(option, value);
    }

    @Override
    public GlideRequestOptions a(java.lang.Class<?> resourceClass) {
        return (GlideRequestOptions)super.a(resourceClass);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.load.b format) {
        return (GlideRequestOptions)super.a(format);
    }

    @Override
    public GlideRequestOptions a(l_2 strategy) {
        return (GlideRequestOptions)super.a(strategy);
    }

    @Override
    public GlideRequestOptions a(n<Bitmap> transformation) {
        return (GlideRequestOptions)super.a(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions a(n<Bitmap>... transformations) {
        return (GlideRequestOptions)super.a(transformations);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.s.a<?> options) { return (GlideRequestOptions)super.a(options);
    }

    @Override
    public GlideRequestOptions a() { return (GlideRequestOptions)super.a();
    }
}
