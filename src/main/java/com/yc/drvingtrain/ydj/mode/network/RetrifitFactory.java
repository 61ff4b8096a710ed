/*
 * Builds one OkHttp client and one Retrofit instance per factory, and exposes ServerApi plus any
 * other interface on the same base URL. Requests first pass baseInterceptor, which switches them
 * to cache-only answers when the device is offline, and then the logging interceptor. Responses
 * that come off the network get their Cache-Control rewritten so they can be cached for 60
 * seconds. The stored authorization code is read once at construction, so a factory built before
 * login keeps the value it read then.
 */
package com.yc.drvingtrain.ydj.mode.network;

import android.content.Context;

import com.yc.drvingtrain.ydj.mode.interceptor.logging.Level;
import com.yc.drvingtrain.ydj.mode.interceptor.logging.LoggingInterceptor;
import com.yc.drvingtrain.ydj.utils.NetWorkUtils;
import com.yc.drvingtrain.ydj.utils.SpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrifitFactory {

    private Retrofit retrofit;
    public ServerApi myServerInterfface;
    private Context context;
    private String token;

    /**
     * Returns retrofitClient when that static field is set; otherwise it builds and returns a new
     * factory, and this method does not assign the field.
     */
    public static RetrifitFactory getIntence(Context context) {
        if (retrofitClient == null) {
            return new RetrifitFactory(context);
        } else {
            return retrofitClient;
        }
    }


    public static RetrifitFactory retrofitClient;
    /**
     * Shared 30000 ms (30 s) limit used for the connect, read and write timeouts; it is read only
     * in the constructor, so changing it affects only factories built afterwards.
     */
    public static int HTTP_TIME = 1000 * 30;

    // 设置缓存
    Interceptor rewriteCacheControlInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            int maxAge = 60;
            return originalResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .header("Content-type","application/x-www-form-urlencoded; charset=UTF-8; text/html,text/plain")
                    .build();
        }
    };

    Interceptor baseInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            //无网时caChe。
            if (!NetWorkUtils.isNetworkAvalible(context)) {
                // When offline, the request may only be answered from cache and accepts entries up
                // to 2419200 s stale (2419200 / 86400 = 28 days); when online, it goes out
                // unchanged.
                CacheControl.Builder builder = new CacheControl.Builder().onlyIfCached();
                builder.maxStale(2419200, TimeUnit.SECONDS);
                CacheControl cacheControl = builder.build();
                request = request.newBuilder().cacheControl(cacheControl).build();
            }
            return chain.proceed(request);
        }
    };

    public RetrifitFactory(Context context) {
        this.context = context;
        // Falls back to an empty string when no code is stored.
        token = (String) SpUtils.get(context, "AuthorizationCode", "");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(baseInterceptor)
                .addNetworkInterceptor(rewriteCacheControlInterceptor)//拦截器
                .addInterceptor(new LoggingInterceptor.Builder()//构建者模式
                        .loggable(true) //是否开启日志打印
                        .setLevel(Level.BASIC) //打印的等级
                        .log(4) // 打印类型
                        .request("Request#Network") // request的Tag
                        .response("Response#Network")// Response的Tag
                        .addHeader("AuthorizationCode", token)// 添加打印头, 注意 key 和 value 都不能是中文
                        .build()
                ).connectTimeout(HTTP_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(HTTP_TIME, TimeUnit.MILLISECONDS)
                .writeTimeout(HTTP_TIME, TimeUnit.MILLISECONDS)
                .build();

        // step 2：配置 Retrofit
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ServerApi.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // step 3：创建 ServerApi 对象
        myServerInterfface = retrofit.create(ServerApi.class);
    }

    /**
     * Builds a proxy for any Retrofit interface that shares this client, its converters and its
     * base URL; a null class is rejected before Retrofit sees it.
     */
    public <T> T create(final Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

}
