/*
 * Holds the scenes and frames arrays of a scan response's data object; an absent key leaves that
 * array null, not empty.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

//"data": {
//    "scenes": [],
//    "frames": []
//}

public class SCANNER_DATA implements Serializable {
    @SerializedName("scenes")
    public REALCODE_SCENES[] scenes;

    @SerializedName("frames")
    public REALCODE_FRAMES[] frames;

}
