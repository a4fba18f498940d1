package com.netease.nim.chatroom.lib.aiyi.net;

import android.support.annotation.NonNull;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.netease.nim.chatroom.lib.NimApplication;
import com.online.aiyi.net.ServerSetting;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The module's Retrofit set-up for its ApiService, against Config.HOST. Replies are either read
 * raw (ResponseBody) or parsed with Gson (BaseMsg beans); calls come back as RxJava2 Observables.
 */
public class RequestManager {

    private static RequestManager instance;
    private final Retrofit retrofit;

    private RequestManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Config.HOST)
                .callFactory(createClient().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Created on first use and shared afterwards, so every request goes through one client.
     */
    public static synchronized RequestManager getIntance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public ApiService service() {
        return retrofit.create(ApiService.class);
    }

    /**
     * The single place the OkHttp client is configured: timeouts from Config and the user's token
     * on every request.
     */
    private OkHttpClient.Builder createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(Config.CONN_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(Config.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(Config.READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ServerSetting());
    }

    /**
     * Several endpoints (getUserAccid, liveJob/add, OTOlog/save) name no user, so the server tells
     * the user by the token header. The token is read for every request, so a login or logout
     * takes effect on the next call.
     */
    private static class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            NimApplication app = NimApplication.getApp();
            String token = app == null || app.getToken() == null ? "" : app.getToken();
            Request request = chain.request().newBuilder()
                    .addHeader("token", token)
                    .addHeader("_uToken", token)
                    .addHeader("uToken", token)
                    .build();
            return chain.proceed(request);
        }
    }
}
