/*
 * Tests the point screens against the point service, mixing UI steps with direct requests through
 * send and api() that set up or check server state. An account from account(name) is an array of
 * email then wallet. Each new account starts with 10,000 points, as the balance assertions show,
 * and logIn makes one the current user. UI results are awaited with waitFor before asserting. The
 * helpers at the end call the transfer, balance and history endpoints directly so the tests can
 * check the server apart from the screens. NATIVE graphics mode renders real pixels, so the QR
 * drawable can be decoded.
 */
package com.zenranix.realcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.REALPOINT_HISTORY_RESPONSE;
import com.zenranix.realcode.response.REALPOINT_OWNER_RESPONSE;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.ui.IntroActivity;
import com.zenranix.realcode.ui.RealPointActivity;
import com.zenranix.realcode.ui.RealPointListActivity;
import com.zenranix.realcode.ui.RealPointRegisterActivity;
import com.zenranix.realcode.ui.RealPointSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


/** Points (F1-F3): accounts, balance and wallet QR, history tabs, sending to a scanned wallet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointsTest extends AppHost {

    @Test
    public void registerShowsWalletBalanceQrAndShares() throws Exception {
        RealPointActivity point = launch(RealPointActivity.class, null);
        // The email returned here is used below to log in to the service directly.
        String email = registerFrom(point, R.id.realpoint_btn_create);

        waitFor(() -> text(point, R.id.realpoint_tv_point).equals("10,000 RAP"));
        String wallet = text(point, R.id.realpoint_tv_pwallet);
        // A direct login with that email and password "pw" returns the wallet in its message,
        // which must match the wallet the screen shows.
        assertEquals(wallet, ((RESPONSE) send(Request.Method.POST, api() + "Account/Login", POST.RealPoint_Login(email, "pw"), RESPONSE.class)).getMsg());
        assertEquals(email, text(point, R.id.realpoint_tv_myaccount));
        ImageView qr = point.findViewById(R.id.realpoint_iv_qr);
        // Waits until the QR image has a drawable with non-zero width; the decoded drawable must
        // equal the wallet string.
        waitFor(() -> qr.getDrawable() != null && qr.getDrawable().getIntrinsicWidth() > 0);
        assertEquals(wallet, decode(qr.getDrawable()));

        // The share is expected to carry the wallet with a "_point" suffix, and the history screen
        // opened from the history button must mention Kim.
        assertTrue(sharesAndHistory(point, wallet + "_point", R.id.realpoint_btn_history, RealPointListActivity.class).contains("Kim"));
    }

    @Test
    public void logInShowsStatusAndRefusesWrongPassword() {
        String[] kim = account("Kim");
        RealPointActivity point = launch(RealPointActivity.class, null);
        type(point, R.id.realpoint_email, kim[0]);
        type(point, R.id.realpoint_password, "wrong");
        point.findViewById(R.id.realpoint_btn_login).performClick();
        waitFor(() -> "계정 정보를 확인하세요.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, point.findViewById(R.id.ll_realpoint_cl).getVisibility());

        type(point, R.id.realpoint_password, "pw");
        point.findViewById(R.id.realpoint_btn_login).performClick();
        waitFor(() -> text(point, R.id.realpoint_tv_point).equals("10,000 RAP"));
        assertEquals(View.GONE, point.findViewById(R.id.ll_realpoint_cl).getVisibility());
        assertEquals(kim[1], text(point, R.id.realpoint_tv_pwallet));
    }

    @Test
    public void registerChecksItsFieldsAndRefusesTakenEmail() {
        String[] taken = account("Lee");
        RealPointRegisterActivity register = launch(RealPointRegisterActivity.class, null);
        // Each row holds email, password, password again, name, transfer password, transfer
        // password again, then the expected toast. Each row breaks one rule; the last uses the
        // email already taken by Lee's account.
        String[][] cases = {
                {"not-an-email", "pw", "pw", "Lee", "1", "1", "이메일 형식이 아닙니다."},
                {"x@example.com", "pw", "pw", "", "1", "1", "이름을 입력하세요."},
                {"x@example.com", "pw", "pw2", "Lee", "1", "1", "비밀번호값이 같지 않습니다."},
                {"x@example.com", "pw", "pw", "Lee", "1", "2", "송금 비밀번호값이 같지 않습니다."},
                {taken[0], "pw", "pw", "Lee", "1", "1", "이미 가입한 이메일 입니다."}};
        for (String[] c : cases) {
            type(register, c[0], c[1], c[2], c[3], c[4], c[5]);
            register.findViewById(R.id.realpoint_btn_create).performClick();
            waitFor(() -> c[6].equals(ShadowToast.getTextOfLatestToast()));
            // Clearing toasts stops the next case's waitFor from matching the previous case's
            // message.
            ShadowToast.reset();
        }
        // After every refusal the screen stays open and no point id has been stored.
        assertFalse(register.isFinishing());
        assertEquals("", SharedPreferenceManager.getInstance().getRealPointID());
    }

    @Test
    public void historyTabsShowBothDirectionsAndPage() {
        String[] kim = account("Kim");
        String[] lee = account("Lee");
        // Eleven transfers of 100 from Kim to Lee, then 50 back. Kim ends at 10,000 - 1,100 + 50 =
        // 8,950 and Lee at 11,050. Lists show the newest first.
        for (int i = 1; i <= 11; i++) transfer(kim[1], lee[1], "1234", 100);
        transfer(lee[1], kim[1], "1234", 50);

        logIn(kim);
        RealPointListActivity list = launch(RealPointListActivity.class, null);
        RecyclerView all = tab(list, 0);
        // The first page holds 10 of Kim's 12 records; scrolling past the end loads the remaining
        // 2.
        waitFor(() -> all.getAdapter().getItemCount() == 10);
        // The date comes from the service's own history so the whole row (date, name, direction,
        // amount, balance) matches exactly. Row 1 is the eleventh withdrawal, which left 8,900.
        assertEquals(history(kim[1], "all").list.get(0).regdate + "\nLee\n입금\n50\n8,950\n", row(all, 0));
        assertTrue(row(all, 1).contains("Lee\n출금\n100\n8,900"));
        all.scrollToPosition(9);
        all.smoothScrollBy(0, 50);
        waitFor(() -> all.getAdapter().getItemCount() == 12);

        list.findViewById(R.id.ll_realpoint_in).performClick();
        RecyclerView in = tab(list, 1);
        // Kim's incoming tab holds only Lee's 50. His outgoing tab's first page shows 10 of the 11
        // withdrawals. Row 9 is the second one, which left 9,800.
        waitFor(() -> in.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.ll_realpoint_out).performClick();
        RecyclerView out = tab(list, 2);
        waitFor(() -> out.getAdapter().getItemCount() == 10);
        assertTrue(row(out, 9).contains("Lee\n출금\n100\n9,800"));

        logIn(lee);
        RecyclerView leeAll = tab(launch(RealPointListActivity.class, null), 0);
        waitFor(() -> leeAll.getAdapter().getItemCount() == 10);
        // From Lee's side, row 0 is his 50 sent, leaving 11,050, and row 1 is the last 100
        // received, which brought him to 11,100.
        assertTrue(row(leeAll, 0).contains("Kim\n출금\n50\n11,050"));
        assertTrue(row(leeAll, 1).contains("Kim\n입금\n100\n11,100"));

        // Made again from its saved state, the screen still changes tabs.
        RealPointListActivity again = recreated(RealPointListActivity.class, null);
        // After recreation the outgoing tab still loads, showing Lee's single 50 sent.
        again.findViewById(R.id.ll_realpoint_out).performClick();
        RecyclerView leeOut = tab(again, 2);
        waitFor(() -> leeOut.getAdapter().getItemCount() == 1);
    }

    @Test
    public void scannedWalletReceivesPointsAndBothSidesShowIt() throws Exception {
        String[] kim = account("Kim");
        String[] lee = account("Lee");
        logIn(kim);
        // Scanning Lee's wallet opens the send screen filled with Lee as the receiver.
        Activity send = next(scan(lee[1]));
        assertEquals(RealPointSendActivity.class, send.getClass());
        assertEquals("Lee", text(send, R.id.realpoint_tv_receiver_name));
        assertEquals(lee[1], text(send, R.id.realpoint_tv_receiver_pwallet));
        waitFor(() -> text(send, R.id.realpoint_tv_sender_point).equals("10,000 RAP"));

        type(send, R.id.realpoint_send_point, "1500");
        // The typed amount is shown with a grouping separator.
        assertEquals("1,500", text(send, R.id.realpoint_send_point));
        type(send, R.id.realpoint_send_password, "1234");
        send.findViewById(R.id.realpoint_btn_send).performClick();
        // Sending 1,500 takes Kim from 10,000 to 8,500 and Lee to 11,500.
        waitFor(() -> text(send, R.id.realpoint_tv_sender_point).equals("8,500 RAP"));
        assertEquals("정상적으로 거래 되었습니다.", ShadowToast.getTextOfLatestToast());

        assertEquals("11500", balance(lee));
        REALPOINT_HISTORY_RESPONSE out = history(kim[1], "out");
        REALPOINT_HISTORY_RESPONSE in = history(lee[1], "in");
        assertEquals(1, out.list.size());
        assertEquals(1, in.list.size());
        // Both sides' records share one paction_id, and the receiver's record carries both
        // balances after the transfer.
        assertEquals(out.list.get(0).paction_id, in.list.get(0).paction_id);
        assertEquals("8500", in.list.get(0).sender_balance);
        assertEquals("11500", in.list.get(0).receiver_balance);
        assertEquals(0, history(kim[1], "in").list.size());
    }

    @Test
    public void pointLinkOpensSendScreenExceptForOwnWallet() {
        String[] kim = account("Kim");
        String[] lee = account("Lee");
        logIn(kim);
        // Gives the app a user id, as on a registered device, before the links are opened.
        SharedPreferenceManager.getInstance().setID("user-1");
        Activity send = next(startFromLink(lee[1] + "_point", true));
        assertEquals(RealPointSendActivity.class, send.getClass());
        assertEquals(lee[1], text(send, R.id.realpoint_tv_receiver_pwallet));
        assertEquals("Lee", text(send, R.id.realpoint_tv_receiver_name));

        // For Kim's own wallet the send screen still opens, but it shows the refusal toast and
        // finishes.
        Activity self = next(startFromLink(kim[1] + "_point", false));
        assertEquals(RealPointSendActivity.class, self.getClass());
        assertEquals("자신에게는 송금을 할 수 없습니다.", ShadowToast.getTextOfLatestToast());
        assertTrue(self.isFinishing());
    }

    @Test
    public void refusedTransfersChangeNothing() {
        String[] kim = account("Kim");
        String[] lee = account("Lee");
        logIn(kim);
        // Asks the service directly for Lee's owner record, which the send screen expects in its
        // "receiver_info" extra.
        REALPOINT_OWNER_RESPONSE owner = (REALPOINT_OWNER_RESPONSE) send(Request.Method.POST, api() + "Point/isPointQR",
                POST.RealPoint_isPointQR(lee[1]), REALPOINT_OWNER_RESPONSE.class);
        RealPointSendActivity send = launch(RealPointSendActivity.class,
                new Intent().putExtra("receiver_info", owner.owner));
        waitFor(() -> text(send, R.id.realpoint_tv_sender_point).equals("10,000 RAP"));
        // The first case is a valid amount with a wrong transfer password; the second is 10,001,
        // one more than the balance, with the right password. Both must give the same failure
        // toast.
        String[][] cases = {{"100", "9999"}, {"10001", "1234"}};
        for (String[] c : cases) {
            type(send, R.id.realpoint_send_point, c[0]);
            type(send, R.id.realpoint_send_password, c[1]);
            send.findViewById(R.id.realpoint_btn_send).performClick();
            waitFor(() -> "거래실패(계정,잔고를 확인하세요.)".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        // Neither refusal changed a balance or wrote a history record.
        assertEquals("10000", balance(kim));
        assertEquals("10000", balance(lee));
        assertEquals(0, history(kim[1], "all").list.size());
    }

    // --- helpers ---

    private void transfer(String from, String to, String password, int point) {
        RESPONSE reply = (RESPONSE) send(Request.Method.POST, api() + "Point/pointTransfer", POST.RealPoint_sendpoint(from, to, password, point), RESPONSE.class);
        // A failed setup transfer stops the test here rather than in a later count.
        assertEquals(200, reply.getCode());
    }

    private String balance(String[] account) {
        // The balance is looked up by email, and the reply message holds it as plain digits, e.g.
        // "10000".
        return ((RESPONSE) send(Request.Method.POST, api() + "Point/getPoint", POST.RealPoint_getpoint(account[0]), RESPONSE.class)).getMsg();
    }

    private REALPOINT_HISTORY_RESPONSE history(String wallet, String type) {
        // Asks for records from 0 with at most 10, so callers see at most ten records of the given
        // type ("all", "in" or "out").
        return (REALPOINT_HISTORY_RESPONSE) send(Request.Method.POST, api() + "Point/getPointHistory",
                POST.RealPoint_history(wallet, 0, 10, type), REALPOINT_HISTORY_RESPONSE.class);
    }
}
