/*
 * Sets up each Robolectric test of the app. Before a test it starts a StubServer, gives the
 * package a signature and its install-time permissions, swaps in fresh preferences and re-enables
 * ButterKnife clicks; after the test it clears the camera picture property. The static helpers
 * drive screens the way Android and a user would: they launch activities, follow the intents those
 * activities start, answer permission requests, and run the main looper through waitFor until a
 * condition holds. Other helpers talk to the server directly through send, read its store by
 * reflection, build accounts and read QR codes back out of drawables.
 */
package com.zenranix.realcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.ui.QrcodeActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

// point and stock test helpers
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.ui.IntroActivity;

import stubserver.StubServer;

/** Base of the app's tests: the server replacement runs and realcode.server points at it. */
public abstract class AppHost {
    /**
     * Assigned in every test by startServer; the helpers below read its url and store.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // An installed app is signed; Robolectric's package has no signature until given one.
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new android.content.pm.Signature[]{new android.content.pm.Signature("0102030405")};
        // Android grants the manifest's install-time (normal) permissions when it installs the app.
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        // Each test is a new install: the preferences singleton, which outlives Robolectric's
        // reset, opens this test's (empty) preferences.
        java.lang.reflect.Field prefs = SharedPreferenceManager.class.getDeclaredField("mInstance");
        prefs.setAccessible(true);
        // The field is static, so the target object is null. Clearing it makes the getInstance
        // call below build a new manager, which init then binds to this test's application.
        prefs.set(null, null);
        SharedPreferenceManager.getInstance().init(app);
    }

    /**
     * ButterKnife ignores clicks until its re-enable post has run on the main looper; Robolectric
     * drops that post with the looper's queue at the end of a test, so each test starts enabled.
     */
    @Before
    public void enableButterKnifeClicks() throws Exception {
        // The flag is static on DebouncingOnClickListener, which is why setBoolean takes null as
        // its target.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void cameraOff() {
        // Set by scan; cleared so that a later test which does not scan starts without a camera
        // picture.
        System.clearProperty("realcode.camera");
    }

    /** A PNG of the QR code of text, from the server's QR image service. */
    public File qrPicture(String text) throws Exception {
        // createTempFile already makes an empty file, which is why the copy below needs
        // REPLACE_EXISTING; without it Files.copy throws FileAlreadyExistsException.
        File file = File.createTempFile("code", ".png");
        // The text is URL-encoded so that characters such as & or spaces stay inside the data
        // parameter; the stream closes even if the copy fails.
        try (InputStream in = new URL(server.url + "/v1/create-qr-code?size=300x300&data=" + URLEncoder.encode(text, "UTF-8")).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** The scanner as the main screen opens it, its camera pointed at the QR code of text. */
    public QrcodeActivity scan(String text) throws Exception {
        // Points the scanner's camera at the picture before the activity exists; cameraOff removes
        // the property after the test.
        System.setProperty("realcode.camera", qrPicture(text).getPath());
        QrcodeActivity scanner = launch(QrcodeActivity.class, new Intent());
        // Robolectric never creates the preview surface: the host does, as Android would.
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
        return scanner;
    }

    /** Runs the main looper (where Volley delivers) until the condition holds, for 15 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15000 ms from the first check. A condition that is already true returns
        // at once without touching the looper.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs every task already posted to the main looper, where the responses and view
            // updates that the conditions wait on arrive.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // A 5 ms pause between rounds leaves time to background threads, such as Volley's
                // network threads, before the looper runs again.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts an activity as Android does (created, started, resumed, visible). */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible in that order.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A screen that Android destroyed and made again from its saved state (the process restored). */
    public static <A extends Activity> A recreated(Class<A> type, Intent intent) {
        // recreate saves the instance state, destroys the activity and builds a new instance from
        // that bundle; get returns the new one.
        return Robolectric.buildActivity(type, intent).setup().recreate().get();
    }

    /** Waits until the activity starts another, then starts that one as Android would. */
    public static Activity next(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        // peek leaves the intent queued. The wait runs the looper, so starts that happen
        // asynchronously, for example after a server reply, are seen.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so the next call of next or started waits for
        // a later one.
        Intent intent = shadow.getNextStartedActivity();
        // Intents without a component, such as share or system intents, cannot be launched here;
        // use started to get those instead.
        if (intent.getComponent() == null) throw new AssertionError("not a screen of the app: " + intent);
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the activity starts another and gives its intent, without starting that screen. */
    public static Intent started(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    /** The user's answer to the system's permission request the activity made last. */
    public static void answerPermissions(Activity activity, boolean yes) {
        // Precondition: the activity has requested permissions. Otherwise request is null and
        // reading its length below throws.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        Intent asked = shadowOf(activity).peekNextStartedActivity();
        // A request can also appear as a started ACTION_REQUEST_PERMISSIONS intent. Taking it off
        // the queue keeps next and started from returning it.
        if (asked != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        int[] results = new int[request.requestedPermissions.length];
        // Every permission in the request gets the same answer; a request for two permissions
        // answered no gives {DENIED, DENIED}.
        java.util.Arrays.fill(results, yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granted before the callback, so checks the activity makes inside
        // onRequestPermissionsResult already see the permission.
        if (yes) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The permission dialog of the start, answered yes as a user does. */
    public static void allowStart(Activity intro) {
        // Precondition: the intro has shown its dialog; a null latest dialog would throw here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The click must come first, because answerPermissions needs the request the activity has
        // made by then.
        dialog.findViewById(R.id.llo_permission_ok).performClick();
        answerPermissions(intro, true);
    }

    /** The text a user sees in a view tree, one line per visible text view. */
    public static String visibleText(View view) {
        StringBuilder text = new StringBuilder();
        // A view that is not VISIBLE hides its whole subtree, since its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Buttons are TextViews too, so their labels appear; an empty text adds no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        // Walks depth first in child order: a group holding a TextView "A", an empty one and a
        // TextView "B" gives "A\nB\n".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(visibleText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Sends one RealcodeRequest as the app does and returns the parsed reply or the VolleyError. */
    public static Object send(int method, String url, JsonObject body, Class<?> type) {
        // A new queue for each call, stopped once the answer is in so its threads do not outlive
        // the call.
        RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
        AtomicReference<Object> result = new AtomicReference<>();
        // Both listeners write the same reference, so the caller tells success from failure with
        // instanceof VolleyError. A reply delivered as null leaves the reference empty, and the
        // call then times out.
        Response.Listener<Object> ok = result::set;
        Response.ErrorListener error = result::set;
        // The raw constructors take the reply class at run time; a null body picks the constructor
        // that sends no body.
        @SuppressWarnings({"unchecked", "rawtypes"})
        RealcodeRequest<?> request = body == null
                ? new RealcodeRequest(method, url, type, ok, error)
                : new RealcodeRequest(method, url, body, type, ok, error);
        queue.add(request);
        waitFor(() -> result.get() != null);
        queue.stop();
        return result.get();
    }

    /** One of the server replacement's tables, by its field name in the store. */
    @SuppressWarnings("unchecked")
    protected <V> Map<String, V> table(String name) {
        try {
            // Looks the field up on the store's runtime class; a wrong name ends the test with an
            // AssertionError.
            java.lang.reflect.Field field = server.store.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // Unchecked: the caller's V must match what the table really holds, or a
            // ClassCastException comes later, when a value is used.
            return (Map<String, V>) field.get(server.store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    // --- helpers of the point and stock tests ---

    protected String api() {
        return server.url + "/api/";
    }

    /** A new account {email, wallet} with password "pw" and transfer password "1234". */
    protected String[] account(String name) {
        // The lowercased name plus nanoTime gives a fresh e-mail on each call, so repeated
        // accounts in one run do not clash.
        String email = name.toLowerCase() + System.nanoTime() + "@example.com";
        RESPONSE created = (RESPONSE) send(Request.Method.POST,
                api() + "Account/CreateAccount", POST.RealPoint_Create_Account(email, "pw", name, "010", "", "1234"),
                RESPONSE.class);
        assertEquals(200, created.getCode());
        // On success, the reply's message is taken as the account's wallet.
        return new String[]{email, created.getMsg()};
    }

    protected static void logIn(String[] account) {
        // Writes the account into the preferences singleton directly rather than through a login
        // screen.
        SharedPreferenceManager.getInstance().setRealPointID(account[0]);
        SharedPreferenceManager.getInstance().setRealPointWallet(account[1]);
    }

    /** The app started from a shared link; the first start asks for the permissions. */
    protected static IntroActivity startFromLink(String qrkey, boolean first) {
        // Opens the intro with a view intent on the app's link scheme, with qrkey in the query.
        IntroActivity intro = launch(IntroActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("kakaorealcode://kakaolink?qrkey=" + qrkey)));
        if (first) allowStart(intro);
        return intro;
    }

    /** A new account made through the wallet screen's create button and the register form; its e-mail. */
    protected static String registerFrom(Activity wallet, int createButton) {
        wallet.findViewById(createButton).performClick();
        Activity register = next(wallet);
        String email = "kim" + System.nanoTime() + "@example.com";
        // Both password pairs match.
        type(register, email, "pw", "pw", "Kim", "1234", "1234");
        register.findViewById(R.id.realpoint_btn_create).performClick();
        waitFor(register::isFinishing);
        // Robolectric does not return results to the caller by itself. receiveResult matches the
        // earlier start by component and calls the wallet's onActivityResult with the register
        // screen's result code and data.
        shadowOf(wallet).receiveResult(new Intent(wallet, com.zenranix.realcode.ui.RealPointRegisterActivity.class),
                shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        return email;
    }

    /** The wallet screen's Kakao share (its link carries qrkey), image share and history button; the Kakao text. */
    protected static String sharesAndHistory(Activity wallet, String qrkey, int historyButton, Class<?> history) {
        wallet.findViewById(R.id.llRealcodeShare).performClick();
        // Taken off the started queue, so each later click reads its own intent.
        Intent kakao = shadowOf(wallet).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, kakao.getAction());
        assertTrue(kakao.getStringExtra(Intent.EXTRA_TEXT).contains("kakaorealcode://kakaolink?qrkey=" + qrkey));

        wallet.findViewById(R.id.llRealcodeDownload).performClick();
        // The download click starts a chooser; the image send intent sits inside it as
        // EXTRA_INTENT.
        Intent image = shadowOf(wallet).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", image.getType());
        assertTrue(image.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);

        // A device's image store that refuses the picture (no storage permission): no image goes.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new RefusingStore());
        wallet.findViewById(R.id.llRealcodeDownload).performClick();
        assertEquals(null, shadowOf(wallet).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));

        wallet.findViewById(historyButton).performClick();
        assertEquals(history.getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        return kakao.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** A content provider that keeps nothing. */
    public static class RefusingStore extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        /**
         * Returning null from insert is how this store refuses the picture.
         */
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The register form: e-mail, password twice, name, transfer password twice. */
    protected static void type(Activity a, String email, String pw, String pw2, String name, String send, String send2) {
        int[] ids = {R.id.realpoint_email, R.id.realpoint_password, R.id.realpoint_repassword, R.id.realpoint_name,
                R.id.realpoint_send_password, R.id.realpoint_re_send_password};
        String[] values = {email, pw, pw2, name, send, send2};
        for (int i = 0; i < ids.length; i++) type(a, ids[i], values[i]);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list of one history tab (0 all, 1 in, 2 out). */
    protected static RecyclerView tab(FragmentActivity list, int page) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Tabs are found by their PAGE_NUM argument, not by the order in which the fragment
            // manager lists them.
            if (f.getArguments().getInt("PAGE_NUM") == page) return f.getView().findViewById(R.id.rvFMRcodeList);
        }
        throw new AssertionError("no tab " + page);
    }

    /** What a row of the list shows, laying it out first. */
    protected static String row(RecyclerView list, int position) {
        // Scrolling first gets the row bound; the wait lets layout run on the main looper before
        // the holder is read.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return visibleText(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /** The text of the QR code a drawable shows (the last layer of a cross-fade). */
    protected static String decode(Drawable d) throws Exception {
        if (d instanceof LayerDrawable) {
            // In a cross-fade, the last layer is the picture being faded in, so that is the one
            // decoded.
            d = ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1);
        }
        // Drawn at its intrinsic size into an ARGB bitmap, whose pixels ZXing binarises and reads.
        Bitmap b = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // ZXing throws NotFoundException when it finds no code, so an unreadable picture fails the
        // test.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
