/*
 * Base Gson model; Gson also fills these private superclass fields for APP_CONTROL_RESPONSE and
 * REALCODE_CHECK_RESPONSE, which callers read through getters.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RESPONSE implements Serializable {

    @SerializedName("code")
    private int Code;

    @SerializedName("msg")
    private String Msg;

    public int getCode() {
        return Code;
    }

    public String getMsg() {
        return Msg;
    }

}
