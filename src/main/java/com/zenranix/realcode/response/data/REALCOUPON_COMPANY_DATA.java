/*
 * Gson target for one coupon company: its int idx, display name and qrcode string, keys matched
 * one-to-one.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALCOUPON_COMPANY_DATA implements Serializable {
    @SerializedName("idx")
    public int idx;

    @SerializedName("name")
    public String name;

    @SerializedName("qrcode")
    public String qrcode;
}
