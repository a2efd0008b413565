/*
 * Gson target pairing two ints, license and unit; a missing key leaves that field 0.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALSTOCK_PRICE_LIST_DATA implements Serializable {
    @SerializedName("license")
    public int license;   //권리

    @SerializedName("unit")
    public int unit;
}
