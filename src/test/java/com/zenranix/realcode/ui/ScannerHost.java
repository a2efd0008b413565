package com.zenranix.realcode.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;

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

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The scanner's tests: a registered user, codes made as the editor makes them, QR pictures. */
public abstract class ScannerHost extends AppHost {
    protected String user;

    @Before
    public void registerUser() {
        user = ((APP_CONTROL_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_APP,
                POST.AppControl("scanner-device"), APP_CONTROL_RESPONSE.class)).id;
        SharedPreferenceManager.getInstance().setID(user);
    }

    @After
    public void cameraOff() {
        System.clearProperty("realcode.camera");
    }

    /** A code of the user from its JSON, sent as the editor sends it; answers its scanned text. */
    protected String code(String json) {
        SCANNER_RESPONSE code = new Gson().fromJson(json, SCANNER_RESPONSE.class);
        code.id = user;
        COMMON_RESPONSE made = (COMMON_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_CODE,
                POST.RealScanner_ResponseToJsonObject(code), COMMON_RESPONSE.class);
        return "https://qr-scan.example/" + made.getQrkey();
    }

    /** A runnable code with one image page. */
    protected String imageCode(String title) {
        return code("{title:'" + title + "',use:'1',isnamecard:'N',showauthnumber:'N',event:'N',"
                + "data:{scenes:[{type:'IMG'}],frames:[{contents:[0],actions:[]}]}}");
    }

    /** A PNG of the QR code of text, from the server's QR image service. */
    protected File qrPicture(String text) throws Exception {
        File file = File.createTempFile("code", ".png");
        try (InputStream in = new URL(server.url + "/v1/create-qr-code?size=300x300&data=" + URLEncoder.encode(text, "UTF-8")).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** The scanner as the main screen opens it, its camera pointed at the QR code of text. */
    protected QrcodeActivity scan(String text) throws Exception {
        System.setProperty("realcode.camera", qrPicture(text).getPath());
        QrcodeActivity scanner = launch(QrcodeActivity.class, new Intent());
        // Robolectric never creates the preview surface: the host does, as Android would.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        return scanner;
    }

    /** The intent of the screen the activity starts next. */
    protected static Intent started(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A finished screen's result back to the scanner, as Android delivers it. */
    protected static void back(QrcodeActivity scanner, Activity done) {
        shadowOf(scanner).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }
}
