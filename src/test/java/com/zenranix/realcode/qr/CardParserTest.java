/*
 * Runs the MeCard and vCard parsers on fixed strings: each returns a card with its fields split
 * out, and null for text not in its own format.
 */
package com.zenranix.realcode.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenranix.realcode.qr.mecard.MeCard;
import com.zenranix.realcode.qr.mecard.MeCardParser;
import com.zenranix.realcode.qr.vcard.VCard;
import com.zenranix.realcode.qr.vcard.VCardParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CardParserTest {

    /**
     * Within N, the part before the brackets becomes the name and the bracketed part the surname;
     * repeated TEL fields are all kept, in order.
     */
    @Test
    public void meCardGivesNameSurnamePhonesAndEmail() {
        MeCard card = MeCardParser.parse("MECARD:N:Kim[Minsu];TEL:01012345678;TEL:0212345678;EMAIL:kim@example.com;;");
        assertEquals("Kim", card.getName());
        assertEquals("Minsu", card.getSurname());
        assertEquals(Arrays.asList("01012345678", "0212345678"), card.getTelephones());
        assertEquals("kim@example.com", card.getEmail());
    }

    @Test
    public void vCardGivesNameCompanyPhoneAndEmail() {
        // The ORG value keeps its own colon, so only the first colon of a line separates field
        // from value.
        VCard card = VCardParser.parse("BEGIN:VCARD\r\nVERSION:3.0\r\nN:Kim\r\nORG:Acme 24:7\r\nTEL:01012345678\r\nEMAIL:kim@example.com\r\nEND:VCARD");
        assertEquals("Kim", card.getName());
        assertEquals("Acme 24:7", card.getCompany());
        assertEquals("01012345678", card.getTelephone());
        assertEquals("kim@example.com", card.getEmail());
    }

    @Test
    public void otherPrefixesAreNotCards() {
        // A vCard given to the MeCard parser, or a MeCard or plain link given to the vCard parser,
        // gives null rather than an empty card.
        assertNull(MeCardParser.parse("BEGIN:VCARD\nN:Kim\nEND:VCARD"));
        assertNull(VCardParser.parse("MECARD:N:Kim;;"));
        assertNull(VCardParser.parse("https://example.com"));
    }
}
