/*
 * Gson target for one name-card JSON object: each key maps by @SerializedName to a public String
 * field of the same name, with no parsing or checks, and a missing key leaves its field null.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NAMECARD_DATA implements Serializable {
    @SerializedName("address")
    public String address;

    @SerializedName("position")
    public String position;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("qrkey")
    public String qrkey;

    @SerializedName("isbm")
    public String isbm;

    @SerializedName("cardtype")
    public String cardtype;

    @SerializedName("logo")
    public String logo;

    @SerializedName("tel")
    public String tel;

    @SerializedName("name")
    public String name;

    /**
     * Kept as the raw string from the JSON, so nothing here converts it to a date and callers must
     * parse or format it themselves.
     */
    @SerializedName("regdate")
    public String regdate;

    @SerializedName("etc2")
    public String etc2;

    @SerializedName("fax")
    public String fax;

    @SerializedName("email")
    public String email;

    @SerializedName("company")
    public String company;

    @SerializedName("etc1")
    public String etc1;

    @SerializedName("depart")
    public String depart;

    @SerializedName("homepage")
    public String homepage;

}
