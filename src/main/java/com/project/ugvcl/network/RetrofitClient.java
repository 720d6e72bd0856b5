/*
 * Lazily creates one shared Retrofit instance with a Gson converter, using the base URL from
 * Globals.
 */
package com.project.ugvcl.network;

import com.project.ugvcl.Globals;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        // A Globals is built on every call, but only the first call uses its URL; later calls
        // return the stored instance unchanged.
        Globals globals = new Globals();
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(globals.get_URL())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
