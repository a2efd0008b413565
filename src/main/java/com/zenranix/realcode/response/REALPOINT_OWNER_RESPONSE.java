/*
 * Gson model carrying an integer code and one nested owner object parsed into
 * REALPOINT_OWNER_DATA.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.REALPOINT_OWNER_DATA;

import java.io.Serializable;

public class REALPOINT_OWNER_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("owner")
    public REALPOINT_OWNER_DATA owner;
}
