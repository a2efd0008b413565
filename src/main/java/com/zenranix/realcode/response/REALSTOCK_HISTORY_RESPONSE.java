/*
 * Same shape as REALPOINT_HISTORY_RESPONSE, but each list element is parsed as
 * REALSTOCK_HISTORY_DATA, and a missing list key leaves null.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.REALSTOCK_HISTORY_DATA;

import java.io.Serializable;
import java.util.ArrayList;

public class REALSTOCK_HISTORY_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("list")
    public ArrayList<REALSTOCK_HISTORY_DATA> list;
}
