/*
 * Starts the app as the system would, by resolving an Intent to the screen the manifest names,
 * then checks the permission dialog, the network check, device registration, and where each key in
 * the app's link leads. Server-side records are read and seeded through table("devices") and
 * table("myCards"). Seeded cards are removed at the end of each test so later tests don't see
 * them. link and start are shared by the link tests; tap spaces taps out for the network dialog.
 */
package com.zenranix.realcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;
import com.zenranix.realcode.dialog.NetworkErrorDialog;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.ui.ContentViewActivity;
import com.zenranix.realcode.ui.PlusShowNameCardActivity;
import com.zenranix.realcode.ui.WebViewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs A1 (start: permissions, network check, device registration) and A2 (the app's link). */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Looked up on every call, so each test reads the current preference store.
     */
    private static SharedPreferenceManager prefs() {
        return SharedPreferenceManager.getInstance();
    }

    @Test
    public void startRegistersTheDeviceAndOpensTheMainScreen() throws Exception {
        // Stored before starting, so the registration sends this token and the device record holds
        // it.
        prefs().setFCMtoken("token-1");
        Activity intro = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        allowStart(intro);
        assertEquals(WebViewMainActivity.class, next(intro).getClass());
        String id = prefs().getID();
        // The devices table is keyed by the id the app stored after registering. The record holds
        // the OS, the token and the app version.
        JsonObject device = this.<JsonObject>table("devices").get(id);
        assertEquals("android", device.get("os").getAsString());
        assertEquals("token-1", device.get("token").getAsString());
        assertEquals("1.0", device.get("app_version").getAsString());

        // The user made a card; the next start of the same device gets the same id and the card back.
        JsonObject card = new JsonObject();
        // A card stored under the device's id is returned on the next start. It fills the card
        // preferences and makes the drawer's modify entry visible.
        card.addProperty("qrkey", "card7_nc");
        card.addProperty("name", "Kim");
        card.addProperty("position", "CEO");
        table("myCards").put(id, card);
        Activity again = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity main = next(again);
        assertEquals(id, prefs().getID());
        assertEquals("card7_nc", prefs().getNamecardQRkey());
        assertEquals("Kim", prefs().getNamecardMyName());
        assertEquals("CEO", prefs().getNamecardMyPosition());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_menu_modify_qr).getVisibility());
        // Removes the seeded card so other tests start with no card for this id.
        table("myCards").remove(id);
    }

    @Test
    public void refusedPermissionsCloseTheApp() {
        Activity intro = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Confirming the permission dialog and then denying the permissions shows the explanation
        // toast and closes the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.llo_permission_ok).performClick();
        answerPermissions(intro, false);
        assertEquals(app.getString(R.string.str_app_permission_ok_message), ShadowToast.getTextOfLatestToast());
        assertTrue(intro.isFinishing());

        Activity second = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Backing out of the permission dialog also closes the app, and no id is stored because
        // registration never ran.
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals("", prefs().getID());
    }

    @Test
    public void offlineStartWaitsInTheNetworkDialog() {
        // Granting the permissions first lets the start go straight to the network check.
        grantAll();
        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        // The real network info is kept so it can be restored later in the test.
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Activity intro = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NetworkErrorDialog && dialog.isShowing());

        // Tapping cancel retries the check; still offline, the dialog stays and nothing starts.
        tap(dialog, R.id.cancel_Layout); // try again, still offline
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(intro).getNextStartedActivity());

        shadowOf(net).setActiveNetworkInfo(online);
        // With the network back, OK opens the Wi-Fi settings. When that screen returns, even with
        // a canceled result, the check passes and the main screen starts.
        tap(dialog, R.id.ok_Layout);
        Intent settings = started(intro);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        shadowOf(intro).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(WebViewMainActivity.class.getName(), started(intro).getComponent().getClassName());
    }

    @Test
    public void nameCardLinkOpensTheCard() {
        // The key card7_nc opens the card screen, while abc123 below opens the code screen. Both
        // get the key appended to the link base URL, plus getinfo=true.
        Intent card = link("card7_nc", true);
        assertEquals(PlusShowNameCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("https://qrlink.example/card7_nc", card.getStringExtra("qrkey"));
        assertTrue(card.getBooleanExtra("getinfo", false));
    }

    @Test
    public void unknownStockWalletLinkOpensTheMainScreen() {
        assertEquals(WebViewMainActivity.class.getName(), link("realstock_W404", true).getComponent().getClassName());
    }

    @Test
    public void unknownPointWalletLinkOpensTheMainScreen() {
        assertEquals(WebViewMainActivity.class.getName(), link("W404_point", true).getComponent().getClassName());
    }

    @Test
    public void codeLinkOpensTheCode() {
        Intent code = link("abc123", true);
        assertEquals(ContentViewActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("https://qrlink.example/abc123", code.getStringExtra("qrkey"));
        assertTrue(code.getBooleanExtra("getinfo", false));
    }

    @Test
    public void cardLinkOnTheFirstStartRegistersThenShowsTheCard() {
        JsonObject card = new JsonObject();
        card.addProperty("qrkey", "linkcard_nc");
        card.addProperty("name", "Lee");
        card.addProperty("company", "Sun");
        table("myCards").put("u-link-card", card);
        // No id is stored here, so this start registers the device before showing the linked card.
        Activity intro = start(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.kakao_scheme) + "://kakaolink?qrkey=linkcard_nc")));
        allowStart(intro);
        Activity shown = next(intro);
        assertEquals(PlusShowNameCardActivity.class, shown.getClass());
        assertEquals("https://qrlink.example/linkcard_nc", shown.getIntent().getStringExtra("qrkey"));
        // The card text arrives after the screen opens, so the test waits until the company "Sun"
        // leads the visible text.
        waitFor(() -> visibleText(shown.findViewById(R.id.ll_snc_main)).startsWith("Sun\n"));
        assertTrue(table("devices").containsKey(prefs().getID()));
        table("myCards").remove("u-link-card");
    }

    /** Opens the app's link (as a Kakao message's execution parameter "qrkey=KEY" does). */
    private Intent link(String key, boolean registered) {
        // A stored id makes the device count as already registered, so the link is handled without
        // registering.
        if (registered) prefs().setID("u-registered");
        grantAll();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.kakao_scheme) + "://kakaolink?qrkey=" + key));
        // Returns the Intent that the screen resolved for the link went on to start.
        return started(start(view));
    }

    /** Starts the screen the system picks for the intent from the manifest. */
    private Activity start(Intent intent) {
        // resolveActivity picks the activity that the manifest maps to this Intent, so the
        // launcher Intent and the link reach whatever screen the manifest names.
        ResolveInfo screen = app.getPackageManager().resolveActivity(intent, 0);
        try {
            return launch(Class.forName(screen.activityInfo.name).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            // Reached only if the manifest names an activity class that cannot be loaded.
            throw new AssertionError(e);
        }
    }

    /** The seven permissions, granted on an earlier start. */
    private void grantAll() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECORD_AUDIO);
    }

    /** A user's tap a while after the last one (the dialog ignores taps within a second). */
    private static void tap(Dialog dialog, int id) {
        // Advancing the main looper clock by two seconds puts this tap past the dialog's
        // one-second guard, and runs any tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dialog.findViewById(id).performClick();
    }
}
