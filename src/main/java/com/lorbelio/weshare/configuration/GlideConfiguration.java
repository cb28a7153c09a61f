/*
 * Configures Glide when the module loads. applyOptions sets a bounded memory cache and default
 * decode options, and registerComponents sends all GlideUrl loads through OkHttp. That client
 * comes from AppConfiguration.buildHttpClient, so image requests share its certificate pins,
 * timeouts and interceptors.
 */
package com.lorbelio.weshare.configuration;

import android.content.Context;

import com.bumptech.glide.Registry;

import java.io.InputStream;

/**
 * Registered as a GlideModule in the manifest: no annotation processor generates Glide's module.
 */
public class GlideConfiguration extends com.bumptech.glide.module.AppGlideModule
        implements com.bumptech.glide.module.GlideModule {
    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        // Set cache size to 10MB
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(10 * 1024 * 1024));
        // Use ARGB_8888
        builder.setDefaultRequestOptions(new com.bumptech.glide.request.RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888).disallowHardwareConfig());
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // Use OkHttp 3
        registry.replace(
                com.bumptech.glide.load.model.GlideUrl.class,
                InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(AppConfiguration.buildHttpClient(null)));
    }
}
