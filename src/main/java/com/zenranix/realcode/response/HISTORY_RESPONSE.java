/*
 * Holds SCANNER_RESPONSE entries; lacking @SerializedName, Gson reads key scanner_list.
 */
package com.zenranix.realcode.response;

import java.io.Serializable;

public class HISTORY_RESPONSE implements Serializable {
    public SCANNER_RESPONSE[] scanner_list;

}
