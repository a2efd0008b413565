/*
 * Gson target for one row of a coupon list, mixing int idx and point with string codes, dates and
 * flags.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALCOUPON_LIST_DATA implements Serializable {
    @SerializedName("cqrcode")
    public String cqrcode;

    /**
     * fdate, fused and usedate stay strings exactly as sent; nothing here parses dates or flags.
     */
    @SerializedName("fdate")
    public String fdate;

    @SerializedName("fused")
    public String fused;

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

    @SerializedName("usedate")
    public String usedate;
}
