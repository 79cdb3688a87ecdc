/*
 * Holds one shared Retrofit setup and exposes its generated ApiService, created the first time
 * getInstance is called. The base URL is read from a JVM system property, with a built-in default,
 * once at construction, so setting the property later has no effect.
 */
package com.pelralia.jinyu.network.https;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit proxy whose methods return RxJava Observables through the registered call adapter.
     */
    public final ApiService apiService;
    private Retrofit retrofit;

    private ApiClient() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLogging = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        httpBuilder.addInterceptor(httpLogging);

        // 超时 10 秒
        httpBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        // The client carries a logging interceptor with logging off and a 10 second timeout. Gson converts responses
        // into the declared return types.
        retrofit = new Retrofit.Builder().
                        client(httpBuilder.build())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(System.getProperty("jinyu.api.base", "https://jinyu.yunext.com/"))
                        .build();

        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Class initialization runs the private constructor once, when getInstance first touches
     * Holder.
     */
    private static class Holder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance(){
        return Holder.INSTANCE;
    }
}
