/*
 * Builds one Retrofit instance for a base URL on an OkHttp client that logs each request's URL,
 * form fields and round-trip time. The client has 60-second connect and read timeouts, a custom
 * Gson converter and the RxJava call adapter. create() turns service interfaces into
 * implementations whose methods return Observables. The no-argument constructor reads Uri.URI_HEAD
 * at construction, so reassigning it later leaves an existing wrapper on the old base.
 */
package com.dortatix.library.network.retrofit;

import com.dortatix.library.network.Uri;
import com.dortatix.library.network.retrofit.core.CustomGsonConverterFactory;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * retrofit封装
 *
 */
public class RxRetrofitWrapper {
    private Retrofit mRetrofit;

    public RxRetrofitWrapper(final String url) {

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // Rebuilds form fields as a query-like string for the log only; the request sent
                // is unchanged. Fields a=1 and b=2 give "?a=1&b=2", and a non-form body gives an
                // empty string.
                String formQuery = "";
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {
                    FormBody formBody = (FormBody) requestBody;
                    for (int i = 0; i < formBody.size(); i++) {
                        if (i == 0){
                            formQuery += "?" + formBody.encodedName(i) + "=" + formBody.encodedValue(i);
                        }else {
                            formQuery += "&" + formBody.encodedName(i) + "=" + formBody.encodedValue(i);
                        }
                    }
                }

                long t1 = System.nanoTime();//请求发起的时间

                Response response = chain.proceed(request);

                long t2 = System.nanoTime();//收到响应的时间

                // Elapsed nanoseconds divided by 1e6 give milliseconds, so 250,000,000 ns logs as
                // 250.0 ms.
                Logger.i("Received response for " + response.request().url() + formQuery+"        Timein:" + (t2 - t1) / 1e6d + " ms");//这里不能直接使用response.body().string()的方式输出日志,此方式response.body()的内容只能读取一次

                return response;
            }
        });
        clientBuilder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL that has a path not ending in '/'.
        retrofitBuilder.baseUrl(url)
                .client(clientBuilder.build())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        mRetrofit = retrofitBuilder.build();
    }

    public RxRetrofitWrapper() {
        this(Uri.URI_HEAD);
    }

    public <T> T create(final Class<T> service) {
        return mRetrofit.create(service);
    }
}
