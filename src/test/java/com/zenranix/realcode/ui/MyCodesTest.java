/*
 * Robolectric tests for the list of the user's codes and the screen that shows one code, run
 * against the server reached through the inherited send helper. register and newCode are
 * package-visible so other tests reuse them. register stores the new user id as the app's, so
 * screens launched after it act as that user, and a later call switches users. Server replies
 * arrive after clicks return, so the tests poll with waitFor instead of checking at once.
 */
package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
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
import com.zenranix.realcode.response.APP_CONTROL_RESPONSE;
import com.zenranix.realcode.response.COMMON_RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** G1 the list of my codes, G2 the view of one code, and the bookmark rules under it. */
@RunWith(RobolectricTestRunner.class)
public class MyCodesTest extends AppHost {

    /** A new device registered as IntroActivity does; its user id is stored as the app's. */
    static String register() {
        // A random UUID as the device value makes each call register a fresh user, so tests do not
        // share codes or bookmarks.
        APP_CONTROL_RESPONSE device = (APP_CONTROL_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_APP,
                POST.AppControl(UUID.randomUUID().toString()), APP_CONTROL_RESPONSE.class);
        SharedPreferenceManager.getInstance().setID(device.id);
        return device.id;
    }

    static String newCode(String owner, String title) {
        JsonObject code = new JsonObject();
        code.addProperty("id", owner);
        code.addProperty("title", title);
        // Each code is created directly on the server under the given owner, and its key is read
        // from the reply.
        return ((COMMON_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_CODE, code, COMMON_RESPONSE.class)).getQrkey();
    }

    private static String toastAfter(View clicked) {
        // Clearing the toasts first makes the wait below end only on a toast shown after this
        // click.
        ShadowToast.reset();
        clicked.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void myCodesArePagedOpenedDeletedAndCreated() throws Exception {
        String me = register();
        // Thirteen codes are made; the list loads ten at a time, newest first, so its first page
        // holds codes 13 down to 4.
        for (int i = 1; i <= 13; i++) newCode(me, "code " + i);
        RealCodeListActivity list = launch(RealCodeListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.rv_qr_histor_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertTrue(visibleText(rows).startsWith("code 13\n"));

        // The first row's key is kept to check the opened intent and, later, that the delete
        // removed the code from the server.
        String firstKey = ((com.zenranix.realcode.adapter.RealCodeListAdapter) rows.getAdapter()).getItem(0).qrkey;
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlo_parent).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(RealCodeViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(firstKey, open.getStringExtra("qrkey"));

        // two rows deleted one after the other, the second before the first is answered: each goes
        View deleted = rows.findViewHolderForAdapterPosition(0).itemView;
        deleted.findViewById(R.id.delete).performClick();
        while (table("codes").containsKey(firstKey)) Thread.sleep(5);
        // The first delete has reached the server's codes table, but row 0 may still be listed, so
        // position 1 is still code 12. Once both replies land, 10 minus 2 leaves 8 rows, starting
        // at code 11.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 8);
        assertTrue(visibleText(rows).startsWith("code 11\n"));
        // a tap on the row while it goes away opens nothing
        deleted.findViewById(R.id.rlo_parent).performClick();
        assertEquals(null, shadowOf(list).getNextStartedActivity());
        // The scanner lookup for the deleted key now fails with 404.
        assertEquals(404, ((VolleyError) send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_SCANNER + "/" + firstKey,
                null, SCANNER_RESPONSE.class)).networkResponse.statusCode);

        // the bottom reached twice while the next page is on its way: the page comes once, and it
        // starts after the rows held, so no code is skipped
        rows.scrollToPosition(7);
        // Idling the main looper lets the scroll to the last held row settle before the bottom is
        // reached.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            // Each nudge followed by a stop is one arrival at the bottom, done twice before the
            // next page can arrive.
            rows.smoothScrollBy(0, 1);
            rows.stopScroll();
        }
        waitFor(() -> rows.getAdapter().getItemCount() >= 11);
        // The pause and the idle give a second page request time to land, so a duplicated load
        // would push the count past 11.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Eleven codes remain on the server and the eight held rows are codes 11 to 4, so the next
        // page adds codes 3, 2 and 1, and row 10 is code 1.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertTrue(row(rows, 10).startsWith("code 1\n"));

        list.findViewById(R.id.btnTitleRight).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(RealCodeActivity.class.getName(), create.getComponent().getClassName());
        // The default of true makes this fail when the extra is missing, not only when it is true.
        assertFalse(create.getBooleanExtra("ISMODIFY", true));
    }

    @Test
    public void ownerSavesBookmarksRunsSharesAndEditsAndAnotherUserCannotEdit() {
        String owner = register();
        String key = newCode(owner, "My shop");
        RealCodeViewActivity view = launch(RealCodeViewActivity.class, new Intent().putExtra("qrkey", key));
        waitFor(() -> visibleText(view.findViewById(R.id.llo_realcode_parent)).contains("My shop"));
        View modify = view.findViewById(R.id.llo_realcode_modify);
        assertEquals(View.VISIBLE, modify.getVisibility());

        // Saving writes the code image into the media store, seen as exactly one image row.
        assertEquals(view.getString(R.string.str_utils_image_saved), toastAfter(view.findViewById(R.id.llo_realcode_save)));
        assertEquals(1, RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
        assertEquals(view.getString(R.string.str_complete_bookmark), toastAfter(view.findViewById(R.id.llo_realcode_bookmark)));
        // opened again, the screen learns from the server that the code is bookmarked; the next tap takes the bookmark away
        RealCodeViewActivity again = launch(RealCodeViewActivity.class, new Intent().putExtra("qrkey", key));
        waitFor(() -> visibleText(again.findViewById(R.id.llo_realcode_parent)).contains("My shop"));
        View bookmark = again.findViewById(R.id.llo_realcode_bookmark);
        // The first tap on the reopened screen reports already bookmarked. The tap after it clears
        // the bookmark, seen as the icon turning back to bookmark_icon, and the next one bookmarks
        // the code again.
        assertEquals(view.getString(R.string.str_already_bookmark), toastAfter(bookmark));
        bookmark.performClick();
        ImageView icon = again.findViewById(R.id.iv_realcode_bookmark);
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.bookmark_icon);
        assertEquals(view.getString(R.string.str_complete_bookmark), toastAfter(bookmark));

        view.findViewById(R.id.llo_realcode_run).performClick();
        // Run hands the content screen a scanner reply for this key rather than the key alone.
        Intent run = shadowOf(view).getNextStartedActivity();
        assertEquals(ContentViewActivity.class.getName(), run.getComponent().getClassName());
        assertEquals(key, ((SCANNER_RESPONSE) run.getSerializableExtra("SCANNER_RESPONSE")).qrkey);

        view.findViewById(R.id.llo_realcode_KaKaoShare).performClick();
        Intent share = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share is a plain ACTION_SEND whose text carries this code's key as a qrkey value.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("qrkey=" + key));

        modify.performClick();
        Intent edit = shadowOf(view).getNextStartedActivity();
        assertEquals(RealCodeActivity.class.getName(), edit.getComponent().getClassName());
        // Editing passes ISMODIFY as true together with the key; the false default makes a missing
        // extra fail.
        assertTrue(edit.getBooleanExtra("ISMODIFY", false));
        assertEquals(key, edit.getStringExtra("qrkey"));

        // Registering again swaps the stored user, so this screen is opened by someone who does
        // not own the code: there is no modify button, and the first bookmark tap completes
        // because bookmarks are kept per user.
        register();
        RealCodeViewActivity other = launch(RealCodeViewActivity.class, new Intent().putExtra("qrkey", key));
        waitFor(() -> visibleText(other.findViewById(R.id.llo_realcode_parent)).contains("My shop"));
        assertEquals(View.GONE, other.findViewById(R.id.llo_realcode_modify).getVisibility());
        assertEquals(other.getString(R.string.str_complete_bookmark), toastAfter(other.findViewById(R.id.llo_realcode_bookmark)));
    }
}
