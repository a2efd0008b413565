/*
 * Gson model of a certification record keyed by code and qrkey.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CERTIFICATION_RESPONSE implements Serializable {

    @SerializedName("code")
    public String code;

    @SerializedName("qrkey")
    public String qrkey;

    @SerializedName("password")
    public String password;

    @SerializedName("active")
    public int active;

    /**
     * An int field; a missing failcnt key leaves it at 0.
     */
    @SerializedName("failcnt")
    public int failcnt;
}
