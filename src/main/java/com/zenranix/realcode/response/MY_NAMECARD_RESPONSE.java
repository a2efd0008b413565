/*
 * Gson model whose data key is parsed into one NAMECARD_DATA object, while status and msg stay
 * Strings.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.NAMECARD_DATA;

import java.io.Serializable;

public class MY_NAMECARD_RESPONSE implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public NAMECARD_DATA data;

    @SerializedName("msg")
    public String msg;
}
