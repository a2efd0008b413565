/*
 * Gson-mapped holder for a single integer read from the JSON key no.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DATA_RESPONSE implements Serializable {
    @SerializedName("no")
    public int no;
}
