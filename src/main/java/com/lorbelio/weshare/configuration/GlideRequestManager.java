package com.lorbelio.weshare.configuration;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.l_2;
import com.bumptech.glide.p.m;

import java.io.File;

public class GlideRequestManager extends l_2 {
    public GlideRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.p.h_2 lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> d() {
        return (GlideRequestBuilder<Bitmap>) super.d();
    }

    @Override
    public GlideRequestBuilder<Drawable> e() {
        return (GlideRequestBuilder<Drawable>) super.e();
    }

    /**
     * The casts in d(), e() and the String, Uri and File overloads hold only if the superclass
     * builds their builders through this method.
     */
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> a(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<ResourceType>(b, this, resourceClass, c);
    }

    @Override
    public GlideRequestBuilder<Drawable> a(String string) {
        return (GlideRequestBuilder<Drawable>)super.a(string);
    }

    @Override
    public GlideRequestBuilder<Drawable> a(Uri uri) {
        return (GlideRequestBuilder<Drawable>)super.a(uri);
    }

    @Override
    public GlideRequestBuilder<Drawable> a(File file) {
        return (GlideRequestBuilder<Drawable>)super.a(file);
    }

    /**
     * Options of any other class are wrapped in a new GlideRequestOptions, so the stored options
     * always have that type. Existing instances are kept as given.
     */
    @Override
    protected void a(com.bumptech.glide.s.h_2 options) {
        if (options instanceof GlideRequestOptions) {
            super.a(options);
        } else {
            super.a(new GlideRequestOptions().a(options));
        }
    }
}
