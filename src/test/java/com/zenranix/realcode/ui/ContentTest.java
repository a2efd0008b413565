/*
 * Robolectric tests that open the content screen from a code text made by the inherited code
 * helper. They check which pages it shows, what its action buttons say and start, and the like and
 * bookmark toasts. A code is opened directly with open or through a scanner reply. It is then read
 * back through names for the page kinds, button for one action row and tap for the intent a button
 * starts. Action positions follow the frame's actions array, and each action's contents are
 * indexes into the scenes array.
 */
package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.dialog.CommonInforDialog;
import com.zenranix.realcode.response.SCANNER_RESPONSE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.regex.Pattern;

/** C1 (a code's screen, opened by key or by the scanner), like and bookmark, C2 (several scenes), C4 (actions). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest extends ContentHost {
    /**
     * Closes a scenes array the caller has opened by adding LIKE at index 2 and BOOKMARK at index
     * 3. It then adds one frame whose pages are scenes 1 and 0, in that order, and whose two
     * actions point at those two scenes.
     */
    private static final String LIKE_AND_KEEP = "{type:'LIKE'},{type:'BOOKMARK'}],frames:[{contents:[1,0],"
            + "actions:[{title:'Like',contents:[2]},{title:'Keep',contents:[3]}]}]}}";

    @Test
    public void codeOpenedByKeyShowsPagesActionsAndEventAndCloses() {
        ContentViewActivity content = open(code("{title:'Spring tea',desc:'First flush',event:'Y',event_msg:'Half price today',"
                + "data:{scenes:[{type:'IMG',path:'a.png'},{type:'NAMECARD',korname:'Kim Mina'}," + LIKE_AND_KEEP));
        // Pages follow the frame's contents [1,0], not scene order: scene 1 is the name card and
        // scene 0 the image, hence NameCard before Image, and the indicator holds one child per
        // page.
        assertEquals("NameCard,Image", names(content));
        assertEquals(2, ((LinearLayout) content.findViewById(R.id.linearIndicator)).getChildCount());
        // The comment area shows the title, then the description, each ending in a line break in
        // the visible text.
        assertEquals("Spring tea\nFirst flush\n", visibleText(content.findViewById(R.id.comment_layout)));
        assertEquals("Like\nKeep\n", visibleText(button(content, 0)) + visibleText(button(content, 1)));
        // With event set to Y, the event message appears in a CommonInforDialog as soon as the
        // screen opens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonInforDialog);
        assertTrue(visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Half price today"));

        // Cancel closes the screen with RESULT_CANCELED and starts no other screen.
        content.findViewById(R.id.llo_btn_cancel).performClick();
        assertTrue(content.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(content).getResultCode());
        assertNull(shadowOf(content).getNextStartedActivity());

        // a key the server does not know: the user is told, and the empty screen closes
        ContentViewActivity unknown = launch(ContentViewActivity.class, new Intent().putExtra("qrkey", "no-such-code").putExtra("getinfo", true));
        // The lookup answers after launch returns, so the test polls until the screen finishes
        // before reading the toast, which carries the server's 404 status.
        waitFor(unknown::isFinishing);
        assertEquals("Network error (HTTP 404)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeAndBookmarkSayDoneThenAlready() {
        String text = code("{title:'Tea',data:{scenes:[{type:'IMG'},{type:'IMG'}," + LIKE_AND_KEEP);
        ContentViewActivity content = open(text);
        // Each tap goes through toast, which waits for the shown-toast count to rise, so the
        // second tap's already-liked message is read as a new toast and not mistaken for the
        // first.
        assertEquals(content.getString(R.string.str_complete_like), toast(() -> button(content, 0).performClick()));
        assertEquals(content.getString(R.string.str_already_like), toast(() -> button(content, 0).performClick()));
        // Bookmark keeps its own state apart from like: after two likes, the first bookmark tap
        // still reports completion.
        assertEquals(content.getString(R.string.str_complete_bookmark), toast(() -> button(content, 1).performClick()));
        assertEquals(content.getString(R.string.str_already_bookmark), toast(() -> button(content, 1).performClick()));
    }

    @Test
    public void certificationCodeFromTheScannerShowsItsHeaderAndEveryOtherPage() throws Exception {
        String text = code("{title:'Ginseng',showauthnumber:'Y',data:{scenes:[{type:'CERTIFICATION',code:'KR-0007'},"
                + "{type:'QRCODE',text:'https://example.org'},{type:'AR',package:'com.example.ar'},{type:'MAP',title:'Shop',"
                + "latitude:'37.5',longitude:'127.0'},{type:'PROFILE'},{type:'PAYMENT'},{type:'PRODUCT'},{type:'AUTH'},"
                + "{type:'CERTIFICATION'},{type:'GAME'},{type:'IMG'}],frames:[{contents:[0,1,2,3,4,5,6,7,8,9,10]}]}}");
        // The code text is URL-encoded into one path segment of the scanner request, followed by
        // the user, and the server's reply goes to the screen as a serializable extra in place of
        // a key.
        SCANNER_RESPONSE scanned = (SCANNER_RESPONSE) send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_SCANNER + "/"
                + URLEncoder.encode(text, "UTF-8") + "/" + user, null, SCANNER_RESPONSE.class);
        ContentViewActivity content = launch(ContentViewActivity.class, new Intent().putExtra("SCANNER_RESPONSE", scanned));
        // Eleven scenes give ten pages: the first CERTIFICATION scene, with showauthnumber Y,
        // fills the header instead of a page, while PROFILE, PAYMENT, PRODUCT, AUTH, the second
        // CERTIFICATION and GAME all show as Preparing, six in all.
        assertEquals("Nomal_QRCode,AR,Map,Preparing,Preparing,Preparing,Preparing,Preparing,Preparing,Image", names(content));
        // The header text carries the first certification scene's code.
        assertTrue(visibleText(content.findViewById(R.id.certify_layout)).contains("KR-0007"));
    }

    @Test
    public void actionWithSeveralScenesOpensTheDetail() {
        String text = code("{title:'Tea',data:{scenes:[{type:'IMG'},{type:'NAMECARD',korname:'Kim'},{type:'QRCODE',text:'tel:0105550101'},"
                + "{type:'CERTIFICATION'}],frames:[{contents:[0],actions:[{title:'More',contents:[1,2,3]}]}]}}");
        // An action that lists more than one scene does not act by itself; it starts the detail
        // screen, whose intent tap hands back.
        Intent more = tap(open(text), 0);
        assertEquals(".ui.ContentViewDetailActivity", more.getComponent().getShortClassName());
        ContentViewDetailActivity detail = launch(ContentViewDetailActivity.class, more);
        // The detail screen pages scenes 1 to 3 in the action's order, and a CERTIFICATION scene
        // without showauthnumber is a Preparing page here too.
        assertEquals("NameCard,Nomal_QRCode,Preparing", names(detail));
        // The detail screen shows no action bar: its like and bookmark as its own code calls them.
        assertEquals(detail.getString(R.string.str_complete_like), toast(() -> detail.postLike(key(text))));
        assertEquals(detail.getString(R.string.str_already_like), toast(() -> detail.postLike(key(text))));
        assertEquals(detail.getString(R.string.str_complete_bookmark), toast(() -> detail.postBook(key(text))));
        assertEquals(detail.getString(R.string.str_already_bookmark), toast(() -> detail.postBook(key(text))));
        // Back from the detail screen reports RESULT_OK, unlike the content screen's cancel
        // button, which reports RESULT_CANCELED.
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** Each action's scene and what it starts (KEY: the code's key; "*": any text). */
    private static final String[][] ACTIONS = {
            {"type:'CALL',tel:'0105550101'", "DIAL tel:0105550101"},
            {"type:'PHONEBOOK',korname:'Kim Mina',tel:'0105550101',fax:'025550102',company:'Hanbit'",
                    "INSERT company=Hanbit name=Kim Mina phone=0105550101 secondary_phone=025550102 secondary_phone_type=4"},
            {"type:'AR',package:'com.example.ar',url:'https://ar.example/1'", "VIEW market://details?id=com.example.ar"},
            {"type:'LINK',url:'https://cdn.example/clip.mp4'", ".ui.VideoActivity url=https://cdn.example/clip.mp4"},
            {"type:'LINK',url:'search&&cafe&&500'", ".ui.DMapActivity keyword=cafe range=500"},
            {"type:'LINK',url:'ar&&com.example.ar&&https://ar.example/2'", "VIEW market://details?id=com.example.ar"},
            {"type:'LINK',url:'appweb&&https://app.example/p'", ".ui.WebViewActivity WEB_LINK=https://app.example/p WEB_TITLE=webview"},
            {"type:'LINK',url:'twitter&&'", "VIEW https://twitter.com/intent/tweet?text=Tea&url=https%3A%2F%2Fshare-host.example%2FKEY"},
            {"type:'LINK',url:'facebook&&'", "com.facebook.FacebookActivity *link=https://share-host.example/KEY, quote=Tea"},
            {"type:'LINK',url:'https://docs.example/a.pdf'", "VIEW https://docs.example/a.pdf"},
            {"type:'LINK',url:'https://shop.example/?k=[@qrkey]'", ".ui.WebViewActivity WEB_LINK=https://shop.example/?k=KEY WEB_TITLE=webview"},
            {"type:'LINK_VIDEO',url:'https://cdn.example/b.mp4'", ".ui.VideoActivity url=https://cdn.example/b.mp4"},
            {"type:'FILE',path:'https://docs.example/menu.hwp'", "VIEW https://docs.example/menu.hwp"},
            {"type:'EMAIL',email:'tea@example.org'", "SENDTO mailto:tea@example.org"},
            {"type:'SMS',tel:'0105550101'", "SENDTO smsto:0105550101"},
            {"type:'MAP',url:'Jeju City'", "VIEW geo:0,0?q=Jeju%20City"},
            {"type:'KAKAO'", "SEND SUBJECT=Tea TEXT=Tea*kakaorealcode://kakaolink?qrkey=KEY"},
            {"type:'SHARE_PLUSCODE'", "CHOOSER INTENT=[SEND STREAM=content://media/*https://share-host.example/KEY]"},
            {"type:'GALLERY',url:'a.png|b.png'", ".ui.GalleryActivity URL=[a.png, b.png]"},
            {"type:'IMG2',url:'c.png|d.png|e.png'", ".ui.GalleryActivity URL=[c.png, d.png, e.png]"},
            {"type:'PROFILE',data:{no:1}", ".ui.RealCodeCompanyInforActivity PROFILE=1"},
            {"type:'PRODUCT',data:{no:2}", ".ui.PlusCodeProductInfoActivity CERTIFY_CODE= PRODUCT=2"},
            {"type:'CONNECTREALSCAN'", "VIEW market://details?id=com.zenranix.realscanner"},
    };

    @Test
    public void actionsStartWhatTheyName() {
        // The emulated device gets a phone number and an enabled GPS provider before the screen
        // opens, so every action in the table runs with both present.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01055500000");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Scene 0 is the only page, and action 0, titled Nothing, has no contents. Table row i
        // becomes scene i+1 and action i+1, so the CALL row is scene 1 and is reached through
        // button 1.
        StringBuilder scenes = new StringBuilder("{type:'IMG'}"), actions = new StringBuilder("{title:'Nothing'}");
        for (int i = 0; i < ACTIONS.length; i++) {
            scenes.append(",{").append(ACTIONS[i][0]).append('}');
            actions.append(",{title:'a").append(i).append("',contents:[").append(i + 1).append("]}");
        }
        // All actions share one frame, so they sit in one action bar and the later ones are
        // reached by scrolling.
        String text = code("{title:'Tea',data:{scenes:[" + scenes + "],frames:[{contents:[0],actions:[" + actions + "]}]}}");
        ContentViewActivity content = open(text);
        // An action with no contents starts nothing and shows the empty-data toast instead.
        assertEquals(content.getString(R.string.str_null_data), toast(() -> button(content, 0).performClick()));
        for (int i = 0; i < ACTIONS.length; i++) {
            // describe turns the intent started by button i+1 into text, which is compared with
            // the expectation in row i.
            String seen = describe(tap(content, i + 1));
            // The expectation becomes a regex. KEY is swapped for this code's key and the whole
            // string is quoted. Each asterisk splits the quote with \E.*\Q so any text may stand
            // there, and a trailing .* lets the description carry more after the expected part.
            String expected = Pattern.quote(ACTIONS[i][1].replace("KEY", key(text))).replace("*", "\\E.*\\Q") + ".*";
            // DOTALL lets the wildcards span line breaks in the description, and a failure message
            // names the scene and what it actually started.
            assertTrue(ACTIONS[i][0] + " started " + seen, Pattern.compile(expected, Pattern.DOTALL).matcher(seen).matches());
        }
    }

    /**
     * Texts made by code end with a slash and the code's key, so the key is whatever follows the
     * last slash.
     */
    private static String key(String text) {
        return text.substring(text.lastIndexOf('/') + 1);
    }

    /** The pages' kinds, in order. */
    private static String names(FragmentActivity screen) {
        StringBuilder names = new StringBuilder();
        // Each page's simple class name loses its first nine characters, which leaves the short
        // kinds the tests compare; an empty slot prints as null.
        for (Fragment page : pages(screen)) names.append(names.length() > 0 ? "," : "").append(page == null ? null : page.getClass().getSimpleName().substring(9));
        return names.toString();
    }

    /** The action button at a position, scrolled into view. */
    private static View button(Activity content, int position) {
        RecyclerView bar = content.findViewById(R.id.rv_action_button);
        // Scrolling first makes the list bind a holder for that position, and the wait covers the
        // layout pass that binding needs; rows beyond the visible ones have no holder until then.
        bar.scrollToPosition(position);
        waitFor(() -> bar.findViewHolderForAdapterPosition(position) != null);
        return bar.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tap(Activity content, int position) {
        button(content, position).performClick();
        return started(content);
    }

    private static String toast(Runnable action) {
        // The count is taken before the action, so the wait ends on the toast this action shows
        // even when its text equals the previous toast's.
        int before = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }
}
