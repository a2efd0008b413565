/*
 * Registers a fresh user before every scanner test and creates that user's codes on the server,
 * returning the text a scanner would read from each one. Because registerUser runs first, code()
 * can stamp every code it makes with that user's id. imageCode builds on code(). back() passes a
 * finished screen's result to the scanner, so each test can follow where the scanner goes next.
 */
package com.zenranix.realcode.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.zenranix.realcode.AppHost;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.APP_CONTROL_RESPONSE;
import com.zenranix.realcode.response.COMMON_RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;

import org.junit.Before;


/** The scanner's tests: a registered user, codes made as the editor makes them, QR pictures. */
public abstract class ScannerHost extends AppHost {
    /**
     * Set by registerUser before each test and read by code() and by the subclasses' server
     * lookups.
     */
    protected String user;

    @Before
    public void registerUser() {
        // The app-control POST answers with the new user's id. Saving it in the preferences as
        // well makes the app under test act as this user.
        user = ((APP_CONTROL_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_APP,
                POST.AppControl("scanner-device"), APP_CONTROL_RESPONSE.class)).id;
        SharedPreferenceManager.getInstance().setID(user);
    }

    /** A code of the user from its JSON, sent as the editor sends it; answers its scanned text. */
    protected String code(String json) {
        SCANNER_RESPONSE code = new Gson().fromJson(json, SCANNER_RESPONSE.class);
        // Overwrites any id in the JSON, so every code belongs to the registered user whatever the
        // caller wrote.
        code.id = user;
        COMMON_RESPONSE made = (COMMON_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_CODE,
                POST.RealScanner_ResponseToJsonObject(code), COMMON_RESPONSE.class);
        // The scanned text is a fixed prefix ending in '/', followed by the server's qrkey.
        // ScannerPickTest.key recovers the key by cutting after the last '/', so the key must not
        // contain a slash.
        return "https://qr-scan.example/" + made.getQrkey();
    }

    /** A runnable code with one image page. */
    protected String imageCode(String title) {
        // The title is placed inside single quotes without escaping, so a title must not contain a
        // single quote.
        return code("{title:'" + title + "',use:'1',isnamecard:'N',showauthnumber:'N',event:'N',"
                + "data:{scenes:[{type:'IMG'}],frames:[{contents:[0],actions:[]}]}}");
    }

    /** A finished screen's result back to the scanner, as Android delivers it. */
    protected static void back(QrcodeActivity scanner, Activity done) {
        // receiveResult matches the result to the intent the scanner used to start the screen.
        // That is why done.getIntent() is passed, together with the result code and data the
        // screen set, so the scanner handles it as a real result.
        shadowOf(scanner).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}
