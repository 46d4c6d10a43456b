package com.vv.facebaby.Controllers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for every API call. The calls pass their full URL (@Url), so the base URL is
 * never used. Callbacks run on the main thread, as the callers expect. The Java system property
 * "facebaby.api.url" (for example http://127.0.0.1:8080) sends every call to that address
 * instead, keeping its path.
 */
public class RetrofitClient {
    public static final String API_URL_PROPERTY = "facebaby.api.url";
    private static Retrofit instance;

    public static synchronized Retrofit getInstance() {
        if (instance == null) {
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(90, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            HttpUrl apiUrl = HttpUrl.parse(System.getProperty(API_URL_PROPERTY, ""));
            if (apiUrl != null) {
                client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder()
                                .scheme(apiUrl.scheme()).host(apiUrl.host()).port(apiUrl.port()).build())
                        .build()));
            }
            instance = new Retrofit.Builder()
                    .baseUrl("https://api.example/")
                    .client(client.build())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return instance;
    }
}
