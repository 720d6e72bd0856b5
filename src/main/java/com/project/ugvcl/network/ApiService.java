/*
 * Declares a form-encoded POST to Error.php under the Retrofit base URL that sends three fields
 * and discards any response body.
 */
package com.project.ugvcl.network;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("Error.php")
    Call<Void> postData(
            @Field("error_msg") String errorMsg,
            @Field("file_name") String fileName,
            @Field("imei_no") String imeiNo
    );
}
