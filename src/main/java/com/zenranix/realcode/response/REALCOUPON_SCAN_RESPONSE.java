/*
 * Gson model of a scan result: an integer code plus nested company and coupon objects, each parsed
 * into its own data class.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.REALCOUPON_COMPANY_DATA;
import com.zenranix.realcode.response.data.REALCOUPON_COUPON_DATA;

import java.io.Serializable;

public class REALCOUPON_SCAN_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("company")
    public REALCOUPON_COMPANY_DATA company;

    @SerializedName("coupon")
    public REALCOUPON_COUPON_DATA coupon;
}
