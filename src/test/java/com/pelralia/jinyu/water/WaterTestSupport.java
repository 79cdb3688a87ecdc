package com.pelralia.jinyu.water;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelralia.jinyu.standin.ApiServer;
import com.pelralia.jinyu.utils.UserPrefs;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the water screen tests: a signed-in user on the HTTP stand-in, and waiting on the main looper. */
final class WaterTestSupport {
    private WaterTestSupport() {
    }

    /** Signs a new user up and in on the stand-in server and stores the token where the screens read it. */
    static ApiServer signIn() throws IOException {
        ApiServer api = ApiServer.shared();
        String phone = String.format("137%08d", Math.abs(System.nanoTime()) % 100000000L);
        post(api, "api/account/signup/get/smscode", "username", phone);
        post(api, "api/account/signup/new", "username", phone, "smsCode", api.smsCode(phone), "password", "E10ADC");
        JsonObject login = post(api, "api/account/login", "username", phone, "password", "E10ADC");
        UserPrefs.setToken(login.get("userToken").getAsString());
        return api;
    }

    private static JsonObject post(ApiServer api, String path, String... kv) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(api.baseUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds, failing after 6 s. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 6000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(30);
        }
    }
}
