/*
 * Gson target pairing an int unit with its int price; absent keys read as 0.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALSTOCK_UNIT_DATA implements Serializable {
    @SerializedName("unit")
    public int unit;

    @SerializedName("price")
    public int price;   //가격
}
