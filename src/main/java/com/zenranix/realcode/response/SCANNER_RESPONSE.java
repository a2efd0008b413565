/*
 * Gson model of one scanned code record, as listed in HISTORY_RESPONSE: identifiers, display text
 * and images, validity and flag fields, an optional nested name card and a nested data object.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.response.data.SCANNER_DATA;

import java.io.Serializable;

public class SCANNER_RESPONSE implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("code")
    public String code;

    @SerializedName("type")
    public String type;

    @SerializedName("submodel")
    public String submodel;

    /**
     * level is an int, so a missing key reads as 0 rather than null.
     */
    @SerializedName("level")
    public int level;

    @SerializedName("qrkey")
    public String qrkey;

    @SerializedName("pwd")
    public String pwd;

    @SerializedName("regdate")
    public String regdate;

    @SerializedName("tag")
    public String tag;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("qrimg")
    public String qrimg;

    @SerializedName("img")
    public String img;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("realcodekey")
    public String realcodekey;

    @SerializedName("book")
    public String book;

    @SerializedName("use")
    public String use;

    /**
     * start and end are Strings, so any date comparison needs parsing by the caller.
     */
    @SerializedName("start")
    public String start;

    @SerializedName("end")
    public String end;

    @SerializedName("del")
    public String del;

    @SerializedName("event")
    public String event;

    @SerializedName("event_msg")
    public String event_msg;

    /**
     * The flag is a String while namecard is an object; Gson fills each independently, so namecard
     * may be null whatever isnamecard says.
     */
    @SerializedName("isnamecard")
    public String isnamecard;

    @SerializedName("namecard")
    public NAMECARD_DATA namecard;

    @SerializedName("isorg")
    public String isorg;

    @SerializedName("showauthnumber")
    public String showauthnumber;

    /**
     * Unlike isnamecard and isorg, this flag is a boolean, and a missing key reads as false.
     */
    @SerializedName("isbundle")
    public boolean isbundle;

    @SerializedName("data")
    public SCANNER_DATA data;

}
