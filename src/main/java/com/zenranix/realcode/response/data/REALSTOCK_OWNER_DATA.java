/*
 * Gson target for one owner record: int userid plus name and email strings, keys matched by name.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALSTOCK_OWNER_DATA implements Serializable {
    @SerializedName("email")
    public String email;

    @SerializedName("userid")
    public int userid;

    @SerializedName("name")
    public String name;
}
