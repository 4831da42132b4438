package com.alsavo.android.model.net;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per base URL, with the Gson converter and the RxJava 2 call adapter.
 */
public class RetrofitUtils {

    /**
     * The API's address; the system property alsavo.api.url sets it, this machine by default.
     */
    public static final String BASE_URL = System.getProperty("alsavo.api.url", "http://127.0.0.1:8765/");

    /**
     * The launch switch's address (alsavo.switch.url), the API's by default.
     */
    public static final String SWITCH_URL = System.getProperty("alsavo.switch.url", BASE_URL);

    private static Map<String, RetrofitUtils> instances = new HashMap<>();

    private Retrofit retrofit;

    private RetrofitUtils(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitUtils getInstance(String baseUrl) {
        RetrofitUtils instance = instances.get(baseUrl);
        if (instance == null) {
            instance = new RetrofitUtils(baseUrl);
            instances.put(baseUrl, instance);
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
