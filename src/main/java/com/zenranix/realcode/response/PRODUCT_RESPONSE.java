/*
 * Gson model of one product record covering images, codes, naming, pricing, weights, origin and
 * regulatory details, each mapped to a public String field.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PRODUCT_RESPONSE implements Serializable {

    @SerializedName("thumb1")
    public String thumb1;

    @SerializedName("img1")
    public String img1;

    @SerializedName("bcode")
    public String bcode;

    /**
     * barcode and bcode are separate keys; Gson fills each from its own JSON name, so neither is
     * derived from the other.
     */
    @SerializedName("barcode")
    public String barcode;

    @SerializedName("ncode")
    public String ncode;

    @SerializedName("name")
    public String name;

    @SerializedName("size")
    public String size;

    @SerializedName("standard")
    public String standard;

    @SerializedName("desc")
    public String desc;

    @SerializedName("supply")
    public String supply;

    /**
     * Prices arrive as Strings; turning supply or retail into numbers for display or arithmetic is
     * left to callers.
     */
    @SerializedName("retail")
    public String retail;

    @SerializedName("ccode")
    public String ccode;

    @SerializedName("gcode")
    public String gcode;

    @SerializedName("mensuration")
    public String mensuration;

    @SerializedName("origin")
    public String origin;

    @SerializedName("brandname")
    public String brandname;

    @SerializedName("certificate")
    public String certificate;

    /**
     * Weights stay text exactly as received; no unit conversion happens in this class.
     */
    @SerializedName("grossweight")
    public String grossweight;

    @SerializedName("netweight")
    public String netweight;

    @SerializedName("process")
    public String process;

    @SerializedName("minimum")
    public String minimum;

    @SerializedName("factory")
    public String factory;

    /**
     * Read as a String rather than a boolean, so any flag comparison must match the server's exact
     * text.
     */
    @SerializedName("pwduse")
    public String pwduse;

    @SerializedName("ingredient")
    public String ingredient;

    @SerializedName("pernicious")
    public String pernicious;

    @SerializedName("effect")
    public String effect;

    @SerializedName("etcdesc")
    public String etcdesc;

    @SerializedName("boxs")
    public String boxs;

    @SerializedName("kfda")
    public String kfda;
}
