package com.tellato.gallery_library.service;

import com.tellato.gallery_library.data.FirebasePaintingData;
import com.tellato.gallery_library.data.SingleValueData;

import j7.f_2;
import j7.y_2;

import z3.e_2;

/**
 * Service interface whose two calls each take one query string; getPaintings yields an array of
 * FirebasePaintingData, getSingleValue a single SingleValueData.
 */
public interface FireBaseLogicService {

    @f_2
    e_2<SingleValueData> getSingleValue(@y_2 String query);

    @f_2
    e_2<FirebasePaintingData[]> getPaintings(@y_2 String query);
}
