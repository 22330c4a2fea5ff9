package com.tellato.gallery_library.service;

import com.tellato.gallery_library.Const;

import f5.b0_2;
import f5.d0_2;
import f5.f0_2;
import f5.y_2;

import f7.v_2;

import g7.h_2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Static factory only; the private constructor keeps it from being instantiated.
 */
public class ServiceGenerator implements Const
{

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

        b0_2.a_2 okhttpBuilder = new b0_2.a_2();
        // Both timeouts are given in TimeUnit.MILLISECONDS, so READ_TIMEOUT and CONNECTION_TIMEOUT
        // in Const must be millisecond values.
        okhttpBuilder.J(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        okhttpBuilder.e(CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);

        t5.a_2 loggingInterceptor = new t5.a_2();
        loggingInterceptor.c(t5.a_2.a_3.NONE);
        // Each request is rebuilt from the original before it is passed on down the chain.
        okhttpBuilder.a(new y_2()
        {
            @Override
            public f0_2 intercept(y_2.a_2 chain) throws IOException
            {
                d0_2 original = chain.c();
                d0_2 request = original.i()
                        .f(original.h(), original.a())
                        .b();

                return chain.b(request);
            }
        }).a(loggingInterceptor);
        b0_2 httpClient = okhttpBuilder.b();
        v_2 adapter = new v_2.b_2()
                .b(h7.a_2.f())
                .a(h_2.d())
                .d(baseUrl)
                .g(httpClient)
                .e();

        // serviceClass must be an interface such as FireBaseLogicService.
        return adapter.b(serviceClass);
    }

}
