/*
 * Frame element of SCANNER_DATA.frames; pairs a contents int array with its nested REALCODE_ACTION
 * array.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALCODE_FRAMES implements Serializable {
    @SerializedName("contents")
    public int[] contents;

    @SerializedName("actions")
    public REALCODE_ACTION[] actions;
}
