package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.android.volley.Request;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.response.data.REALPOINT_OWNER_DATA;
import com.zenranix.realcode.response.data.REALSTOCK_OWNER_DATA;
import com.zenranix.realcode.rest.POST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** B1 (scan with the camera, its routes and the torch) and B5 (plain QR text). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest extends ScannerHost {

    @Test
    public void scannedCodeOpensItsContent() throws Exception {
        Activity content = next(scan(imageCode("Spring tea")));
        assertEquals(ContentViewActivity.class, content.getClass());
        assertEquals("Spring tea", ((SCANNER_RESPONSE) content.getIntent().getSerializableExtra("SCANNER_RESPONSE")).title);
        assertTrue(visibleText(content.getWindow().getDecorView()).contains("Spring tea"));
    }

    @Test
    public void nameCardCodeOpensTheCard() throws Exception {
        Intent card = started(scan(code("{title:'Card',isnamecard:'Y',namecard:{name:'Kim Mina',company:'Hanbit'}}")));
        assertEquals(PlusShowNameCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("Kim Mina", ((NAMECARD_DATA) card.getSerializableExtra("namecard")).name);
    }

    @Test
    public void codeThatMayNotRunShowsWhyAndScanningGoesOn() throws Exception {
        QrcodeActivity scanner = scan(code("{title:'Off',use:'0',isnamecard:'N',"
                + "data:{scenes:[{type:'IMG'}],frames:[{contents:[0]}]}}"));
        String why = scanner.getString(R.string.str_utils_realcode_not_use);
        waitFor(() -> why.equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertNull(shadowOf(scanner).getNextStartedActivity());
    }

    @Test
    public void torchButtonSwitchesTheTorchAndItsIcon() throws Exception {
        QrcodeActivity scanner = launch(QrcodeActivity.class, new Intent());
        ImageView icon = scanner.findViewById(R.id.iv_qrcode_menu_top);
        scanner.findViewById(R.id.rlo_qrcode_menu_top).performClick();
        assertTrue(scanner.getCameraManager().isTorchOn());
        assertEquals(R.drawable.icon_scan_flash_on, shadowOf(icon.getDrawable()).getCreatedFromResId());
        shadowOf(Looper.getMainLooper()).idle();
        scanner.findViewById(R.id.rlo_qrcode_menu_top).performClick();
        assertFalse(scanner.getCameraManager().isTorchOn());
        assertEquals(R.drawable.icon_scan_flash_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** A code the server does not know goes to the coupon, stock or point lookup, else plain text. */
    @Test
    public void unknownCodesFallBack() throws Exception {
        assertEquals("hello", plainText(started(scan("hello"))));
        assertEquals("no-such-coupon", plainText(started(scan("rp_no-such-coupon"))));

        String email = "scan" + System.nanoTime() + "@example.org";
        RESPONSE made = (RESPONSE) send(Request.Method.POST, Constants.server("http://203.0.113.10") + "/api/Account/CreateAccount",
                POST.RealPoint_Create_Account(email, "pw", "Lee", "010", "", "9999"), RESPONSE.class);
        String wallet = made.getMsg();
        SharedPreferenceManager.getInstance().setRealPointID("me@example.org");

        assertEquals("https://example.org/a", plainText(started(scan("https://example.org/a"))));
        Intent stock = started(scan("realstock_" + email));
        assertEquals(RealStockSendActivity.class.getName(), stock.getComponent().getClassName());
        assertEquals(email, ((REALSTOCK_OWNER_DATA) stock.getSerializableExtra("receiver_info")).email);
        Intent point = started(scan(wallet));
        assertEquals(RealPointSendActivity.class.getName(), point.getComponent().getClassName());
        assertEquals(wallet, ((REALPOINT_OWNER_DATA) point.getSerializableExtra("receiver_info")).wallet_id);
        assertEquals("W-nobody", plainText(started(scan("W-nobody"))));
    }

    @Test
    public void plainQrTextShowsAndItsLinkOpens() throws Exception {
        Activity plain = next(scan("https://example.org/menu"));
        assertTrue(visibleText(plain.getWindow().getDecorView()).contains("https://example.org/menu"));
        plain.findViewById(R.id.activity_normal_qrcode_btn_link).performClick();
        Intent view = shadowOf(plain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/menu", view.getDataString());
    }

    private static String plainText(Intent intent) {
        assertEquals(NormalQRCodeActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }
}
