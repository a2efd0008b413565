/*
 * Gson model pairing an integer code with a list of REALPOINT_HISTORY_DATA entries, null when the
 * list key is absent.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.REALPOINT_HISTORY_DATA;

import java.io.Serializable;
import java.util.ArrayList;

public class REALPOINT_HISTORY_RESPONSE implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("list")
    public ArrayList<REALPOINT_HISTORY_DATA> list;
}
