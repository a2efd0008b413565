package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.dialog.CertifyDialog;
import com.zenranix.realcode.dialog.RealcodeCommonInforDialog;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.CERTIFICATION_RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

/** B3: the genuine check of a code whose first page is a CERTIFICATION scene at level 2. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationTest extends ScannerHost {

    private String product() {
        return code("{title:'Ginseng',pwd:'secret77',use:'1',isnamecard:'N',showauthnumber:'Y',event:'N',"
                + "data:{scenes:[{type:'CERTIFICATION',level:2,code:'KR-0001'},{type:'IMG'}],frames:[{contents:[0,1],actions:[]}]}}");
    }

    @Test
    public void rightPasswordShowsGenuineThenContent() throws Exception {
        String text = product();
        QrcodeActivity scanner = scan(text);
        certify("12345");
        assertEquals(scanner.getString(R.string.str_password_input_count_error), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CertifyDialog);
        certify("secret77");
        assertEquals(scanner.getString(R.string.msg0043), answer());
        ok();
        assertEquals(ContentViewActivity.class.getName(), started(scanner).getComponent().getClassName());
        SCANNER_RESPONSE now = lookup(text);
        assertEquals(1, now.data.scenes[0].active);
        assertEquals(user, now.data.scenes[0].id);

        // Scanned again: by the certifier, "already certified"; by anyone else, "certified by another".
        scanner = scan(text);
        assertEquals(scanner.getString(R.string.msg0034), answer());
        SharedPreferenceManager.getInstance().setID("someone-else");
        scanner = scan(text);
        assertEquals(scanner.getString(R.string.msg0041), answer());
    }

    @Test
    public void wrongPasswordsCountAndTheThirdLocks() throws Exception {
        String text = product();
        QrcodeActivity scanner = scan(text);
        certify("wrong-1");
        assertEquals(scanner.getString(R.string.msg0038), answer());
        ok();
        certify("wrong-2");
        assertEquals(scanner.getString(R.string.msg0040), answer());
        ok();
        certify("wrong-3");
        assertEquals(scanner.getString(R.string.msg0036), answer());
        ok();
        // The scanner scans on, and the locked code refuses at once, even the right password.
        assertEquals(scanner.getString(R.string.msg0036), answer());
        CERTIFICATION_RESPONSE locked = (CERTIFICATION_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSECODE_URL_CERTIFICATION,
                POST.PlusCodeCertify(user, lookup(text).qrkey, "secret77"), CERTIFICATION_RESPONSE.class);
        assertEquals(0, locked.active);
        assertEquals(3, locked.failcnt);
        Object unknown = send(Request.Method.POST, Constants.Web_URI.PLUSECODE_URL_CERTIFICATION,
                POST.PlusCodeCertify(user, "rc-none", "secret77"), CERTIFICATION_RESPONSE.class);
        assertEquals(404, ((VolleyError) unknown).networkResponse.statusCode);
    }

    @Test
    public void levelThreeCodeShowsItsNoticeThenContent() throws Exception {
        QrcodeActivity scanner = scan(code("{title:'Notice',level:3,use:'1',isnamecard:'N',showauthnumber:'N',event:'N',"
                + "data:{scenes:[{type:'IMG'}],frames:[{contents:[0],actions:[]}]}}"));
        assertEquals(scanner.getString(R.string.msg0064), ((TextView) dialog().findViewById(R.id.tv_subtitle)).getText().toString());
        ok();
        assertEquals(ContentViewActivity.class.getName(), started(scanner).getComponent().getClassName());
    }

    /** Types the password into the certification dialog and presses its OK. */
    private static void certify(String password) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CertifyDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editCertifyPasswd)).setText(password);
        dialog.findViewById(R.id.llo_permission_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog seen;

    /** The message dialog the scanner shows next. */
    private Dialog dialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RealcodeCommonInforDialog
                && ShadowDialog.getLatestDialog() != seen && ShadowDialog.getLatestDialog().isShowing());
        return seen = ShadowDialog.getLatestDialog();
    }

    /** The title of the message dialog the scanner shows next. */
    private String answer() {
        return ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString();
    }

    private static void ok() {
        aSecondLater();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SCANNER_RESPONSE lookup(String text) throws Exception {
        return (SCANNER_RESPONSE) send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_SCANNER + "/"
                + URLEncoder.encode(text, "UTF-8") + "/" + user, null, SCANNER_RESPONSE.class);
    }
}
