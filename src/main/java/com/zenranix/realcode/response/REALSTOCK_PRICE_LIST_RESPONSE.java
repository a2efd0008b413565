/*
 * Gson model pairing an integer code with a list of REALSTOCK_PRICE_LIST_DATA, left null if the
 * list key is missing.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.REALSTOCK_PRICE_LIST_DATA;

import java.io.Serializable;
import java.util.ArrayList;

public class REALSTOCK_PRICE_LIST_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("list")
    public ArrayList<REALSTOCK_PRICE_LIST_DATA> list;
}
