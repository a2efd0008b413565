/*
 * Drives the scanned-code history and bookmark lists against the test server and compares what the
 * screen shows with what the server holds. The helpers look codes up for a user, read a user's
 * list straight from the server, and tap or inspect a row. The main test seeds eleven codes owned
 * by one user and has a second user look all of them up. It then pages, refreshes, bookmarks,
 * deletes and opens rows in a fixed order, so each step relies on the server state the step before
 * it left. The second test checks that a newly registered user sees the empty-list messages on
 * both tabs of both list screens.
 */
package com.zenranix.realcode.ui;

import static com.zenranix.realcode.ui.MyCodesTest.newCode;
import static com.zenranix.realcode.ui.MyCodesTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zenranix.realcode.AppHost;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.COMMON_RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** D1: the history and bookmarks of scanned codes (PlusCodeListActivity), and the empty lists of D1 and E1. */
@RunWith(RobolectricTestRunner.class)
public class CodeHistoryTest extends AppHost {

    /** A looked-up key (as the scanner looks codes and cards up) for a user. */
    static Object lookUp(String url, String user) throws Exception {
        // The scanned address is URL-encoded so its slashes and colon stay inside one path
        // segment, and the user follows it. Such lookups are what fill the second user's history
        // in the test below.
        return send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_SCANNER + "/" + URLEncoder.encode(url, "utf-8") + "/" + user,
                null, SCANNER_RESPONSE.class);
    }

    /** The user's list of codes (PLUSCODE_URI_HISTORY or _BOOK), or the error. */
    static Object list(String base, String user) {
        // Always asks for the first page of ten. The result is a JSONArray on success or the
        // VolleyError otherwise: an empty bookmark list, for example, comes back as an error whose
        // status is 404.
        return send(Request.Method.GET, base + "/" + user + "?offset=0&limit=10", null, JSONArray.class);
    }

    /** A user's tap on a view of a row. */
    static void tap(RecyclerView list, int position, int id) {
        // row is called first, and its text is discarded, so that the position is laid out;
        // without a bound holder findViewHolderForAdapterPosition returns null and the click would
        // throw.
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    @Test
    public void historyPagesRefreshesBookmarksDeletesAndOpens() throws Exception {
        // The codes belong to one user and are scanned by another, so the scanner's history starts
        // with eleven entries and no bookmarks.
        String owner = register();
        List<String> keys = new ArrayList<>();
        // Eleven codes is one more than the page size of ten, so a second page is needed to show
        // them all.
        for (int i = 1; i <= 11; i++) keys.add(newCode(owner, "code " + i));
        String me = register();
        for (String key : keys) lookUp("https://qr-scan.example/" + key, me);

        // Tab 0 is the history list; tab 1, reached later by the bookmark tab, is the bookmark
        // list.
        PlusCodeListActivity screen = launch(PlusCodeListActivity.class, new Intent().putExtra("SELECT_TAB", 0));
        RecyclerView history = tab(screen, 0);
        waitFor(() -> history.getAdapter().getItemCount() == 10);
        // The newest lookup comes first, so code 11, looked up last, heads the first page.
        assertTrue(row(history, 0).startsWith("code 11\n"));
        // Scrolling to the last loaded row and then running the main looper lets the list request
        // the next page, which carries the eleventh row.
        history.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitFor(() -> history.getAdapter().getItemCount() == 11);

        // meanwhile code 11 is bookmarked elsewhere and code 1 scanned again: the shown rows are stale
        send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_BOOK, POST.RealScanBOOK(me, keys.get(10)), COMMON_RESPONSE.class);
        lookUp("https://qr-scan.example/" + keys.get(0), me);
        // Row 0 is still code 11, shown as not bookmarked, although the server already has it
        // bookmarked. The bookmark request is refused with HTTP 400, and the progress view must be
        // hidden again afterwards.
        tap(history, 0, R.id.rloListItemRcodeContentsBookmark);
        waitFor(() -> "Network error (HTTP 400)".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, ((View) history.getParent().getParent()).findViewById(R.id.progressView).getVisibility());
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener is
        // read reflectively and called the way a pull-down would call it.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(history.getParent())).onRefresh();
        // The refresh reloads the first page: code 1, looked up again, now comes first and code 11
        // second, so row 1 carries the bookmark made on the server.
        waitFor(() -> history.getAdapter().getItemCount() == 10 && row(history, 0).startsWith("code 1\n"));
        assertEquals(R.drawable.bookmark_list_btn_on, mark(history, 1));

        // Row 2 is code 10 and row 1 is code 11: the first tap turns a bookmark on and the second
        // turns one off.
        tap(history, 2, R.id.rloListItemRcodeContentsBookmark);
        waitFor(() -> mark(history, 2) == R.drawable.bookmark_list_btn_on);
        tap(history, 1, R.id.rloListItemRcodeContentsBookmark);
        waitFor(() -> mark(history, 1) == R.drawable.bookmark_list_btn_off);
        // Deleting row 3 (code 9) shifts code 8 up into row 3. The server then holds ten history
        // entries, exactly one full page.
        tap(history, 3, R.id.ivListItemRcodeContentsDelete);
        waitFor(() -> history.getAdapter().getItemCount() == 9);
        assertTrue(row(history, 3).startsWith("code 8\n"));
        assertEquals(10, ((JSONArray) list(Constants.Web_URI.PLUSCODE_URI_HISTORY, me)).length());
        // the next page starts after the rows shown, so the row the delete moved up comes too
        history.smoothScrollToPosition(8);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        waitFor(() -> history.getAdapter().getItemCount() == 10);

        // Tapping the title of row 0 (code 1) opens the content screen. It passes the code's key
        // under the service address rather than the scanned address, with getinfo set.
        tap(history, 0, R.id.content_title_layout);
        Intent open = started(screen);
        assertEquals(ContentViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://qr-service.example/" + keys.get(0), open.getStringExtra("qrkey"));
        assertTrue(open.getBooleanExtra("getinfo", false));

        // After the bookmark changes above, only code 10 is still bookmarked, so the bookmark tab
        // lists one row.
        screen.findViewById(R.id.lloRealcodeListTabBookmark).performClick();
        RecyclerView books = tab(screen, 1);
        waitFor(() -> books.getAdapter().getItemCount() == 1);
        assertTrue(row(books, 0).startsWith("code 10\n"));
        tap(books, 0, R.id.ivListItemRcodeContentsDelete);
        waitFor(() -> page(screen, 1).contains(screen.getString(R.string.str_no_bookmark)));
        // Once the last bookmark is deleted, the server answers the list request with 404, not
        // with an empty array.
        assertEquals(404, ((VolleyError) list(Constants.Web_URI.PLUSCODE_URI_BOOK, me)).networkResponse.statusCode);

        // made again from its saved state, the screen still changes tabs
        PlusCodeListActivity again = recreated(PlusCodeListActivity.class, new Intent().putExtra("SELECT_TAB", 1));
        // Even though the screen is recreated on tab 1, the history list on tab 0 still loads its
        // first page.
        RecyclerView historyAgain = tab(again, 0);
        waitFor(() -> historyAgain.getAdapter().getItemCount() == 10);
        again.findViewById(R.id.lloRealcodeListTabLog).performClick();
        waitFor(() -> historyAgain.getAdapter().getItemCount() == 10 && row(historyAgain, 0).startsWith("code 1\n"));
    }

    /** The bookmark icon a row shows. */
    static int mark(RecyclerView list, int position) {
        // As in tap, row is called first so that the holder for the position exists.
        row(list, position);
        ImageView mark = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivListItemRcodeContentsBookmark);
        // The icon is identified by the drawable resource it was created from, which callers
        // compare with bookmark_list_btn_on and bookmark_list_btn_off.
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /** What a user sees of one page of a list screen. */
    static String page(android.support.v4.app.FragmentActivity screen, int page) {
        // The list's grandparent is the page layout, the same one that holds the progress view, so
        // its visible text also covers the empty-list message.
        return visibleText((android.view.View) tab(screen, page).getParent().getParent());
    }

    @Test
    public void emptyListsOfCodesAndCardsSaySo() {
        // A newly registered user has no codes, history or bookmarks, so every list should be
        // empty.
        register();
        for (Class<? extends android.support.v4.app.FragmentActivity> type
                : java.util.Arrays.asList(PlusCodeListActivity.class, RealCodeNamecardListActivity.class)) {
            // Both screen types take the same SELECT_TAB extra and use the same tab layout, so
            // page can read either one.
            android.support.v4.app.FragmentActivity screen = launch(type, new Intent().putExtra("SELECT_TAB", 0));
            waitFor(() -> page(screen, 0).contains(screen.getString(R.string.str_no_history)));
            waitFor(() -> page(screen, 1).contains(screen.getString(R.string.str_no_bookmark)));
        }
    }
}
