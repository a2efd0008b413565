/*
 * Gson model where code is an int but point stays a String, so arithmetic needs a conversion
 * first.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALPOINT_POINT_WITHME_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("point")
    public String point;

    @SerializedName("name")
    public String name;
}
