/*
 * Same shape as MY_NAMECARD_RESPONSE except data is a JSON array read into a List of
 * NAMECARD_DATA.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.NAMECARD_DATA;

import java.io.Serializable;
import java.util.List;

public class NAMECARD_HISTORY_RESPONSE implements Serializable {

    @SerializedName("status")
    public String status;

    @SerializedName("data")
    public List<NAMECARD_DATA> data;

    @SerializedName("msg")
    public String msg;
}
