/*
 * Declares two Retrofit GET calls whose full address is passed in at each call, returned as RxJava
 * Observables of a single value or an array of paintings.
 */
package com.tellato.gallery_library.service;

import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.SingleValueData;

import retrofit2.http.GET;
import retrofit2.http.Url;

import io.reactivex.Observable;

public interface FireBaseLogicService {

    @GET
    Observable<SingleValueData> getSingleValue(@Url String query);

    @GET
    Observable<FirebasePaintingData[]> getPaintings(@Url String query);
}
