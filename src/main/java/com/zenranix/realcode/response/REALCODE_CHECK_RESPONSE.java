/*
 * Gson model extending RESPONSE with a QR title, an execution type and two arrays parsed into
 * QR_EXEC_VAL_LIST and BUTTON_LIST elements.
 */
package com.zenranix.realcode.response;

import com.google.gson.annotations.SerializedName;
import com.zenranix.realcode.response.list.BUTTON_LIST;
import com.zenranix.realcode.response.list.QR_EXEC_VAL_LIST;

public class REALCODE_CHECK_RESPONSE extends RESPONSE {

    @SerializedName("qr_title")
    public String Qr_title;

    @SerializedName("qr_exec_type")
    public String Qr_exec_type;

    /**
     * A missing key leaves this null, not an empty array.
     */
    @SerializedName("qr_exec_val")
    public QR_EXEC_VAL_LIST[] Qr_Exec_Val;

    @SerializedName("button_list")
    public BUTTON_LIST[] button_lists;
}
