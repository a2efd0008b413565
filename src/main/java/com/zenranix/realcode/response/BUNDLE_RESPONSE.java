/*
 * Gson model of one bundle entry identified by code and qrkey; every value, regdate included, is
 * kept as a String.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BUNDLE_RESPONSE implements Serializable {

    @SerializedName("code")
    public String code;

    @SerializedName("qrkey")
    public String qrkey;

    @SerializedName("title")
    public String title;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("regdate")
    public String regdate;
}
