/*
 * One entry of a frame's actions array, with an icon string, a title and an int array of contents.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALCODE_ACTION implements Serializable {
    @SerializedName("contents")
    public int[] contents;

    @SerializedName("icon")
    public String icon;

    @SerializedName("title")
    public String title;
}
