package com.pribevex.stockscanner.utils.baseutils;

import com.pribevex.stockscanner.app.Constant;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API service (Retrofit, Gson, RxJava 2). The base URL is the system property
 * "stockscanner.api.url", or Constant.BASE_URL when it is not set; it is read on every create(),
 * and the service is rebuilt when it has changed.
 */
public class RetrofitManager {

    public static final String API_URL_PROPERTY = "stockscanner.api.url";

    private static final RetrofitManager instance = new RetrofitManager();

    private String baseUrl;
    private ApiService apiService;

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return instance;
    }

    public static String getBaseUrl() {
        return System.getProperty(API_URL_PROPERTY, Constant.BASE_URL);
    }

    public synchronized ApiService create() {
        String url = getBaseUrl();
        if (apiService == null || !url.equals(baseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            apiService = retrofit.create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
