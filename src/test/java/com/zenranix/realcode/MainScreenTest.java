/*
 * Drives WebViewMainActivity under Robolectric: the URL its WebView loads, how taps on the title
 * switch the page's type, each method of the JavaScript bridge registered as "hybride", the bottom
 * bar, the drawer, and the first-run tutorial. Each user action goes through click or call. Both
 * idle the main looper and then take the next started Intent, so every assertion sees what that
 * one action started; assertScreen compares its target class. The preferences set in registered
 * hold for every test unless a test overrides them.
 */
package com.zenranix.realcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.facebook.internal.NativeProtocol;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.zenranix.realcode.dialog.RealcodeTipDialog;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.spaceNavigation.SpaceNavigationView;
import com.zenranix.realcode.ui.ContentViewActivity;
import com.zenranix.realcode.ui.PlusCodeListActivity;
import com.zenranix.realcode.ui.PlusNameCardActivity;
import com.zenranix.realcode.ui.PlusNameCardModifyActivity;
import com.zenranix.realcode.ui.PlusShowNameCardActivity;
import com.zenranix.realcode.ui.QrcodeActivity;
import com.zenranix.realcode.ui.RealCodeNamecardListActivity;
import com.zenranix.realcode.ui.RealCouponListActivity;
import com.zenranix.realcode.ui.RealPointActivity;
import com.zenranix.realcode.ui.RealStockActivity;
import com.zenranix.realcode.ui.WebViewActivity;
import com.zenranix.realcode.ui.WebViewMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

/** Jobs A3 (main screen: page, bridge, bottom bar, tutorial) and A4 (its drawer). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppHost {
    /**
     * The URL ends at "type=" so tests append the value: "1" on a fresh screen, "2" after five
     * title taps. Its userid matches the id set in registered.
     */
    private static final String PAGE = "https://qrcard.example/hybride/main?userid=u42&lang=en&type=";

    /**
     * Runs before each test. Storing an id makes the screen act as a registered user. Storing the
     * show-case flag as true marks the tutorial as already seen, so only the tutorial test, which
     * resets it to false, gets the ShowcaseView.
     */
    @Before
    public void registered() {
        SharedPreferenceManager.getInstance().setID("u42");
        SharedPreferenceManager.getInstance().setShowCase(true);
    }

    @Test
    public void pageCarriesTheUserAndFiveTitleTapsSwitchItsType() {
        // Only create() runs here, so the first assertion sees the page URL before the later
        // lifecycle steps replace the last loaded URL.
        ActivityController<WebViewMainActivity> screen = Robolectric.buildActivity(WebViewMainActivity.class).create();
        ShadowWebView page = shadowOf((WebView) screen.get().findViewById(R.id.webView));
        assertEquals(PAGE + "1", page.getLastLoadedUrl());
        // After resume the last loaded URL is the page-script call rather than the page, so the
        // tap checks below compare against that call.
        screen.start().resume().visible();
        assertEquals("javascript:appMain.latestScan(true)", page.getLastLoadedUrl());
        View title = screen.get().findViewById(R.id.lo_image_title);
        // Four taps change nothing. The fifth, on the next line, reloads with type=2, and five
        // more bring it back to type=1. So every fifth tap toggles the type.
        for (int i = 0; i < 4; i++) title.performClick();
        assertEquals("javascript:appMain.latestScan(true)", page.getLastLoadedUrl());
        title.performClick();
        assertEquals(PAGE + "2", page.getLastLoadedUrl());
        for (int i = 0; i < 5; i++) title.performClick();
        assertEquals(PAGE + "1", page.getLastLoadedUrl());
    }

    @Test
    public void pageBridgeStartsWhatItNames() throws Exception {
        WebViewMainActivity main = launch(WebViewMainActivity.class, new Intent());
        // The bridge object is fetched by the name it was registered under, and call reaches its
        // methods by reflection.
        Object bridge = shadowOf((WebView) main.findViewById(R.id.webView)).getJavascriptInterface("hybride");
        Intent code = call(main, bridge, "goQrCode", "k1");
        assertScreen(ContentViewActivity.class, code);
        assertEquals("k1", code.getStringExtra("qrkey"));
        assertTrue(code.getBooleanExtra("getinfo", false));
        Intent link = call(main, bridge, "goLink", "web", "https://example.org/x");
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/x", link.getDataString());
        assertScreen(QrcodeActivity.class, call(main, bridge, "goScanner"));
        assertScreen(PlusNameCardActivity.class, call(main, bridge, "goNamecard"));
        // Once a name-card key is stored, the same goNamecard call opens the modify screen instead
        // of the create screen.
        SharedPreferenceManager.getInstance().setNamecardQRkey("card7_nc");
        assertScreen(PlusNameCardModifyActivity.class, call(main, bridge, "goNamecard"));
        Intent history = call(main, bridge, "goHistory");
        assertScreen(PlusCodeListActivity.class, history);
        // The default of -1 makes a missing SELECT_TAB extra fail rather than pass as 0.
        assertEquals(0, history.getIntExtra("SELECT_TAB", -1));
        // goPluscodeTip starts no screen; it only shows the tip dialog checked on the next line.
        assertNull(call(main, bridge, "goPluscodeTip"));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RealcodeTipDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bottomBarOpensTheScannerCardListsAndHistory() {
        WebViewMainActivity main = launch(WebViewMainActivity.class, new Intent());
        SpaceNavigationView bar = main.findViewById(R.id.space);
        // Bar item 0 opens the card list and item 1 opens the history; both ask for tab 0.
        Intent cards = click(main, bar.getSpaceItemView(0));
        assertScreen(RealCodeNamecardListActivity.class, cards);
        assertEquals(0, cards.getIntExtra("SELECT_TAB", -1));
        Intent history = click(main, bar.getSpaceItemView(1));
        assertScreen(PlusCodeListActivity.class, history);
        assertEquals(0, history.getIntExtra("SELECT_TAB", -1));
        assertScreen(QrcodeActivity.class, click(main, bar.getChildAt(1))); // the centre button
    }

    @Test
    public void tutorialShowsOnTheFirstRunOnly() {
        // False means the tutorial has not been shown yet, so this launch must display it.
        SharedPreferenceManager.getInstance().setShowCase(false);
        WebViewMainActivity first = launch(WebViewMainActivity.class, new Intent());
        ShowcaseView tutorial = find(first.getWindow().getDecorView(), ShowcaseView.class);
        assertTrue(tutorial.isShowing());
        View next = tutorial.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
        // Three taps of the next button reach the last step, whose button text is msg0012. The
        // flag stays false until that last step is tapped.
        for (int step = 0; step < 3; step++) next.performClick();
        assertEquals(first.getString(R.string.msg0012), visibleText(next).trim());
        assertFalse(SharedPreferenceManager.getInstance().getShowCase());
        next.performClick();
        // Idling runs the dismissal work posted by the final tap before the test checks that the
        // tutorial is hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tutorial.isShowing());
        assertTrue(SharedPreferenceManager.getInstance().getShowCase());

        // With the flag now true, a second launch must contain no ShowcaseView at all, which find
        // reports as null.
        WebViewMainActivity again = launch(WebViewMainActivity.class, new Intent());
        assertNull(find(again.getWindow().getDecorView(), ShowcaseView.class));
    }

    @Test
    public void drawerEntriesWithMyCard() {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        // A stored card key, name, company and position make the drawer show the card entries and
        // hide the create entry.
        prefs.setNamecardQRkey("card7_nc");
        prefs.setNamecardMyName("Kim");
        prefs.setNamecardMyCompany("Zen");
        prefs.setNamecardMyPosition("CEO");
        WebViewMainActivity main = launch(WebViewMainActivity.class, new Intent());
        assertEquals(View.GONE, main.findViewById(R.id.ll_menu_create_qr).getVisibility());

        Intent card = click(main, main.findViewById(R.id.profile_img));
        assertScreen(PlusShowNameCardActivity.class, card);
        // The card screen gets the key appended to the card base URL, plus getinfo=true.
        assertEquals("https://qrcard.example/card7_nc", card.getStringExtra("qrkey"));
        assertTrue(card.getBooleanExtra("getinfo", false));
        assertScreen(PlusNameCardModifyActivity.class, click(main, main.findViewById(R.id.ll_menu_modify_qr)));
        Intent notice = click(main, main.findViewById(R.id.main_menu_notice));
        assertScreen(WebViewActivity.class, notice);
        assertEquals("https://qrcard.example/hybride/Notice?lang=en", notice.getStringExtra("WEB_LINK"));
        Intent clause = click(main, main.findViewById(R.id.main_menu_clause));
        assertEquals("https://qrcard.example/hybride/Clause?lang=en", clause.getStringExtra("WEB_LINK"));
        assertEquals("webview", clause.getStringExtra("WEB_TITLE"));

        // Sharing by Kakao is an ACTION_SEND whose text carries the card key and the name followed
        // by the position ("Kim CEO").
        Intent kakao = click(main, main.findViewById(R.id.ll_menu_share_qr));
        assertEquals(Intent.ACTION_SEND, kakao.getAction());
        String message = kakao.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.contains("p_android: qrkey=card7_nc") && message.contains("p_desc: Kim CEO"));
        // Sharing to Facebook starts FacebookActivity; the card URL sits in the link of the
        // web-dialog parameters inside the protocol arguments.
        Intent facebook = click(main, main.findViewById(R.id.ll_menu_share_facebook));
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        assertEquals("https://qrcard.example/card7_nc", facebook.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)
                .getBundle(NativeProtocol.WEB_DIALOG_PARAMS).getString("link"));

        assertScreen(QrcodeActivity.class, click(main, main.findViewById(R.id.ll_menu_genuine)));
        assertScreen(PlusCodeListActivity.class, click(main, main.findViewById(R.id.ll_menu_history)));
        // The tip entry starts nothing and shows a RealcodeTipDialog instead.
        assertNull(click(main, main.findViewById(R.id.ll_menu_pluscode_tip)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RealcodeTipDialog);
        assertEquals("https://www.facebook.com/qrcardpage/", click(main, main.findViewById(R.id.ll_menu_pluscode_news)).getDataString());
        assertScreen(RealPointActivity.class, click(main, main.findViewById(R.id.ll_menu_realpoint)));
        assertScreen(RealCouponListActivity.class, click(main, main.findViewById(R.id.ll_menu_realcoupon)));
        assertScreen(RealStockActivity.class, click(main, main.findViewById(R.id.ll_menu_realstock)));
        // The realtoken entry starts no screen and only shows the toast with the fixed message
        // checked below.
        assertNull(click(main, main.findViewById(R.id.ll_menu_realtoken)));
        assertEquals("서비스 준비중 입니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerWithoutACardOffersToCreateOne() {
        WebViewMainActivity main = launch(WebViewMainActivity.class, new Intent());
        // With no card stored, tapping the profile image starts nothing.
        assertNull(click(main, main.findViewById(R.id.profile_img)));
        // Without a card, the modify and both share entries are hidden.
        for (int entry : new int[]{R.id.ll_menu_modify_qr, R.id.ll_menu_share_qr, R.id.ll_menu_share_facebook}) {
            assertEquals(View.GONE, main.findViewById(entry).getVisibility());
        }
        assertScreen(PlusNameCardActivity.class, click(main, main.findViewById(R.id.ll_menu_create_qr)));
    }

    /** A user's tap on the view, and what it started (null when nothing). */
    private static Intent click(Activity activity, View view) {
        // performClick runs the click listener at once. Idling then runs anything it posted to the
        // main thread. getNextStartedActivity removes the Intent it returns from the queue, so
        // each click reports only what is still unread.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The page's script calling a method of the bridge, on the WebView's own thread as a WebView
     * calls it, and what it started (null when nothing).
     */
    private static Intent call(Activity activity, Object bridge, String name, Object... args) throws Exception {
        // getMethods includes inherited public methods. The first method with a matching name is
        // used without checking argument types, so a bridge with overloads would need a different
        // lookup.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name)) {
                // Fails unless the method carries @JavascriptInterface, because only annotated
                // methods can be called from page script.
                assertNotNull(name, method.getAnnotation(JavascriptInterface.class));
                // Lets invoke succeed even when the bridge's class is not public.
                method.setAccessible(true);
                // The method runs on a separate thread, as a page's script would call it, and
                // script.get() waits for it. get() rethrows any exception from the bridge as an
                // ExecutionException, which fails the test.
                java.util.concurrent.FutureTask<Object> script = new java.util.concurrent.FutureTask<>(() -> method.invoke(bridge, args));
                new Thread(script, "JavaBridge").start();
                script.get();
                // Work the bridge posted to the main thread only runs once the main looper is
                // idled, so the started Intent is read after that.
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        // Reached only when no public method has the given name.
        throw new AssertionError("no bridge method " + name);
    }

    private static void assertScreen(Class<? extends Activity> screen, Intent intent) {
        // Checked first so that a null Intent gives a clear message instead of a
        // NullPointerException in getComponent.
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Searches depth-first, checking the view itself before its children, and returns the first
     * match or null. The null is how the tutorial test shows that no ShowcaseView exists.
     */
    private static <V> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        // The instanceof check in the loop condition makes leaf views end the loop without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
