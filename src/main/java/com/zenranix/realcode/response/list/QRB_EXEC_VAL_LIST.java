/*
 * Flat Gson target for a button's exec values, with a field for each key a button may carry; an
 * entry fills only the fields its JSON supplies, the rest stay null or zero.
 */
package com.zenranix.realcode.response.list;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QRB_EXEC_VAL_LIST implements Serializable {
    @SerializedName("tel")
    public String tel;

    @SerializedName("url1")
    public String url1;

    @SerializedName("gdm_no")
    public String gdm_no;

    @SerializedName("ext")
    public String ext;

    @SerializedName("st_no")
    public String st_no;

    @SerializedName("comp")
    public String comp;

    @SerializedName("gd_no")
    public String gd_no;

    @SerializedName("od_no")
    public String od_no;

    @SerializedName("fax")
    public String fax;

    /**
     * ea is an int, so an absent key reads as 0.
     */
    @SerializedName("ea")
    public int ea;

    @SerializedName("name")
    public String name;

    @SerializedName("url2")
    public String url2;

    @SerializedName("url3")
    public String url3;

    /**
     * Unlike REALCODE_SCENES, lat and lng here are doubles, so Gson parses them while reading and
     * a missing key gives 0.0, which looks like a real coordinate.
     */
    @SerializedName("lng")
    public double lng;

    @SerializedName("lat")
    public double lat;

    @SerializedName("phone")
    public String phone;

    @SerializedName("url")
    public String url;
}
