/*
 * Gson model pairing an integer code with a list of REALCOUPON_LIST_DATA; a missing list key
 * leaves the field null.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.REALCOUPON_LIST_DATA;

import java.io.Serializable;
import java.util.ArrayList;

public class REALCOUPON_LIST_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("list")
    public ArrayList<REALCOUPON_LIST_DATA> list;
}
