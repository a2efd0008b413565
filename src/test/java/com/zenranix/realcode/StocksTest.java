/*
 * Drives the stock screens end to end under Robolectric, against the server reached through
 * AppHost's send and api(). Accounts are made with account or registerFrom. State is changed
 * either through the UI or directly, by the private helpers that post to the Point endpoints. Each
 * test then reads both the screens and the parsed replies, so certificate license numbers can be
 * compared on both sides of a transfer. In the arrays returned by account, index 0 goes where an
 * email is taken and index 1 where a wallet is taken.
 */
package com.zenranix.realcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.REALSTOCK_HISTORY_RESPONSE;
import com.zenranix.realcode.response.REALSTOCK_OWNER_RESPONSE;
import com.zenranix.realcode.response.REALSTOCK_POINT_RESPONSE;
import com.zenranix.realcode.response.REALSTOCK_PRICE_LIST_RESPONSE;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.ui.RealStockActivity;
import com.zenranix.realcode.ui.RealStockDetailListActivity;
import com.zenranix.realcode.ui.RealStockHistoryActivity;
import com.zenranix.realcode.ui.RealStockSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Stocks (F4-F7): holdings and QR panel, certificates, history tabs, sending to a scanned or linked wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StocksTest extends AppHost {
    /** The holdings rows, unit 10000 first, of a new account. */
    private static final String START_ROWS = "x 1,x 1,x 1,x 1,x 1,x 2,x 2,x 3,x 5";

    /**
     * A new account registered from the stock screen must show its holdings, its email and, after
     * the QR button, a code that decodes to "realstock_" plus the wallet saved in preferences.
     * That same text is then passed to sharesAndHistory with the history button and screen.
     */
    @Test
    public void newAccountShowsHoldingsQrPanelAndShares() throws Exception {
        RealStockActivity stock = launch(RealStockActivity.class, null);
        String email = registerFrom(stock, R.id.realstock_btn_create);

        // The total is awaited first so the rows are loaded before they are read. The START_ROWS
        // counts times units 10000, 6000, 2000, 1000, 200, 100, 20, 10, 1 give
        // 10000+6000+2000+1000+200+200+40+30+5 = 19,475.
        waitFor(() -> text(stock, R.id.realstock_tv_point).equals("19,475 주"));
        assertEquals(START_ROWS, holdings(stock));
        assertEquals(email, text(stock, R.id.realpoint_tv_myaccount));
        // The wallet is read from preferences only after registration and loading, and it is what
        // the QR must carry.
        String wallet = SharedPreferenceManager.getInstance().getRealPointWallet();

        stock.findViewById(R.id.realstock_btn_qrcode).performClick();
        assertEquals(View.VISIBLE, stock.findViewById(R.id.ll_stock_info).getVisibility());
        ImageView qr = stock.findViewById(R.id.realstock_iv_qr);
        // Decoding waits for a drawable with a non-zero width and a laid-out view, since the image
        // is set after the click.
        waitFor(() -> qr.getDrawable() != null && qr.getDrawable().getIntrinsicWidth() > 0 && qr.getWidth() > 0);
        assertEquals("realstock_" + wallet, decode(qr.getDrawable()));

        sharesAndHistory(stock, "realstock_" + wallet, R.id.realstock_btn_history, RealStockHistoryActivity.class);
    }

    /**
     * A wrong password gives the account-check toast and leaves the form open for a second try.
     * With the right password, the unit-10 row must show three certificates, and opening it shows
     * one page per certificate.
     */
    @Test
    public void logInThenRowShowsPagesOfItsCertificates() {
        String[] kim = account("Kim");
        RealStockActivity stock = launch(RealStockActivity.class, null);
        type(stock, R.id.realstock_email, kim[0]);
        type(stock, R.id.realstock_password, "wrong");
        stock.findViewById(R.id.realstock_btn_login).performClick();
        waitFor(() -> "계정 정보를 확인하세요.".equals(ShadowToast.getTextOfLatestToast()));
        type(stock, R.id.realstock_password, "pw");
        stock.findViewById(R.id.realstock_btn_login).performClick();
        // "x 3" is the unit-10 count of START_ROWS, so it signals that the logged-in holdings have
        // arrived.
        waitFor(() -> text(stock, R.id.lo_realstock_tv_10).equals("x 3"));

        stock.findViewById(R.id.lo_realstock_ll_10).performClick();
        Activity detail = next(stock);
        assertEquals(RealStockDetailListActivity.class, detail.getClass());
        ViewPager pager = detail.findViewById(R.id.vp_main);
        waitFor(() -> pager.getAdapter() != null);
        LinearLayout dots = detail.findViewById(R.id.ag_indicator);
        // There is one indicator dot per certificate page: three, matching the unit-10 count.
        assertEquals(3, dots.getChildCount());
        // Page i must show the license of list entry i, zero-padded to eight digits, e.g. 42
        // becomes 00000042.
        REALSTOCK_PRICE_LIST_RESPONSE held = licenses(kim[0], 10);
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            String license = String.format("아 第 %08d 號\n", held.list.get(i).license);
            waitFor(() -> visibleText(pager).contains(license));
            // Only the current page's dot uses ellipse_focus; drawables are compared by constant
            // state so two loads of the same resource match.
            for (int d = 0; d < 3; d++) {
                int dot = d == i ? R.drawable.ellipse_focus : R.drawable.ellipse_default;
                assertEquals(detail.getDrawable(dot).getConstantState(), ((ImageView) dots.getChildAt(d)).getDrawable().getConstantState());
            }
        }
    }

    /**
     * Two direct transfers give Kim 11 outgoing certificates and 1 incoming, 12 rows in all. So
     * the all tab shows a first page of 10 and loads 2 more once scrolled past its end.
     */
    @Test
    public void historyTabsShowBoughtAndSoldCertificates() {
        String[] kim = account("Kim");
        String[] lee = account("Lee");
        int kim100 = licenses(kim[0], 100).list.get(0).license;
        int lee10000 = licenses(lee[0], 10000).list.get(0).license;
        // Counts run unit 10000 first: Kim sends one 100, two 20, three 10 and five 1 (11
        // certificates worth 175) to Lee, and Lee sends one 10000 back. Both replies must carry
        // code 200.
        assertEquals(200, transfer(kim[0], userid(lee[1]), "1234", 0, 0, 0, 0, 0, 1, 2, 3, 5));
        assertEquals(200, transfer(lee[0], userid(kim[1]), "1234", 1, 0, 0, 0, 0, 0, 0, 0, 0));

        logIn(kim);
        RealStockHistoryActivity list = launch(RealStockHistoryActivity.class, null);
        RecyclerView all = tab(list, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 10);
        // Newest rows come first: Lee's 10000 received by Kim, whose license was read before the
        // transfer, then Kim's 100 sent to Lee.
        assertTrue(row(all, 0).endsWith("\nLee\n매수\n10,000\n" + String.format("가 第 %08d 號\n", lee10000)));
        assertTrue(row(all, 1).endsWith("\nLee\n매도\n100\n" + String.format("바 第 %08d 號\n", kim100)));
        // Scrolling to the last row and a little further asks for the next page, taking the count
        // from 10 to 12.
        all.scrollToPosition(9);
        all.smoothScrollBy(0, 50);
        waitFor(() -> all.getAdapter().getItemCount() == 12);

        // The in tab holds only Lee's one certificate. The first page of the out tab shows 10 of
        // Kim's 11, with row 9 a unit-1 certificate.
        list.findViewById(R.id.ll_realpoint_in).performClick();
        RecyclerView in = tab(list, 1);
        waitFor(() -> in.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.ll_realpoint_out).performClick();
        RecyclerView out = tab(list, 2);
        waitFor(() -> out.getAdapter().getItemCount() == 10);
        assertTrue(row(out, 9).contains("\nLee\n매도\n1\n자 第 "));

        // Made again from its saved state, the screen still changes tabs.
        RealStockHistoryActivity again = recreated(RealStockHistoryActivity.class, null);
        again.findViewById(R.id.ll_realpoint_in).performClick();
        RecyclerView inAgain = tab(again, 1);
        waitFor(() -> inAgain.getAdapter().getItemCount() == 1);
    }

    /**
     * Kim scans Lee's stock code, selects certificates worth 10,001 and sends them; both accounts
     * and both histories must then reflect the send.
     */
    @Test
    public void scannedStockCodeReceivesCertificatesAndBothSidesShowIt() throws Exception {
        String[] kim = account("Kim");
        String[] lee = account("Lee");
        logIn(kim);
        int moved = licenses(kim[0], 10000).list.get(0).license;
        Activity send = next(scan("realstock_" + lee[1]));
        assertEquals(RealStockSendActivity.class, send.getClass());
        assertEquals("Lee", text(send, R.id.realpoint_tv_receiver_name));
        assertEquals(lee[0], text(send, R.id.realpoint_tv_receiver_pwallet));
        // Waiting on Kim's five unit-1 certificates ensures the send screen has its holdings
        // before any click.
        waitFor(() -> text(send, R.id.tv_1_count).equals("x 5"));

        // The counts shown are what remains. Two plus clicks and one minus on unit 1 leave one
        // selected (5 to 4). The first 10000 plus takes Kim's only one (1 to 0) and the second
        // finds none, so 10000 + 1 = 10,001 is selected.
        int[] clicks = {R.id.ll_1_plus, R.id.ll_1_plus, R.id.ll_10000_plus, R.id.ll_10000_plus, R.id.ll_1_minus};
        for (int id : clicks) send.findViewById(id).performClick();
        assertEquals("x 4", text(send, R.id.tv_1_count));
        assertEquals("x 0", text(send, R.id.tv_10000_count));
        assertEquals("10,001", text(send, R.id.realpoint_send_point));
        // "1234" is the same send password the direct transfers use.
        type(send, R.id.realpoint_send_password, "1234");
        send.findViewById(R.id.realpoint_btn_send).performClick();
        waitFor(() -> "정상적으로 거래 되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the selected total returns to 0.
        assertEquals("0", text(send, R.id.realpoint_send_point));
        // The click is repeated inside the wait so it lands once the holdings reload to four
        // unit-1 certificates; one selected then shows "x 3".
        waitFor(() -> {
            send.findViewById(R.id.ll_1_plus).performClick();
            return text(send, R.id.tv_1_count).equals("x 3");
        });

        logIn(lee);
        RealStockActivity leeStock = launch(RealStockActivity.class, null);
        // Lee has 19,475 + 10,001 = 29,476, with one more 10000 and one more 1; Kim is left with
        // 19,475 - 10,001 = 9,474.
        waitFor(() -> text(leeStock, R.id.realstock_tv_point).equals("29,476 주"));
        assertEquals("x 2,x 1,x 1,x 1,x 1,x 2,x 2,x 3,x 6", holdings(leeStock));
        logIn(kim);
        RealStockActivity kimStock = launch(RealStockActivity.class, null);
        waitFor(() -> text(kimStock, R.id.realstock_tv_point).equals("9,474 주"));
        assertEquals("x 0,x 1,x 1,x 1,x 1,x 2,x 2,x 3,x 4", holdings(kimStock));
        // Kim holds no 10000 certificate now, so tapping its row must start nothing.
        kimStock.findViewById(R.id.lo_realstock_ll_10000).performClick();
        assertNull(shadowOf(kimStock).getNextStartedActivity());

        // Each side records two entries, one per certificate, with matching licenses in the same
        // order. The first is the 10000 certificate whose license was read before the send.
        REALSTOCK_HISTORY_RESPONSE out = history(kim[1], "out");
        REALSTOCK_HISTORY_RESPONSE in = history(lee[1], "in");
        assertEquals(2, out.list.size());
        assertEquals(2, in.list.size());
        assertEquals(0, history(kim[1], "in").list.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(out.list.get(i).license, in.list.get(i).license);
            assertEquals("OUT", out.list.get(i).type);
            assertEquals("Lee", out.list.get(i).recv_name);
            assertEquals("Kim", in.list.get(i).send_name);
        }
        assertEquals(moved, in.list.get(0).license);
    }

    /**
     * A link to Lee's stock wallet opens the send screen for Lee. A link to Kim's own wallet also
     * opens it, but that screen shows the self-send toast and is finishing at once.
     */
    @Test
    public void stockLinkOpensSendScreenExceptForOwnOrUnknownWallet() {
        String[] kim = account("Kim");
        String[] lee = account("Lee");
        logIn(kim);
        SharedPreferenceManager.getInstance().setID("user-1");
        Activity send = next(startFromLink("realstock_" + lee[1], true));
        assertEquals(RealStockSendActivity.class, send.getClass());
        assertEquals(lee[0], text(send, R.id.realpoint_tv_receiver_pwallet));

        Activity self = next(startFromLink("realstock_" + kim[1], false));
        assertEquals(RealStockSendActivity.class, self.getClass());
        assertEquals("자신에게는 송금을 할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(self.isFinishing());
    }

    /**
     * A send with password 9999 instead of 1234 is refused with the failure toast. Afterwards both
     * accounts still hold 19475 points and have no history.
     */
    @Test
    public void refusedTransfersChangeNothing() {
        String[] kim = account("Kim");
        String[] lee = account("Lee");
        logIn(kim);
        // The receiver is looked up as userid does, and its owner object is passed as
        // "receiver_info" so the send screen opens without a scan.
        REALSTOCK_OWNER_RESPONSE owner = (REALSTOCK_OWNER_RESPONSE) send(Request.Method.POST, api() + "Point/isStockQR",
                POST.RealStock_isQR(lee[1]), REALSTOCK_OWNER_RESPONSE.class);
        RealStockSendActivity send = launch(RealStockSendActivity.class, new Intent().putExtra("receiver_info", owner.owner));
        waitFor(() -> text(send, R.id.tv_1_count).equals("x 5"));
        send.findViewById(R.id.ll_1_plus).performClick();
        type(send, R.id.realpoint_send_password, "9999");
        send.findViewById(R.id.realpoint_btn_send).performClick();
        waitFor(() -> "거래실패(계정,잔고를 확인하세요.)".equals(ShadowToast.getTextOfLatestToast()));

        for (String[] account : new String[][]{kim, lee}) {
            assertEquals("19475", points(account[0]).point);
            assertEquals(0, history(account[1], "all").list.size());
        }
    }

    // --- helpers ---

    /** The "x N" of the nine holdings rows, unit 10000 first. */
    private static String holdings(Activity a) {
        // The order matches START_ROWS, so whole holdings compare as one string.
        int[] ids = {R.id.lo_realstock_tv_10000, R.id.lo_realstock_tv_6000, R.id.lo_realstock_tv_2000, R.id.lo_realstock_tv_1000,
                R.id.lo_realstock_tv_200, R.id.lo_realstock_tv_100, R.id.lo_realstock_tv_20, R.id.lo_realstock_tv_10, R.id.lo_realstock_tv_1};
        StringBuilder rows = new StringBuilder();
        // A comma goes before every value except the first.
        for (int id : ids) rows.append(rows.length() > 0 ? "," : "").append(text(a, id));
        return rows.toString();
    }

    /**
     * Looks up a wallet's owner through isStockQR and returns its userid, which transferStock
     * takes as the receiver.
     */
    private int userid(String wallet) {
        return ((REALSTOCK_OWNER_RESPONSE) send(Request.Method.POST, api() + "Point/isStockQR",
                POST.RealStock_isQR(wallet), REALSTOCK_OWNER_RESPONSE.class)).owner.userid;
    }

    /** Counts of certificates to send, unit 10000 first; the reply's code. */
    private int transfer(String sender, int receiver, String password, int... c) {
        // c must hold at least nine counts: fewer throws ArrayIndexOutOfBoundsException, and any
        // beyond nine are ignored.
        return ((RESPONSE) send(Request.Method.POST, api() + "Point/transferStock", POST.RealStock_transfer(sender, receiver, password,
                c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8]), RESPONSE.class)).getCode();
    }

    /**
     * Reads an account's stock total as a string, e.g. "19475" for a new account.
     */
    private REALSTOCK_POINT_RESPONSE points(String email) {
        return (REALSTOCK_POINT_RESPONSE) send(Request.Method.POST, api() + "Point/getStockPoint",
                POST.RealPoint_getpoint(email), REALSTOCK_POINT_RESPONSE.class);
    }

    /**
     * Gives one account's licenses of one unit; tests rely on list order matching the order the
     * screens and histories use.
     */
    private REALSTOCK_PRICE_LIST_RESPONSE licenses(String email, int unit) {
        return (REALSTOCK_PRICE_LIST_RESPONSE) send(Request.Method.POST, api() + "Point/getStockPriceList",
                POST.RealStockPriceList(email, unit), REALSTOCK_PRICE_LIST_RESPONSE.class);
    }

    /**
     * Passes the wallet with 0, 10 and the type ("all", "in" or "out" in these tests); the lists
     * asserted here hold at most two entries.
     */
    private REALSTOCK_HISTORY_RESPONSE history(String wallet, String type) {
        return (REALSTOCK_HISTORY_RESPONSE) send(Request.Method.POST, api() + "Point/getStockHistory",
                POST.RealPoint_history(wallet, 0, 10, type), REALSTOCK_HISTORY_RESPONSE.class);
    }
}
