/*
 * Carries the same qr_exec_val and button_list arrays as REALCODE_LIST, without the other entry
 * fields.
 */
package com.zenranix.realcode.response.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SCANNER_DATA_LIST implements Serializable {
    @SerializedName("qr_exec_val")
    public QR_EXEC_VAL_LIST[] qr_exec_val;

    @SerializedName("button_list")
    public BUTTON_LIST[] button_list;
}
