/*
 * Lazily creates one process-wide instance that caches an IAppService for each base URL. Repeated
 * calls with the same URL reuse that Retrofit proxy, and every service shares one OkHttp client
 * with its timeouts (15 s connect, 30 s read and write). Both entry points are synchronized, which
 * guards the lazy singleton and the plain HashMap.
 */
package com.ixberix.yingji.httpcommon.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: Retrofit 服务，每个 baseUrl 一个，共用一个 OkHttp 客户端
 */
public class RetrofitTools {

    private static RetrofitTools sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Map<String, IAppService> mServices = new HashMap<>();

    private RetrofitTools() {
    }

    public static synchronized RetrofitTools getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitTools();
        }
        return sInstance;
    }

    public synchronized IAppService getService(String baseUrl) {
        IAppService service = mServices.get(baseUrl);
        // Keys are the exact strings, so two spellings of the same URL build two separate
        // services.
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(IAppService.class);
            mServices.put(baseUrl, service);
        }
        return service;
    }
}
