/*
 * Declares one Retrofit call: it posts the given form fields to the scanner endpoint with v=2 and
 * parses the reply as a check response.
 */
package com.zenranix.realcode.retrofit;

import com.zenranix.realcode.response.REALCODE_CHECK_RESPONSE;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetroApiInterface {

    @FormUrlEncoded
    @POST("scanner/?v=2")
    Call<REALCODE_CHECK_RESPONSE>  RealCodeCheck(@FieldMap Map<String, String> params);
}
