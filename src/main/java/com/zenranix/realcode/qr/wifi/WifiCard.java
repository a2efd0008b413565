/*
 * Write-only holder for a Wi-Fi code's network name, password and security type as parsed text;
 * nothing here reads them back.
 */
package com.zenranix.realcode.qr.wifi;

/**
 * Fields of a WIFI text, filled by WifiCardParser.
 */
public class WifiCard {
    private String sid;
    private String password;
    private String type;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }
}
