/*
 * Gson target for one coupon entry, pairing the cidx and idx integers with point, text and qrcode
 * fields.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALCOUPON_COUPON_DATA implements Serializable {
    @SerializedName("cidx")
    public int cidx;

    @SerializedName("idx")
    public int idx;

    @SerializedName("point")
    public int point;

    @SerializedName("qrcode")
    public String qrcode;

    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("title")
    public String title;

    /**
     * Kept as raw text rather than a boolean, so no true/false conversion happens during parsing.
     */
    @SerializedName("used")
    public String used;
}
