/*
 * Declares Retrofit POST calls whose full endpoint address each caller passes through @Url. Two of
 * them upload one image as a multipart part alongside text parts, and the third sends identifiers
 * and option flags as a URL-encoded form. makeBabyLook's reply is converted into ApiResponse,
 * while the other two return the raw ResponseBody for the caller to parse.
 */
package com.vv.facebaby.interfaces;

import com.vv.facebaby.ViewModel.ApiResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface APIInterface {

    @Multipart
    @POST
    Call<ResponseBody> callFaceApi(@Url String url, @Part MultipartBody.Part file, @Part("allowGlass") RequestBody allowGlass);

    @Multipart
    @POST
    Call<ApiResponse> makeBabyLook(@Url String url, @Part MultipartBody.Part imageFrom, @Part("neutral") RequestBody neutral, @Part("target") RequestBody target, @Part("strength") RequestBody strength, @Part("disentangle") RequestBody disentangle);

    /**
     * Every form field is a String, so the caller formats the numeric and boolean option values.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> sendIdToGetResult(@Url String url, @Field("father_id") String father_id, @Field("mother_id") String mother_id, @Field("shouldModifyFace") String shouldModifyFace, @Field("genderVal") String genderVal, @Field("ageVal") String ageVal, @Field("smileVal") String smileVal);
}
