/*
 * Scans codes with the camera scanner end to end: each test creates a code on the server, scans
 * its text and checks the screen or message that follows. The genuine-check tests use a product
 * whose first scene is a level-2 certification. They type passwords into CertifyDialog and read
 * titles from RealcodeCommonInforDialog. The field seen makes answer() wait for a new dialog
 * instead of reading the previous one again. The fallback test scans texts that match no code and
 * checks whether they reach the stock, point or plain-text screens.
 */
package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.dialog.CertifyDialog;
import com.zenranix.realcode.dialog.RealcodeCommonInforDialog;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.response.data.REALPOINT_OWNER_DATA;
import com.zenranix.realcode.response.data.REALSTOCK_OWNER_DATA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** B1 (scan with the camera: routes, torch), B3 (genuine check) and B5 (plain QR text). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest extends ScannerHost {
    /**
     * The message dialog answer() last returned. A later answer() only accepts a different dialog.
     */
    private Dialog seen;

    @Test
    public void scannedCodeOpensItsContent() throws Exception {
        Activity content = next(scan(imageCode("Spring tea")));
        assertEquals(ContentViewActivity.class, content.getClass());
        assertEquals("Spring tea", ((SCANNER_RESPONSE) content.getIntent().getSerializableExtra("SCANNER_RESPONSE")).title);
        assertTrue(visibleText(content.getWindow().getDecorView()).contains("Spring tea"));
    }

    @Test
    public void nameCardCodeOpensTheCard() throws Exception {
        // A code with isnamecard 'Y' skips the content screen. Its namecard object travels as the
        // "namecard" extra.
        Intent card = started(scan(code("{title:'Card',isnamecard:'Y',namecard:{name:'Kim Mina'}}")));
        assertEquals(PlusShowNameCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("Kim Mina", ((NAMECARD_DATA) card.getSerializableExtra("namecard")).name);
    }

    @Test
    public void codeThatMayNotRunShowsWhyAndScanningGoesOn() throws Exception {
        // use '0' makes the code not runnable, the same flag UtilsTest checks as a refusal.
        QrcodeActivity scanner = scan(code("{use:'0',isnamecard:'N',data:{scenes:[{type:'IMG'}],frames:[{contents:[0]}]}}"));
        String why = scanner.getString(R.string.str_utils_realcode_not_use);
        waitFor(() -> why.equals(ShadowToast.getTextOfLatestToast()));
        // After two seconds of main-looper time a second toast follows. No screen was started, so
        // the scanner stays on its camera view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void torchButtonSwitchesTheTorchAndItsIcon() {
        QrcodeActivity scanner = launch(QrcodeActivity.class, new Intent());
        ImageView icon = scanner.findViewById(R.id.iv_qrcode_menu_top);
        scanner.findViewById(R.id.rlo_qrcode_menu_top).performClick();
        assertTrue(scanner.getCameraManager().isTorchOn());
        assertEquals(R.drawable.icon_scan_flash_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // Lets the first click's work finish so the second click toggles from the on state.
        shadowOf(Looper.getMainLooper()).idle();
        scanner.findViewById(R.id.rlo_qrcode_menu_top).performClick();
        assertFalse(scanner.getCameraManager().isTorchOn());
        assertEquals(R.drawable.icon_scan_flash_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** B5 too: an unknown code goes to the coupon, stock or point lookup, else to the plain text view. */
    @Test
    public void unknownCodesFallBack() throws Exception {
        Activity plain = next(scan("https://example.org/menu"));
        assertEquals(NormalQRCodeActivity.class, plain.getClass());
        assertTrue(visibleText(plain.getWindow().getDecorView()).contains("https://example.org/menu"));
        // The link button opens the scanned text with ACTION_VIEW.
        plain.findViewById(R.id.activity_normal_qrcode_btn_link).performClick();
        Intent view = shadowOf(plain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/menu", view.getDataString());
        // The "rp_" prefix is removed before falling back. For example, "rp_no-such-coupon"
        // reaches the plain view as "no-such-coupon".
        assertEquals("no-such-coupon", plainText(started(scan("rp_no-such-coupon"))));

        String[] lee = account("Lee");
        // account() answers an email and a wallet id, used below as the stock and point lookup
        // texts.
        String email = lee[0], wallet = lee[1];
        SharedPreferenceManager.getInstance().setRealPointID("me@example.org");
        // With a point id set, an ordinary web address still falls through to plain text.
        assertEquals("https://example.org/a", plainText(started(scan("https://example.org/a"))));
        // "realstock_" followed by a known email opens the stock send screen for that owner.
        Intent stock = started(scan("realstock_" + email));
        assertEquals(RealStockSendActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(email, ((REALSTOCK_OWNER_DATA) stock.getSerializableExtra("receiver_info")).email);
        Intent point = started(scan(wallet));
        assertEquals(RealPointSendActivity.class.getName(), point.getComponent().getClassName());
        assertEquals(wallet, ((REALPOINT_OWNER_DATA) point.getSerializableExtra("receiver_info")).wallet_id);
        // A wallet-like text with no owner falls back to the plain view unchanged.
        assertEquals("W-nobody", plainText(started(scan("W-nobody"))));
    }

    private static String plainText(Intent intent) {
        assertEquals(NormalQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    /** A product whose first page is a CERTIFICATION scene at level 2. */
    private String product() {
        // Scene 0 is the certification with level and code, scene 1 is an image, and a single
        // frame shows both. The password is the one certify() must type to pass.
        return code("{title:'Ginseng',pwd:'secret77',use:'1',isnamecard:'N',showauthnumber:'Y',event:'N',"
                + "data:{scenes:[{type:'CERTIFICATION',level:2,code:'KR-0001'},{type:'IMG'}],frames:[{contents:[0,1],actions:[]}]}}");
    }

    @Test
    public void rightPasswordShowsGenuineThenContent() throws Exception {
        String text = product();
        QrcodeActivity scanner = scan(text);
        certify("12345");
        // This attempt is answered with a toast, not a message dialog.
        assertEquals(scanner.getString(R.string.str_password_input_count_error), ShadowToast.getTextOfLatestToast());
        certify("secret77");
        // The right password gives the msg0043 dialog. Its OK then opens the content screen.
        assertEquals(scanner.getString(R.string.msg0043), answer());
        ok();
        assertEquals(ContentViewActivity.class.getName(), started(scanner).getComponent().getClassName());
        SCANNER_RESPONSE now = lookup(text);
        // Afterwards the server marks the certification scene active, records the certifier's id
        // on it, and no longer returns the password.
        assertEquals(1, now.data.scenes[0].active);
        assertEquals(user, now.data.scenes[0].id);
        assertNull(now.pwd);

        // Scanned again: by the certifier, "already certified"; by anyone else, "certified by another".
        scanner = scan(text);
        assertEquals(scanner.getString(R.string.msg0034), answer());
        // Changing the stored id makes the next scan come from a different user.
        SharedPreferenceManager.getInstance().setID("someone-else");
        scanner = scan(text);
        assertEquals(scanner.getString(R.string.msg0041), answer());
    }

    @Test
    public void wrongPasswordsCountAndTheThirdLocks() throws Exception {
        String text = product();
        QrcodeActivity scanner = scan(text);
        certify("wrong-1");
        // Each wrong try gets its own dialog title, msg0038 then msg0040. The third gets msg0036.
        assertEquals(scanner.getString(R.string.msg0038), answer());
        ok();
        certify("wrong-2");
        assertEquals(scanner.getString(R.string.msg0040), answer());
        ok();
        certify("wrong-3");
        assertEquals(scanner.getString(R.string.msg0036), answer());
        // Kept before ok() so the assertion below checks the same camera instance after the lock
        // dialog is closed.
        com.google.zxing.client.android.camera.CameraManager camera = scanner.getCameraManager();
        ok();
        // the camera is let go before it opens again: a device has one camera for one user at a time
        assertFalse(camera.isOpen());
        // The scanner scans on, and the locked code refuses at once, even the right password.
        assertEquals(scanner.getString(R.string.msg0036), answer());
    }

    /** Types the password into the certification dialog (still open) and presses its OK. */
    private static void certify(String password) {
        // Waits until a CertifyDialog is the newest dialog and is showing, because it appears only
        // after the scan's lookup returns.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CertifyDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editCertifyPasswd)).setText(password);
        dialog.findViewById(R.id.llo_permission_ok).performClick();
        // Runs the OK handler's follow-up on the main thread before the caller reads a toast or
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title of the message dialog the scanner shows next. */
    private String answer() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealcodeCommonInforDialog
                && ShadowDialog.getLatestDialog() != seen && ShadowDialog.getLatestDialog().isShowing());
        seen = ShadowDialog.getLatestDialog();
        // tv_title holds the message the tests compare with string resources.
        return ((TextView) seen.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Its OK, a second later: the dialog ignores taps within a second of the last. */
    private static void ok() {
        // Without moving the clock, this click would be ignored and the next answer() would wait
        // in vain.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SCANNER_RESPONSE lookup(String text) throws Exception {
        // URLEncoder also encodes '/', for example to "%2F", so the whole scanned text stays one
        // path segment ahead of the user id.
        return (SCANNER_RESPONSE) send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_SCANNER + "/"
                + URLEncoder.encode(text, "UTF-8") + "/" + user, null, SCANNER_RESPONSE.class);
    }
}
