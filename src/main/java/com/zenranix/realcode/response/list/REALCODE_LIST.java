/*
 * One code list entry: string fields plus qr_exec_type as an int, with nested exec value and
 * button arrays.
 */
package com.zenranix.realcode.response.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALCODE_LIST implements Serializable {
    @SerializedName("qr_no")
    public String Qr_no;

    @SerializedName("qr_desc")
    public String Qr_desc;

    @SerializedName("qr_bookmark_yn")
    public String Qr_bookmark_yn;

    @SerializedName("qr_title")
    public String Qr_title;

    @SerializedName("qr_exec_type")
    public int Qr_exec_type;

    @SerializedName("qr_img")
    public String Qr_img;

    @SerializedName("qr_url")
    public String Qr_url;

    @SerializedName("qr_exec_val")
    public QR_EXEC_VAL_LIST[] Qr_Exec_Val;

    @SerializedName("button_list")
    public BUTTON_LIST[] Button_list;

    public boolean checkedBookmark;
}
