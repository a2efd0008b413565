/*
 * Gson model combining an int code, a point value kept as a String, and a list of
 * REALSTOCK_UNIT_DATA entries.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.REALSTOCK_UNIT_DATA;

import java.io.Serializable;
import java.util.ArrayList;

public class REALSTOCK_POINT_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("point")
    public String point;

    @SerializedName("list")
    public ArrayList<REALSTOCK_UNIT_DATA> list;
}
