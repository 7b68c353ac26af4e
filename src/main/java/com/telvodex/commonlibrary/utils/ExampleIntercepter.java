package com.telvodex.commonlibrary.utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request of the shared OkHttpClient to the base URL last set with setInterceptor:
 * each request keeps its path and query, and takes that URL's scheme, host and port.
 */
public class ExampleIntercepter implements Interceptor {
    private static final Holder HOLDER = new Holder();

    private volatile HttpUrl baseUrl;

    public static Holder getIntercepter() {
        return HOLDER;
    }

    public void setInterceptor(String baseUrl) {
        this.baseUrl = HttpUrl.get(baseUrl);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl base = baseUrl;
        if (base != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(base.scheme())
                    .host(base.host())
                    .port(base.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }

    /**
     * Keeps the one interceptor of the process.
     */
    public static final class Holder {
        private final ExampleIntercepter intercepter = new ExampleIntercepter();

        public ExampleIntercepter get() {
            return intercepter;
        }
    }
}
