/*
 * Flat Gson target for one element of SCANNER_DATA.scenes, with a field for each scene key it
 * reads. A key absent from a scene leaves its String or object field null and its int field 0.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALCODE_SCENES implements Serializable {
    @SerializedName("subtitle")
    public String subtitle;

    @SerializedName("youtubeid")
    public String youtubeid;

    @SerializedName("fax")
    public String fax;

    @SerializedName("email")
    public String email;

    @SerializedName("address")
    public String address;

    /**
     * The JSON key longitude is read into lng, and latitude into lat; both stay strings, so map
     * code must parse them, and a non-numeric value fails only at that parse.
     */
    @SerializedName("longitude")
    public String lng;

    @SerializedName("width")
    public String width;

    @SerializedName("type")
    public String type;

    @SerializedName("url")
    public String url;

    @SerializedName("path")
    public String path;

    @SerializedName("tel")
    public String tel;

    @SerializedName("phone")
    public String phone;

    @SerializedName("company")
    public String company;

    /**
     * Read as an int; a missing key leaves 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("failcnt")
    public int failcnt;

    @SerializedName("latitude")
    public String lat;

    @SerializedName("text")
    public String text;

    @SerializedName("id")
    public String id;

    /**
     * Renamed because package is a Java keyword and cannot be a field name.
     */
    @SerializedName("package")
    public String app_package;

    @SerializedName("duration")
    public String duration;

    @SerializedName("name")
    public String name;

    @SerializedName("title")
    public String title;

    @SerializedName("korname")
    public String korname;

    @SerializedName("height")
    public String height;

    @SerializedName("code")
    public String code;

    @SerializedName("active")
    public int active;

    @SerializedName("level")
    public int level;

    @SerializedName("engname")
    public String engname;

    @SerializedName("position")
    public String position;

    /**
     * Nested object mapped to DATA_RESPONSE, which reads only its no key; Gson skips other keys
     * inside it.
     */
    @SerializedName("data")
    public DATA_RESPONSE data;
}
