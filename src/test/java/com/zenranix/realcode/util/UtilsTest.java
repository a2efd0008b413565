/*
 * Checks two Utils helpers: getTypeOfQrCode, which sorts a scanned text into a numeric kind by its
 * prefix, and getIsPossibleRunRealCode, which judges a code by its use flag, start and end dates
 * and delete flag. Result 1 means the code may run. Each refusal must have its own code and a
 * message different from the one for 1.
 */
package com.zenranix.realcode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zenranix.realcode.R;
import com.zenranix.realcode.response.SCANNER_RESPONSE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void typeOfQrCodeByItsText() {
        // The expected kinds here are 1 to 5, 7 and 8, and 0 for unrecognised text.
        assertEquals(1, Utils.getTypeOfQrCode("https://example.com/a"));
        assertEquals(2, Utils.getTypeOfQrCode("BEGIN:VCARD\nN:Kim\nEND:VCARD"));
        assertEquals(3, Utils.getTypeOfQrCode("MECARD:N:Kim;;"));
        assertEquals(4, Utils.getTypeOfQrCode("tel:0212345678"));
        assertEquals(5, Utils.getTypeOfQrCode("geo:37.5,127.0"));
        assertEquals(7, Utils.getTypeOfQrCode("email:kim@example.com"));
        assertEquals(8, Utils.getTypeOfQrCode("sms:01012345678"));
        assertEquals(0, Utils.getTypeOfQrCode("just some text"));
        // the parsers are case-sensitive, so a lower-case card is plain text
        assertEquals(0, Utils.getTypeOfQrCode("begin:vcard"));
    }

    @Test
    public void whetherACodeMayRun() {
        assertEquals(1, run(code("1", "2000-01-01", "2999-12-31", "0")));
        // A code with every field null counts as runnable.
        assertEquals(1, run(code(null, null, null, null)));
        // Each refusal changes one field from a runnable code: use '0', a start date still ahead,
        // an end date already past, or del '1'.
        int unused = run(code("0", null, null, null));
        int notStarted = run(code("1", "2999-01-01", null, null));
        int ended = run(code("1", "2000-01-01", "2000-12-31", null));
        int deleted = run(code("1", null, null, "1"));
        int[] refused = {unused, notStarted, ended, deleted};
        for (int i = 0; i < refused.length; i++) {
            assertNotEquals(1, refused[i]);
            // Compares each result only with the earlier ones, so every pair is checked once. For
            // example, i = 3 checks against 0, 1 and 2.
            for (int j = 0; j < i; j++) assertNotEquals(refused[j], refused[i]);
            // Compares the resolved strings, not just the resource ids, so two ids holding the
            // same text would also fail.
            assertNotEquals(RuntimeEnvironment.getApplication().getString(Utils.getRealCodePossibleMessage(1)),
                    RuntimeEnvironment.getApplication().getString(Utils.getRealCodePossibleMessage(refused[i])));
        }
        assertEquals(R.string.str_utils_realcode_possible, Utils.getRealCodePossibleMessage(1));
    }

    private static int run(SCANNER_RESPONSE code) {
        return Utils.getIsPossibleRunRealCode(RuntimeEnvironment.getApplication(), code);
    }

    /**
     * Dates are "yyyy-MM-dd" text, and a null argument leaves that field null.
     */
    private static SCANNER_RESPONSE code(String use, String start, String end, String del) {
        SCANNER_RESPONSE code = new SCANNER_RESPONSE();
        code.use = use;
        code.start = start;
        code.end = end;
        code.del = del;
        return code;
    }
}
