package com.zenranix.realcode.qr.mecard;

/**
 * Keys of the MeCard format.
 */
public class MeCardCostant {

  /** MECARD Key. */
  public static final String KEY_MECARD = "MECARD:";

  /** Name Key. */
  public static final String KEY_NAME = "N:";

  /** Address Key. */
  public static final String KEY_ADDRESS = "ADR:";

  /** Telephone Key. */
  public static final String KEY_TELEPHONE = "TEL:";

  /**  Url Key.*/
  public static final String KEY_URL = "URL:";

  /** NOTE Key. */
  public static final String KEY_NOTE = "NOTE:";

  /** Email Key. */
  public static final String KEY_EMAIL = "EMAIL:";

 /** Date Key. */
 public static final String KEY_DAY = "DAY:";
}
