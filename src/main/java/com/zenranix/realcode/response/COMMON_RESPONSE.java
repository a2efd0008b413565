/*
 * Gson model of an id and qrkey pair; its fields are private, so callers read and change them only
 * through the getters and setters.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class COMMON_RESPONSE implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("qrkey")
    private String qrkey;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQrkey() {
        return qrkey;
    }

    public void setQrkey(String qrkey) {
        this.qrkey = qrkey;
    }
}
