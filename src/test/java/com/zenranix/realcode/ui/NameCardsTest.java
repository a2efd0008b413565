/*
 * Robolectric tests for the name-card screens: the viewed and bookmarked card lists, a shown card,
 * and creating and changing the user's own card, checked against the server through the card
 * endpoints. call posts to those endpoints and returns the typed reply or the VolleyError that
 * send gives, and status reads a code from either. Card owners are made first through
 * userWithCard, each of them a new registered user. The viewer is registered last, because
 * register stores its id as the app's and screens launched afterwards act as that last user.
 */
package com.zenranix.realcode.ui;

import static com.zenranix.realcode.ui.CodeHistoryTest.lookUp;
import static com.zenranix.realcode.ui.CodeHistoryTest.mark;
import static com.zenranix.realcode.ui.CodeHistoryTest.page;
import static com.zenranix.realcode.ui.CodeHistoryTest.tap;
import static com.zenranix.realcode.ui.MyCodesTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.zenranix.realcode.AppHost;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.CREATE_NAMECARD_RESPONSE;
import com.zenranix.realcode.response.MY_NAMECARD_RESPONSE;
import com.zenranix.realcode.response.NAMECARD_HISTORY_RESPONSE;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.rest.POST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** E1 the name-card lists, E2 a shown card, E3 creating and E4 changing my card, and the card rules. */
@RunWith(RobolectricTestRunner.class)
public class NameCardsTest extends AppHost {
    /** A call of the name-card family with a body, and its reply (or the error). */
    private static Object call(String path, JsonObject body, Class<?> type) {
        // The path names one operation of the card family, such as post_nc to create, get_nc to
        // read, listing_h for views, and listing_bm and post_bm for bookmarks.
        return send(Request.Method.POST, Constants.server("https://api.example") + "/admin/plusnamecard_m/" + path, body, type);
    }

    private static JsonObject card(String user, String name, String company, String depart, String position, String mobile) {
        // Tel and fax are empty and the four trailing values are null. The email comes from the
        // lower-cased name and the homepage host from the lower-cased company, which are the
        // values the display tests expect.
        return POST.CreateQRNamecard(user, name, company, depart, position, mobile, "", "", name.toLowerCase() + "@zen.example",
                "1 Main St", "https://" + company.toLowerCase() + ".example", null, null, null, null);
    }

    /** A new user with a card; answers its key. */
    private static String userWithCard(String name, String company, String depart, String position, String mobile) {
        // The reply's data is the new card's key.
        return ((CREATE_NAMECARD_RESPONSE) call("post_nc", card(register(), name, company, depart, position, mobile),
                CREATE_NAMECARD_RESPONSE.class)).data;
    }

    private static JsonObject userCard(String user, String key) {
        JsonObject body = new JsonObject();
        body.addProperty("userid", user);
        // Callers pass a null key when the call concerns the user as a whole rather than one card.
        body.addProperty("qrkey", key);
        return body;
    }

    private static int status(Object reply) {
        // An HTTP failure is read from the VolleyError's network response; a reply that arrived
        // gives its own code.
        return reply instanceof VolleyError ? ((VolleyError) reply).networkResponse.statusCode : ((RESPONSE) reply).getCode();
    }

    private static NAMECARD_DATA myCard(String user) {
        return ((MY_NAMECARD_RESPONSE) call("get_nc", userCard(user, null), MY_NAMECARD_RESPONSE.class)).data;
    }

    /** The card the user viewed last. */
    private static String latestSeen(String user) {
        // Taking entry 0 as the latest view relies on the history coming newest first.
        return ((NAMECARD_HISTORY_RESPONSE) call("listing_h", userCard(user, null), NAMECARD_HISTORY_RESPONSE.class)).data.get(0).qrkey;
    }

    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Gives null when the click started nothing, which the tests use to show that a button
        // with no value does nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void cardListsBookmarkDeleteAndOpenWhichIsRecorded() throws Exception {
        String kim = userWithCard("Kim", "Zen", "Sales", "CEO", "010-1");
        String lee = userWithCard("Lee", "Sun", "", "CTO", "010-2");
        String me = register();
        // The viewer looks up both cards, the second last, so the second card heads the history.
        lookUp("https://qrcard.example/" + kim, me);
        lookUp("https://qrcard.example/" + lee, me);

        RealCodeNamecardListActivity screen = launch(RealCodeNamecardListActivity.class, new Intent().putExtra("SELECT_TAB", 0));
        RecyclerView history = tab(screen, 0);
        waitFor(() -> history.getAdapter().getItemCount() == 2);
        // A row shows the company, then the name with the department and position joined by a
        // slash. With no department, only the position follows the name, as in the first row.
        assertTrue(row(history, 0).startsWith("Sun\nLee CTO\n"));
        assertTrue(row(history, 1).startsWith("Zen\nKim Sales / CEO\n"));

        tap(history, 1, R.id.rloListItemRcodeContentsBookmark);
        // Bookmarking keeps the row in the history and turns its icon on.
        waitFor(() -> history.getAdapter().getItemCount() == 2 && mark(history, 1) == R.drawable.bookmark_list_btn_on);
        tap(history, 1, R.id.content_title_layout);
        // Opening a row hands its card to the shown-card screen as a serializable extra, and the
        // open is recorded as a new view, which the server then reports as the latest.
        Intent open = started(screen);
        assertEquals(PlusShowNameCardActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(kim, ((NAMECARD_DATA) open.getSerializableExtra("namecard")).qrkey);
        waitFor(() -> kim.equals(latestSeen(me)));

        screen.findViewById(R.id.lloRealcodeListTabBookmark).performClick();
        RecyclerView books = tab(screen, 1);
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        assertTrue(row(books, 0).startsWith("Zen\nKim Sales / CEO\n"));
        tap(books, 0, R.id.ivListItemRcodeContentsDelete);
        // Deleting the only bookmark leaves the empty-bookmark message on the bookmark page.
        waitFor(() -> page(screen, 1).contains(screen.getString(R.string.str_no_bookmark)));

        screen.findViewById(R.id.lloRealcodeListTabLog).performClick();
        // Back on the history tab, the opened card now comes first because it was viewed last.
        waitFor(() -> history.getAdapter().getItemCount() == 2 && row(history, 0).startsWith("Zen\n"));
        tap(history, 0, R.id.ivListItemRcodeContentsDelete);
        waitFor(() -> history.getAdapter().getItemCount() == 1);
        // Deleting that entry leaves the other card as the latest view.
        assertEquals(lee, latestSeen(me));
        // made again from its saved state, the screen still changes tabs
        RealCodeNamecardListActivity again = recreated(RealCodeNamecardListActivity.class, new Intent().putExtra("SELECT_TAB", 0));
        again.findViewById(R.id.lloRealcodeListTabBookmark).performClick();
        waitFor(() -> page(again, 1).contains(screen.getString(R.string.str_no_bookmark)));
        // With no bookmarks left, the bookmark listing answers 404 rather than an empty list.
        assertEquals(404, status(call("listing_bm", userCard(me, null), NAMECARD_HISTORY_RESPONSE.class)));

        call("post_bm", userCard(me, lee), RESPONSE.class); // bookmarked elsewhere: the row is stale
        // The row still shows the card as not bookmarked, so the tap asks to bookmark it again;
        // the server answers 400 and the toast reports that status.
        tap(history, 0, R.id.rloListItemRcodeContentsBookmark);
        waitFor(() -> "Network error (HTTP 400)".equals(ShadowToast.getTextOfLatestToast()));
        // The progress view, found two levels above the list, is hidden again after the failed
        // request.
        assertEquals(View.INVISIBLE, ((View) history.getParent().getParent()).findViewById(R.id.progressView).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedOrFetchedCardShowsItsFieldsAndActions() throws Exception {
        String kim = userWithCard("Kim", "Zen", "Sales", "CEO", "010-1");
        String me = register();
        Activity scanned = next(scan("https://qrcard.example/" + kim));
        // Fields appear in the order company, department, position, name, mobile and email.
        assertTrue(visibleText(scanned.findViewById(R.id.ll_snc_main)).startsWith("Zen\nSales\nCEO\nKim\n010-1\nkim@zen.example\n"));
        assertEquals("tel:010-1", click(scanned, R.id.snc_btn_call_mobile).getDataString());
        // The card's tel is empty, so its call button starts nothing.
        assertNull(click(scanned, R.id.snc_btn_call_tel));
        assertEquals("mailto:kim@zen.example", click(scanned, R.id.snc_btn_email).getDataString());
        // The address is percent-encoded into a geo query, with the space becoming %20.
        assertEquals("geo:0,0?q=1%20Main%20St", click(scanned, R.id.snc_btn_local).getDataString());
        assertEquals("https://zen.example", click(scanned, R.id.snc_btn_homepage).getDataString());
        Intent kakao = click(scanned, R.id.snc_btn_share);
        assertEquals(Intent.ACTION_SEND, kakao.getAction());
        // The share text joins company, name and position with spaces.
        assertTrue(kakao.getStringExtra(Intent.EXTRA_TEXT).contains("Zen Kim CEO"));
        assertEquals("com.facebook.FacebookActivity", click(scanned, R.id.snc_btn_facebook_share).getComponent().getClassName());
        // Viewing a scanned card records it as the viewer's latest view.
        assertEquals(kim, latestSeen(me));

        PlusShowNameCardActivity fetched = launch(PlusShowNameCardActivity.class,
                new Intent().putExtra("qrkey", "https://qrcard.example/" + kim).putExtra("getinfo", true));
        waitFor(() -> visibleText(fetched.findViewById(R.id.ll_snc_main)).startsWith("Zen\nSales\nCEO\nKim\n"));
        assertEquals("tel:010-1", click(fetched, R.id.snc_btn_call_mobile).getDataString());
        ImageView qr = fetched.findViewById(R.id.snc_qrimg);
        // The wait lasts until a bitmap with a real width is drawn, so decoding does not read an
        // empty image.
        waitFor(() -> qr.getDrawable() != null && qr.getDrawable().getIntrinsicWidth() > 0);
        // The QR image on the screen decodes back to the card text it was opened with.
        assertEquals("https://qrcard.example/" + kim, decode(qr.getDrawable()));
    }

    @Test
    public void myNewCardIsRefusedWithoutANameThenSavedWithItsPictureAndShownFromTheDrawer() throws Exception {
        String me = register();
        ActivityController<WebViewMainActivity> main = Robolectric.buildActivity(WebViewMainActivity.class, new Intent()).setup();
        main.get().findViewById(R.id.ll_menu_create_qr).performClick();
        // The create entry in the drawer opens the card form.
        PlusNameCardActivity form = (PlusNameCardActivity) next(main.get());
        form.findViewById(R.id.btnTitleRight).performClick();
        // Saving with no name is refused with a toast, and the form stays open.
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        Intent pick = click(form, R.id.ac_namecard_img_profile);
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        File photo = qrPicture("face");
        // The picker answers with a list of file paths under PICKER_RESULT, here holding a single
        // path.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PICKER_RESULT", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // etc1 becomes non-null once the picked picture has been taken in; it later proves to be
        // the uploaded picture's address.
        waitFor(() -> form.mNameCard.etc1 != null);
        String[] values = {"Kim", "Zen", "Sales", "CEO", "010-1", "02-2", "02-3", "kim@zen.example", "1 Main St", "https://zen.example"};
        int[] fields = {R.id.et_name, R.id.et_company, R.id.et_department, R.id.et_position, R.id.et_mobile, R.id.et_tel,
                R.id.et_fax, R.id.et_email, R.id.et_address, R.id.et_homepage};
        // values and fields are paired by index, so their orders must match.
        for (int i = 0; i < fields.length; i++) type(form, fields[i], values[i]);
        form.findViewById(R.id.btnTitleRight).performClick();
        waitFor(form::isFinishing);

        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        NAMECARD_DATA saved = myCard(me);
        // Keys of name cards end with _nc.
        assertTrue(saved.qrkey.endsWith("_nc"));
        assertEquals(Arrays.asList(values), Arrays.asList(saved.name, saved.company, saved.depart, saved.position, saved.mobile,
                saved.tel, saved.fax, saved.email, saved.address, saved.homepage));
        // Saving also stores the key, name, company, department, position and picture address in
        // the preferences.
        assertEquals(Arrays.asList(saved.qrkey, "Kim", "Zen", "Sales", "CEO", saved.etc1), Arrays.asList(prefs.getNamecardQRkey(),
                prefs.getNamecardMyName(), prefs.getNamecardMyCompany(), prefs.getNamecardMyDepart(), prefs.getNamecardMyPosition(),
                prefs.getNamecardMyProfileImg()));
        try (InputStream uploaded = new URL(saved.etc1).openStream()) {
            // The bytes served at the saved picture address equal the picked file's bytes.
            assertTrue(Arrays.equals(Files.readAllBytes(photo.toPath()), uploaded.readAllBytes()));
        }

        main.pause().resume();
        // After a pause and resume of the main screen, its drawer offers the modify entry.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ll_menu_modify_qr).getVisibility());
        // Tapping the profile picture opens the user's own card.
        main.get().findViewById(R.id.profile_img).performClick();
        Activity mine = next(main.get());
        waitFor(() -> visibleText(mine.findViewById(R.id.ll_snc_main)).startsWith("Zen\nSales\nCEO\nKim\n"));
    }

    @Test
    public void myCardIsLoadedChangedAndKept() {
        String me = register();
        String key = ((CREATE_NAMECARD_RESPONSE) call("post_nc", card(me, "Lee", "Sun", "Lab", "CTO", "010-2"), CREATE_NAMECARD_RESPONSE.class)).data;
        // The form finds the card to edit through the key stored in the preferences, so the key is
        // set before launch.
        SharedPreferenceManager.getInstance().setNamecardQRkey(key);
        PlusNameCardModifyActivity form = launch(PlusNameCardModifyActivity.class, new Intent());
        // The form loads the card from the server, so the test waits for the name to appear before
        // reading the fields.
        waitFor(() -> text(form, R.id.et_name).equals("Lee"));
        assertEquals("Sun Lab CTO 010-2 https://sun.example", text(form, R.id.et_company) + " " + text(form, R.id.et_department) + " "
                + text(form, R.id.et_position) + " " + text(form, R.id.et_mobile) + " " + text(form, R.id.et_homepage));
        type(form, R.id.et_company, "Moon");
        type(form, R.id.et_position, "CEO");
        form.findViewById(R.id.btnTitleRight).performClick();
        waitFor(form::isFinishing);

        NAMECARD_DATA saved = myCard(me);
        // Only company and position change; key, name and mobile keep their values.
        assertEquals(Arrays.asList(key, "Lee", "Moon", "CEO", "010-2"), Arrays.asList(saved.qrkey, saved.name, saved.company, saved.position, saved.mobile));
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance();
        // The preferences follow the change, and the unchanged department is still held there.
        assertEquals(Arrays.asList(key, "Moon", "CEO", "Lab"), Arrays.asList(prefs.getNamecardQRkey(), prefs.getNamecardMyCompany(),
                prefs.getNamecardMyPosition(), prefs.getNamecardMyDepart()));
    }
}
