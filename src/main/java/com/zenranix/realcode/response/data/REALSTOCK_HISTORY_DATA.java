/*
 * Gson target for one stock history row whose JSON keys mostly carry a leading underscore.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALSTOCK_HISTORY_DATA implements Serializable {
    @SerializedName("dt_date")
    public String dt_date;

    /**
     * _fuser is read into send_name and _tuser into recv_name, so renaming either field needs no
     * change to the JSON.
     */
    @SerializedName("_fuser")
    public String send_name;

    @SerializedName("_license")
    public int license;

    @SerializedName("_unit")
    public int unit;

    @SerializedName("_type")
    public String type;

    @SerializedName("_tuser")
    public String recv_name;
}
