package com.zenranix.realcode.qr.vcard;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Class for implement parsing logic for the standard VCard.
 */
public class VCardParser {
 
  /**
   * Method that parse a String VCARD and return a VCard object or a NULL for
   * invalid VCARD parameter.
   * 
   * @param vCardContent
   *          VCARD result content
   * @return VCard object, NULL for invalid vCardContent.
   */

  public static VCard parse(String vCardContent) {

    VCard vCard = new VCard();
    // The content must begin exactly with "BEGIN:VCARD", case-sensitively. A null argument throws.
    if (!vCardContent.startsWith("BEGIN:VCARD")) {
       return null;
     } 
    else {
      // Remove typed command.
      String s = vCardContent.substring("BEGIN:VCARD".length(), vCardContent.length());

      // The text is split on ';' before lines, so "N:Doe;John" yields the token "N:Doe". "John"
      // becomes a separate token that matches no key.
      StringTokenizer st = new StringTokenizer(s, ";");
      while (st.hasMoreTokens()) {
        executeParsing(vCard, st.nextToken());
      }
    }
    return vCard;
  }

  /**
   * Method that provide a correct navigation between VCard parameter, for
   * provide a effectively parsing for an every VCard parameter.
   * 
   * @param vCard
   *          VCard object
   * @param tokenparsing
   *          VCARD parsing string
   */

  private static void executeParsing(VCard vCard, String tokenparsing) {

    // Each token gets its own map, so a key repeated in a later token is applied again after the
    // earlier one.
    Map<String, String> vCardValue = populateMap(tokenparsing);

    if (vCardValue.containsKey("N")) {
      vCard.setName(vCardValue.get("N"));
    }

    if (vCardValue.containsKey("FN")) {
      vCard.setFormattedName(vCardValue.get("FN"));
    }

    if (vCardValue.containsKey("TITLE")) {
      vCard.setTitle(vCardValue.get("TITLE"));
    }

    if (vCardValue.containsKey("ORG")) {
      vCard.setCompany(vCardValue.get("ORG"));
    }

    if (vCardValue.containsKey("ADR")) {
      vCard.setAddress(vCardValue.get("ADR"));
    }

    if (vCardValue.containsKey("EMAIL")) {
      vCard.setEmail(vCardValue.get("EMAIL"));
    }

    if (vCardValue.containsKey("URL")) {
      vCard.setUrl(vCardValue.get("URL"));
    }

    if (vCardValue.containsKey("TEL")) {
      vCard.setTelephone(vCardValue.get("TEL"));
    }

    if (vCardValue.containsKey("NOTE")) {
      vCard.setNote(vCardValue.get("NOTE"));
    }
  }

  public static Map<String, String> populateMap(String vCardContent) {

      Map<String, String> map = new HashMap<String, String>();

      // Accepts both "\n" and "\r\n" line endings.
      String[] lines = vCardContent.split("\r?\n");

      for (String line : lines) {

        // Only the first ':' ends the key, so a value keeps its own colons ("URL:https://...").
        String[] keyAndValue = line.split(":", 2);

        // Lines without ':' are skipped. Keys match the exact, case-sensitive names tested above,
        // and a repeated key within one token keeps its last value.
        if (keyAndValue.length >= 2) {
          map.put(keyAndValue[0], keyAndValue[1]);
        }
      }
      return map;
  }
}
