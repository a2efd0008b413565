/*
 * Gson model whose data key stays a plain String, whereas MY_NAMECARD_RESPONSE parses data into
 * NAMECARD_DATA.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CREATE_NAMECARD_RESPONSE implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public String data;

    @SerializedName("msg")
    public String msg;
}
