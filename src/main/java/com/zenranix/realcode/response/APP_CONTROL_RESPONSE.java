/*
 * Gson model that adds device and profile fields to the code and msg inherited from RESPONSE;
 * every added field is a String.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

public class APP_CONTROL_RESPONSE extends RESPONSE {

    @SerializedName("id")
    public String id;

    @SerializedName("token")
    public String token;

    @SerializedName("deviceid")
    public String deviceid;

    @SerializedName("os")
    public String os;

    @SerializedName("regdate")
    public String regdate;

    @SerializedName("company")
    public String company;

    @SerializedName("depart")
    public String depart;

    @SerializedName("position")
    public String position;

    @SerializedName("name")
    public String name;

    /**
     * namecard stays raw text here, unlike SCANNER_RESPONSE, which parses the same key into
     * NAMECARD_DATA.
     */
    @SerializedName("namecard")
    public String namecard;

    @SerializedName("etc1")
    public String etc1;
}
