package com.lorbelio.weshare.configuration;

import android.content.Context;

import com.bumptech.glide.j_2;

import java.io.InputStream;

public class GlideConfiguration extends com.bumptech.glide.q.a {
    @Override
    public void a(Context context, com.bumptech.glide.d_2 builder) {
        // Set cache size to 10MB
        builder.a(new com.bumptech.glide.load.p.b0.g_2(10 * 1024 * 1024));
        // Use ARGB_8888
        builder.a(new com.bumptech.glide.s.h_2().a(com.bumptech.glide.load.b.PREFER_ARGB_8888).c());
    }

    /**
     * Every image download uses the client from buildHttpClient(null), so it gets the same base
     * builder settings and NetworkAuthenticationInterceptor as other clients built there.
     */
    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, j_2 registry) {
        // Use OkHttp 3
        registry.b(
                com.bumptech.glide.load.q.g_2.class,
                InputStream.class,
                new com.bumptech.glide.integration.okhttp3.c_2.a(AppConfiguration.buildHttpClient(null)));
    }
}
