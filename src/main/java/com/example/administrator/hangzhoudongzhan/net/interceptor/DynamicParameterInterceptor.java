/*
 * An OkHttp interceptor that rewrites each outgoing request's URL, appending every entry of the
 * map it was built with as a query parameter before passing the request on.
 */
package com.example.administrator.hangzhoudongzhan.net.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given parameters to the query of every request.
 */
public class DynamicParameterInterceptor implements Interceptor {

    private final Map<String, String> parameters;

    public DynamicParameterInterceptor(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        // The map is read again on every request, so later changes to the caller's map show up.
        // addQueryParameter appends, so a name already in the URL ends up there twice.
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
