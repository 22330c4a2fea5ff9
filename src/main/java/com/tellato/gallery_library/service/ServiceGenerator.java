/*
 * Builds Retrofit service implementations on an OkHttp client with read and connect timeouts in
 * milliseconds, a pass-through interceptor and a logging interceptor. Responses are parsed with
 * Gson and wrapped by the RxJava 2 adapter, which is what allows interfaces such as
 * FireBaseLogicService to return Observables.
 */
package com.tellato.gallery_library.service;

import com.tellato.gallery_library.Const;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ServiceGenerator implements Const
{

    /**
     * Private, so the class is used only through its static factory.
     */
    private ServiceGenerator()
    {
    }

    /**
     * <S> S createService(Class<S> serviceClass). Static method that creates
     * services.
     *
     * @param serviceClass - type of the RESTful service interface, usually your
     *                     *APIService.class
     * @param baseUrl      - REST service base URL.
     * @param <S>          the type of the RESTful service interface, usually your
     *                     *APIService.class
     * @return the service implementation
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl)
    {

        OkHttpClient.Builder okhttpBuilder = new OkHttpClient.Builder();
        // READ_TIMEOUT and CONNECTION_TIMEOUT come from the gallery library's Const interface and
        // are read as milliseconds.
        okhttpBuilder.readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        okhttpBuilder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // With level NONE, the interceptor logs nothing, not even request lines.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        okhttpBuilder.addInterceptor(new Interceptor()
        {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException
            {
                // Rebuilds the request with the same method and body, so it passes on unchanged.
                Request original = chain.request();
                Request request = original.newBuilder()
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        }).addInterceptor(loggingInterceptor);
        OkHttpClient httpClient = okhttpBuilder.build();
        // Retrofit rejects a base URL whose path does not end in a slash, so callers must supply
        // one in that form.
        Retrofit adapter = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(httpClient)
                .build();

        // Each call builds a new OkHttpClient, so services created separately share neither
        // connections nor settings.
        return adapter.create(serviceClass);
    }

}
