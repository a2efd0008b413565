package com.zenranix.realcode.qr.mecard;

import com.zenranix.realcode.util.KLog;

import java.util.StringTokenizer;

/**
 * Class for implement parsing logic for the standard MeCard.
 */
public class MeCardParser {
 
  /**
   * Method that parse a String MECARD and return a MeCard object or a NULL for
   * invalid MECARD parameter.
   * 
   * @param meCardContent
   *          MECARD result content
   * @return MeCard object, NULL for invalid meCardContent.
   */

  public static MeCard parse(String meCardContent) {

    // meCardContent must be non-null, because startsWith runs on it before any other check.
    MeCard meCard = new MeCard();
    if (!meCardContent.startsWith(MeCardCostant.KEY_MECARD)) {
      return null;
    } 
    else {
      // Remove typed command.
      String s = meCardContent.substring(MeCardCostant.KEY_MECARD.length(), meCardContent.length());

      // Fields are split on every ';'. StringTokenizer drops empty tokens, so ";;" adds nothing.
      StringTokenizer st = new StringTokenizer(s, ";");
      while (st.hasMoreTokens()) {
        executeParsing(meCard, st.nextToken());
      }
    }
    return meCard;
  }

  /**
   * Method that provide a correct navigation between MeCard parameter, for
   * provide a effectively parsing for an every MeCard parameter.
   * 
   * @param meCard
   *          MeCard object
   * @param tokenparsing
   *          MECARD parsing string
   */

  private static void executeParsing(MeCard meCard, String tokenparsing) {
    
    // Parsing Name
    if (tokenparsing.startsWith(MeCardCostant.KEY_NAME)) {
      String name = tokenparsing.substring(MeCardCostant.KEY_NAME.length(), tokenparsing.length());
      KLog.i("name = "+name);
      // "N:Doe[John]" gives name "Doe" and surname "John". The last character of the bracketed
      // part is dropped, on the assumption that it is ']'.
      if (name.contains("[")) {
        String[] part = name.split("\\[");
        meCard.setSurname(part[1].substring(0, part[1].length() - 1));
        meCard.setName(part[0]);
      } 
      else {
        meCard.setName(name);
      }
    }
    
    // Parsing Address
    if (tokenparsing.startsWith(MeCardCostant.KEY_ADDRESS)) {
      meCard.setAddress(tokenparsing.substring(MeCardCostant.KEY_ADDRESS.length(),tokenparsing.length()));
    }
    
    // Parsing Telephone
    if (tokenparsing.startsWith(MeCardCostant.KEY_TELEPHONE)) {
      // Every token is tested against every prefix. The prefixes never overlap ("N:" does not
      // match "NOTE:"), so at most one branch runs. Each TEL token is passed to addTelephone
      // separately.
      meCard.addTelephone(tokenparsing.substring(MeCardCostant.KEY_TELEPHONE.length(),tokenparsing.length()));
    }

    // Parsing Url
    if (tokenparsing.startsWith(MeCardCostant.KEY_URL)) {
      meCard.setUrl(tokenparsing.substring(MeCardCostant.KEY_URL.length(), tokenparsing.length()));
    }

    // Parsing Note
    if (tokenparsing.startsWith(MeCardCostant.KEY_NOTE)) {
      meCard.setNote(tokenparsing.substring(MeCardCostant.KEY_NOTE.length(),tokenparsing.length()));
    }

    // Parsing Email
    if (tokenparsing.startsWith(MeCardCostant.KEY_EMAIL)) {
      meCard.setEmail(tokenparsing.substring(MeCardCostant.KEY_EMAIL.length(),tokenparsing.length()));
    }

      // Parsing Date
      if (tokenparsing.startsWith(MeCardCostant.KEY_DAY)) {
          meCard.setDate(tokenparsing.substring(MeCardCostant.KEY_DAY.length(),tokenparsing.length()));
      }

  }
}
