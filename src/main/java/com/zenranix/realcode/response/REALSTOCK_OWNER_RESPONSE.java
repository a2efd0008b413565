/*
 * Gson model with an integer code and one owner object parsed into REALSTOCK_OWNER_DATA.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.REALSTOCK_OWNER_DATA;

import java.io.Serializable;

public class REALSTOCK_OWNER_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("owner")
    public REALSTOCK_OWNER_DATA owner;
}
