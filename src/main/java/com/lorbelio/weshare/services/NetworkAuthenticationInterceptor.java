/*
 * Rewrites every outgoing request so its headers are exactly the map from AppConfiguration, read
 * anew on each call; requestBuilder.headers replaces any headers the request already had rather
 * than adding to them.
 */
package com.lorbelio.weshare.services;

import com.lorbelio.weshare.configuration.AppConfiguration;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;

public class NetworkAuthenticationInterceptor implements Interceptor
{
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        Map<String, String> headerValues = AppConfiguration.getInstance().getHeaders();
        Headers headers = Headers.of(headerValues);
        requestBuilder.headers(headers);

        return chain.proceed(requestBuilder.build());
    }
}
