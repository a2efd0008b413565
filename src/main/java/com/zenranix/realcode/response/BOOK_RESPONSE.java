/*
 * Gson reads status and msg into private fields; the class declares no getters for them.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BOOK_RESPONSE implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("msg")
    private String Msg;


}
