package com.nortarex.shoppingguide.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the app's service. The system property guide.api.url, when set, replaces the server
 * address that the code names.
 */
public class ApiClient {

    public static final String BASE_URL = "http://mapi.guide.example/";

    public static ApiService createService(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("guide.api.url", baseUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
