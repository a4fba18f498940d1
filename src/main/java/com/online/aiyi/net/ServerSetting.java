package com.online.aiyi.net;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the app at another server: the Java system property
 * {@code aiyi.server}, e.g. "http://127.0.0.1:8080". When it is set, every request (v1 paths on
 * the base host and v2 full addresses alike) goes to that scheme, host and port, keeping its path
 * and query. When it is not set, requests go where the code names them. Both RequestManagers (the
 * app's and the chat-room module's) add this interceptor to their OkHttp clients.
 */
public class ServerSetting implements Interceptor {

    public static final String PROPERTY = "aiyi.server";

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so the setting can be given after the client was built.
        String server = System.getProperty(PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl to = HttpUrl.parse(server.trim());
        if (to == null) {
            throw new IOException(PROPERTY + " is not an http(s) address: " + server);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(to.scheme())
                .host(to.host())
                .port(to.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
