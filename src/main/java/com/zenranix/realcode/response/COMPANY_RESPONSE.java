/*
 * Gson model of a company profile; every field is a String, so numeric-looking values such as
 * number, tel or post arrive as text and are neither formatted nor checked here.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class COMPANY_RESPONSE implements Serializable {

    @SerializedName("code")
    public String code;

    @SerializedName("name")
    public String name;

    @SerializedName("number")
    public String number;

    @SerializedName("owner")
    public String owner;

    @SerializedName("post")
    public String post;

    @SerializedName("address")
    public String address;

    @SerializedName("tel")
    public String tel;

    @SerializedName("homepage")
    public String homepage;

    @SerializedName("items")
    public String items;

    @SerializedName("trademark")
    public String trademark;

    @SerializedName("conditions")
    public String conditions;

    @SerializedName("scale")
    public String scale;

    @SerializedName("img1")
    public String img1;

    @SerializedName("desc")
    public String desc;
}
