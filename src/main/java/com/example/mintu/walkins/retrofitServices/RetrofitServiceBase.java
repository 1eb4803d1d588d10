/*
 * Each call builds a new Retrofit, so every feed can use its own base URL; Retrofit rejects a base
 * URL with a path that does not end in a slash.
 */
package com.example.mintu.walkins.retrofitServices;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the JSON feeds.
 */
public class RetrofitServiceBase {

    /**
     * A Retrofit for baseUrl that parses with Gson and calls back on the main thread, so the
     * callbacks may touch views.
     */
    public static Retrofit changedBaseUrl(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
