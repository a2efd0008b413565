package com.zenranix.realcode.qr.wifi;

import java.util.StringTokenizer;

/**
 * Card Parsing Schema Service
 *
 */
public class WifiCardParser {

	/**
	 * Parses "WIFI:S:home;T:WPA;P:pw;;" into sid "home", type "WPA" and password "pw". Returns
	 * null without the case-sensitive "WIFI:" prefix. A null argument throws NullPointerException.
	 */
	public static WifiCard parse(String wifiCardContent) {
		WifiCard wifiCard =new WifiCard();
		StringTokenizer parcer;
		/**
		 * WIFI 형태가 아닐경우 (즉 WIFI:가 없으면)  null Return
		 */
		if(!wifiCardContent.startsWith(WifiCostant.KEY_WIFI)){ 
			return null;
		}
		
		/**
		 * WIFI:을 제거 하여야함.
		 */
		String wifiInfo = wifiCardContent.substring(WifiCostant.KEY_WIFI.length(), wifiCardContent.length());
			
		/**
		 * WIFI 파싱의 시작
		 */
		parcer = new StringTokenizer(wifiInfo, ";" );
		// Empty tokens are skipped, so ";;" adds nothing. Unknown keys are ignored, and a repeated
		// key overwrites the earlier value.
		while (parcer.hasMoreTokens()) {
			executeParsing(wifiCard, parcer.nextToken());
		}
		return wifiCard;
		
	} 
	
	/**
	 * 와이파이에서 쓰이는 Key값들 Tagging 시작(S: P:.. )
	 * @param wifiCard
	 * @param tokenparsing
	 */
	private static void executeParsing(WifiCard wifiCard,final String tokenparsing) {
	
		if(tokenparsing.startsWith(WifiCostant.KEY_SID)) {
			wifiCard.setSid(tokenparsing.substring(WifiCostant.KEY_SID.length(), tokenparsing.length()));
		}
		if(tokenparsing.startsWith(WifiCostant.KEY_PASS)) {
			wifiCard.setPassword(tokenparsing.substring(WifiCostant.KEY_PASS.length(), tokenparsing.length()));
		}
		if(tokenparsing.startsWith(WifiCostant.KEY_TYPE)) {
			wifiCard.setType(tokenparsing.substring(WifiCostant.KEY_TYPE.length(), tokenparsing.length()));
		}
	}
}
