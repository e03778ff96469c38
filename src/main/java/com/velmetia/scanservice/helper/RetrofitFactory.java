/*
 * Creates Retrofit service proxies for a given base URL. All of them share one static OkHttpClient
 * that logs full request and response bodies and has 10-second connect, read and write timeouts.
 * Each call builds a fresh Retrofit with RxJava2 and Gson support, so ApiService methods can
 * return Observables of parsed beans.
 */
package com.velmetia.scanservice.helper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    /**
     * 打印请求和响应内容的日志拦截器
     */
    private static final HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor()
            .setLevel(HttpLoggingInterceptor.Level.BODY);//添加打印拦截器



    //声明一个okhttpClient
    private static OkHttpClient httpClient = new OkHttpClient.Builder()
            .addInterceptor(logInterceptor)
            .connectTimeout(10, TimeUnit.SECONDS)//设置超时时间
            .readTimeout(10, TimeUnit.SECONDS)//设置读取超时时间
            .writeTimeout(10, TimeUnit.SECONDS)//设置写入超时时间
            .retryOnConnectionFailure(true)//设置进行连接失败重试
            .build();

    /**
     * Retrofit throws IllegalArgumentException unless baseUrl ends with "/", which the relative
     * paths in ApiService rely on. A new Retrofit is built per call, but the HTTP client is
     * shared.
     */
    public static  <T> T createService(Class<T> serviceClass, String baseUrl) {
      Retrofit   retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        return retrofit.create(serviceClass);
    }
}
