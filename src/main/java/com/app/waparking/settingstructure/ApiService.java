/*
 * Retrofit interface whose calls are all POSTs to paths resolved against the base URL given to
 * Retrofit.Builder in WAParking. Four calls share the "api" path and differ only in whether a
 * header map is sent and whether the body is form fields or multipart parts carrying one or
 * several files. Two more post form fields to the payment checksum paths. Every call yields a raw
 * ResponseBody, so the caller parses the reply itself.
 */
package com.app.waparking.settingstructure;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {
    // Url is extended in the base url
    @FormUrlEncoded
    @POST("api")
    Call<ResponseBody> common(@HeaderMap Map<String, String> headerMap,
                              @FieldMap Map<String, String> parameters);

    // Without authentication headers
    @FormUrlEncoded
    @POST("api")
    Call<ResponseBody> commonWithoutAuth(@FieldMap Map<String, String> parameters);

    /**
     * Each element of the file array is sent as its own part after the text parts from partMap; an
     * empty array sends text parts only.
     */
    @Multipart
    @POST("api")//multiple file upload
    Call<ResponseBody> commonWithMultipleImages(
            @HeaderMap Map<String, String> headerMap,
            @PartMap Map<String, RequestBody> partMap,
            @Part MultipartBody.Part[] file
    );
    @Multipart
    @POST("api")//single file upload
    Call<ResponseBody> commonWithSingleImage(
            @HeaderMap Map<String, String> headerMap,
            @PartMap Map<String, RequestBody> partMap,
            @Part MultipartBody.Part file
    );

    /**
     * Both checksum calls take the same header and field maps as common but post to their own
     * paths under the base URL.
     */
    @FormUrlEncoded
    @POST("payment/generatechecksum")
    Call<ResponseBody> generateChecksum(@HeaderMap Map<String, String> headerMap,
                                        @FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST("payment/verifychecksum")
    Call<ResponseBody> verifyChecksum(@HeaderMap Map<String, String> headerMap,
                                      @FieldMap Map<String, String> parameters);

}
