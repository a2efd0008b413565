/*
 * Prefixes WifiCardParser matches: WIFI: opens the string; S:, P: and T: start each field.
 */
package com.zenranix.realcode.qr.wifi;

/**
 * WIFI 파싱시 Key 값의 종류
 *
 */

public class WifiCostant {
	public final static String KEY_WIFI    = "WIFI:" ;
	public final static String KEY_SID     = "S:" ;
	public final static String KEY_PASS = "P:" ;
	public final static String KEY_TYPE     = "T:" ;

}
