/*
 * Gson target for the exec values of a code entry, one field per key it reads; absent keys leave
 * the Strings null and ea at 0.
 */
package com.zenranix.realcode.response.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QR_EXEC_VAL_LIST implements Serializable {
    @SerializedName("ext")
    public String ext;

    @SerializedName("mb_secret_key")
    public String mb_secret_key;

    @SerializedName("type")
    public String type;

    @SerializedName("path")
    public String path;

    @SerializedName("gdm_no")
    public String gdm_no;

    @SerializedName("st_no")
    public String st_no;

    @SerializedName("size")
    public String size;

    @SerializedName("gd_no")
    public String gd_no;

    @SerializedName("od_no")
    public String od_no;

    @SerializedName("ea")
    public int ea;

    @SerializedName("name")
    public String name;

    /**
     * The JSON key package maps to apppackage because package is a reserved word in Java.
     */
    @SerializedName("package")
    public String apppackage;

    @SerializedName("url")
    public String url;

}
