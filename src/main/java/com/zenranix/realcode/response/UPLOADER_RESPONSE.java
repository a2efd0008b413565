/*
 * Gson model holding a single url string read from the JSON key url.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UPLOADER_RESPONSE implements Serializable {

    @SerializedName("url")
    public String url;
}
