/*
 * Tests coupon handling end to end against the StubServer. One test scans a free coupon, registers
 * it and finds it in the unused tab. Another pages, refreshes and switches the two list tabs,
 * including a page load that fails. A third shows already registered and unknown coupons being
 * refused. Setup and checks go straight to the server's Coupon API through send, while the app is
 * driven through its screens; user writes a fresh user id into the preferences before any screen
 * opens.
 */
package com.zenranix.realcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;
import com.zenranix.realcode.adapter.RealCouponHistoryAdapter;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.REALCOUPON_LIST_RESPONSE;
import com.zenranix.realcode.response.REALCOUPON_SCAN_RESPONSE;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.ui.RealCouponActivity;
import com.zenranix.realcode.ui.RealCouponListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Coupons (F8, F9): a scanned coupon registered to the app user, the unused and used lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponsTest extends AppHost {

    @Test
    public void scannedCouponIsRegisteredAndListed() throws Exception {
        user();
        // Takes the first coupon of the run that is still marked N.
        String code = free("skybakery-1").coupon.qrcode;
        // Scanning the code with the rp_ prefix makes the scanner start the coupon screen, which
        // next then launches.
        Activity coupon = next(scan("rp_" + code));
        assertEquals(RealCouponActivity.class, coupon.getClass());
        assertTrue(visibleText(coupon.getWindow().getDecorView()).contains("식빵 교환권\n하늘빵집 모든 매장에서\n금액 : 3,000원\n"));

        coupon.findViewById(R.id.btn_coupon_save).performClick();
        waitFor(coupon::isFinishing);
        assertEquals("정상적으로 등록 되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("Y", lookUp(code).coupon.used);

        RecyclerView unused = tab(launch(RealCouponListActivity.class, null), 0);
        waitFor(() -> unused.getAdapter().getItemCount() == 1);
        assertTrue(row(unused, 0).endsWith("\n식빵 교환권\n금액\n3,000\n"));
    }

    @Test
    public void listShowsUnusedAndUsedTabsPagesAndRefreshes() throws Exception {
        String uid = user();
        // Eleven coupons, one more than a page of 10, so the unused tab needs a second page.
        for (int i = 0; i < 11; i++) take(uid, "seacoffee-1");
        String expired = take(uid, "skybakery-2");

        RealCouponListActivity list = launch(RealCouponListActivity.class, null);
        RecyclerView unused = tab(list, 0);
        RecyclerView used = tab(list, 1);
        // Only the first page of 10 loads at first; the skybakery-2 coupon is expected in the used
        // tab.
        waitFor(() -> unused.getAdapter().getItemCount() == 10 && used.getAdapter().getItemCount() == 1);
        // The server's first unused coupon is the first row, and that row's first line is its
        // usedate.
        assertEquals(coupons(uid, "N").list.get(0).usedate + "\n아메리카노 한 잔\n금액\n4,500\n", row(unused, 0));

        // A page that fails to load does not stop the paging.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger calls = new AtomicInteger();
        down.createContext("/", e -> {
            calls.incrementAndGet();
            e.sendResponseHeaders(500, -1);
            e.close();
        });
        down.start();
        // Sends the next page request to the failing server; the real server's url is put back
        // right after.
        System.setProperty("realcode.server", "http://127.0.0.1:" + down.getAddress().getPort());
        View progress = fragment(list, 0).findViewById(R.id.progressView);
        scrollToEnd(unused);
        // Exactly one failed call, with the progress view hidden again, shows that the failure
        // ended the load.
        waitFor(() -> calls.get() == 1 && progress.getVisibility() != View.VISIBLE);
        down.stop(0);
        System.setProperty("realcode.server", server.url);
        scrollToEnd(unused);
        waitFor(() -> unused.getAdapter().getItemCount() == 11);

        String another = take(uid, "seacoffee-1");
        // A pull refresh reloads from page one, so the count falls back to 10 and the newly taken
        // coupon comes first.
        pullDown(fragment(list, 0));
        waitFor(() -> unused.getAdapter().getItemCount() == 10);
        assertEquals(another, ((RealCouponHistoryAdapter) unused.getAdapter()).getItem(0).qrcode);

        list.findViewById(R.id.ll_realpoint_use).performClick();
        waitFor(() -> used.getAdapter().getItemCount() == 1);
        assertTrue(row(used, 0).endsWith("\n케이크 할인권\n금액\n5,000\n"));
        assertEquals(expired, ((RealCouponHistoryAdapter) used.getAdapter()).getItem(0).qrcode);

        // Made again from its saved state, the screen still changes tabs.
        RealCouponListActivity again = recreated(RealCouponListActivity.class, null);
        again.findViewById(R.id.ll_realpoint_use).performClick();
        RecyclerView usedAgain = tab(again, 1);
        waitFor(() -> usedAgain.getAdapter().getItemCount() == 1);
    }

    @Test
    public void takenAndUnknownCouponsAreRefused() {
        String owner = user();
        REALCOUPON_SCAN_RESPONSE taken = lookUp(take(owner, "skybakery-1"));
        // user() makes this second user the app's current user.
        String other = user();

        RealCouponActivity again = launch(RealCouponActivity.class, scanned(taken));
        again.findViewById(R.id.btn_coupon_save).performClick();
        waitFor(again::isFinishing);
        assertEquals("이미 사용된 쿠폰입니다.", ShadowToast.getTextOfLatestToast());

        // An idx for which the server has no coupon; the same coupon object is reused with only
        // this field changed.
        taken.coupon.idx = 1_000_000;
        RealCouponActivity unknown = launch(RealCouponActivity.class, scanned(taken));
        unknown.findViewById(R.id.btn_coupon_save).performClick();
        waitFor(unknown::isFinishing);
        assertEquals("존재하지 않는 쿠폰입니다.", ShadowToast.getTextOfLatestToast());

        assertEquals(taken.coupon.qrcode, coupons(owner, "N").list.get(0).qrcode);
        RealCouponListActivity list = launch(RealCouponListActivity.class, null);
        View empty = fragment(list, 0).findViewById(R.id.lloViewNoDataDefault);
        // The current user is other, who owns nothing, so the no-data view shows.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(visibleText(empty).contains(list.getString(R.string.str_no_history)));
        assertEquals(0, coupons(other, "N").list.size());
    }

    // --- helpers ---

    /** A new app user: the user id the app keeps after its start. */
    private static String user() {
        String uid = "coupon-user-" + System.nanoTime();
        SharedPreferenceManager.getInstance().setID(uid);
        return uid;
    }

    private REALCOUPON_SCAN_RESPONSE lookUp(String code) {
        return (REALCOUPON_SCAN_RESPONSE) send(Request.Method.POST, api() + "Coupon/isCouponQR", POST.RealCoupon_isQR(code), REALCOUPON_SCAN_RESPONSE.class);
    }

    /** The first coupon of a printed run that nobody took yet. */
    private REALCOUPON_SCAN_RESPONSE free(String run) {
        // Tries the codes run-001, run-002 and so on, for example skybakery-1-001. The loop ends
        // at the first unused code or at a failed code assertion.
        for (int n = 1; ; n++) {
            REALCOUPON_SCAN_RESPONSE found = lookUp(String.format("%s-%03d", run, n));
            assertEquals(200, found.code);
            if (found.coupon.used.equals("N")) return found;
        }
    }

    /** Registers a free coupon of the run to the user and answers its code. */
    private String take(String uid, String run) {
        REALCOUPON_SCAN_RESPONSE found = free(run);
        RESPONSE reply = (RESPONSE) send(Request.Method.POST, api() + "Coupon/useCoupon", POST.RealCoupon_save(found.coupon.idx, uid), RESPONSE.class);
        assertEquals(200, reply.getCode());
        return found.coupon.qrcode;
    }

    private REALCOUPON_LIST_RESPONSE coupons(String uid, String type) {
        // The first page (0) with up to 10 items; type N asks for unused coupons.
        return (REALCOUPON_LIST_RESPONSE) send(Request.Method.POST, api() + "Coupon/getCouponList", POST.RealCoupon_list(uid, 0, 10, type), REALCOUPON_LIST_RESPONSE.class);
    }

    /** The coupon screen as the scanner opens it for a looked-up coupon. */
    private static Intent scanned(REALCOUPON_SCAN_RESPONSE found) {
        return new Intent().putExtra("qrcode", found.coupon.qrcode).putExtra("company", found.company).putExtra("coupon", found.coupon);
    }

    /** The page of one tab (0 unused, 1 used). */
    private static View fragment(RealCouponListActivity list, int page) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("PAGE_NUM") == page) return f.getView();
        }
        throw new AssertionError("no tab " + page);
    }

    /** The user pulls the top of the list down and lets go. */
    private static void pullDown(View page) {
        RecyclerView list = page.findViewById(R.id.rvFMRcodeList);
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // The touch goes down 10 px from the top, at the list's horizontal middle.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves in 20 px steps from y 30 to 390, each stamped y ms after the down, then lets go at
        // 400.
        for (int y = 30; y <= 400; y += 20) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, x, 400, 0));
        // The host draws no frames of its own: the spinner's animation, whose end starts the
        // refresh, is drawn in the frames after its time has passed.
        ViewGroup pull = page.findViewById(R.id.srl);
        for (int i = 0; i < pull.getChildCount(); i++) {
            Animation a = pull.getChildAt(i).getAnimation();
            // Backdating the start by the duration plus 1 ms makes each animation already finished
            // when it is next drawn.
            if (a != null) a.setStartTime(pull.getDrawingTime() - a.getDuration() - 1);
        }
        // The offscreen bitmap only gives the draws a target; its pixels are never read.
        Canvas frame = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        page.draw(frame);
        page.draw(frame);
    }

    /** The user scrolls to the end of the list. */
    private static void scrollToEnd(RecyclerView list) {
        // Jumps to the last row, then a short 50 px downward smooth scroll adds the movement of a
        // user reaching the end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.smoothScrollBy(0, 50);
    }
}
