/*
 * Gson model of a status code and message, read-only to callers because only getters exist.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ERROR_RESPONSE implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String Msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return Msg;
    }

}
