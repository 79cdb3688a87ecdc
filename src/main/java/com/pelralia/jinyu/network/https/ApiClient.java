package com.pelralia.jinyu.network.https;

import a.x;

import com.a.a.a.a.g;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public final ApiService apiService;
    private Retrofit retrofit;

    private ApiClient() {
        x.a_2 httpBuilder = new x.a_2();
        a.b.a_2 httpLogging = new a.b.a_2().a(a.b.a_2.a_3.BODY);
        httpBuilder.a(httpLogging);

        // 超时 10 秒
        httpBuilder.a(10L, TimeUnit.SECONDS);
        // The client carries body-level logging and a 10 second timeout. Gson converts responses
        // into the declared return types.
        retrofit = new Retrofit.Builder().
                        client(httpBuilder.a())
                        .addCallAdapterFactory(g.a())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl("https://jinyu.yunext.com/")
                        .build();

        // Created once, inside the holder singleton, so every caller shares this Retrofit instance
        // and its HTTP client.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialisation makes that thread-safe without locking.
     */
    private static class Holder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public static ApiClient getInstance(){
        return Holder.INSTANCE;
    }
}
