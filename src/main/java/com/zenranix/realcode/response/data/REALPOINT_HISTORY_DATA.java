/*
 * Gson target for one point transfer record: sender and receiver names, addresses and balances,
 * plus the point amount and contents.
 */
package com.zenranix.realcode.response.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class REALPOINT_HISTORY_DATA implements Serializable {
    /**
     * Balances and point are declared String, not numeric, so Gson keeps the text and any
     * arithmetic needs an explicit parse first.
     */
    @SerializedName("sender_balance")
    public String sender_balance;

    @SerializedName("send_address")
    public String send_address;

    @SerializedName("receiver_balance")
    public String receiver_balance;

    @SerializedName("paction_id")
    public String paction_id;

    @SerializedName("regdate")
    public String regdate;

    @SerializedName("contents")
    public String contents;

    @SerializedName("point")
    public String point;

    @SerializedName("recv_name")
    public String recv_name;

    @SerializedName("send_name")
    public String send_name;

    @SerializedName("recv_address")
    public String recv_address;
}
