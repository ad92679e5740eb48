package com.normenix.sudafarmsmerchants.ApiWebservice;

import com.normenix.sudafarmsmerchants.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the web API. The base URL is Constants.HOST_URI unless the
 * system property "api.base.url" names another one (a local server, for runs and tests).
 */
public class Genrator {

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", Constants.HOST_URI))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
