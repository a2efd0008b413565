/*
 * One button entry with string seq, name, icon and exec type.
 */
package com.zenranix.realcode.response.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BUTTON_LIST implements Serializable {
    @SerializedName("qrb_seq")
    public String qrb_seq;

    @SerializedName("qrb_name")
    public String qrb_name;

    @SerializedName("qrb_icon")
    public String qrb_icon;

    @SerializedName("qrb_exec_type")
    public String qrb_exec_type;

    /**
     * The JSON key qrb_exec_val is read into qrb_exec_val_lists as an array of QRB_EXEC_VAL_LIST.
     */
    @SerializedName("qrb_exec_val")
    public QRB_EXEC_VAL_LIST[] qrb_exec_val_lists;
}
