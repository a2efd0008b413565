/*
 * Gson maps the JSON keys wallet_id and name onto these fields. The class is Serializable so it
 * can be put in a Bundle or Intent extra.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALPOINT_OWNER_DATA implements Serializable {
    @SerializedName("wallet_id")
    public String wallet_id;

    @SerializedName("name")
    public String name;
}
