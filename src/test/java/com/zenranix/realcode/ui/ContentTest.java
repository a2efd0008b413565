package com.zenranix.realcode.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.dialog.CommonInforDialog;
import com.zenranix.realcode.fragment.Fragment_AR;
import com.zenranix.realcode.fragment.Fragment_Image;
import com.zenranix.realcode.fragment.Fragment_Map;
import com.zenranix.realcode.fragment.Fragment_NameCard;
import com.zenranix.realcode.fragment.Fragment_Nomal_QRCode;
import com.zenranix.realcode.fragment.Fragment_Preparing;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Pattern;

/** C1 (a code's screen, opened by key or by the scanner), C2 (detail of several scenes), C4 (actions), like and bookmark. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentTest extends ContentHost {
    private static final String LIKE_AND_KEEP = "{type:'LIKE'},{type:'BOOKMARK'}],frames:[{contents:[1,0],"
            + "actions:[{title:'Like',contents:[2]},{title:'Keep',contents:[3]}]}]}}";

    @Test
    public void codeOpenedByKeyShowsPagesActionsAndEventAndCloses() {
        ContentViewActivity content = open(code("{title:'Spring tea',desc:'First flush',event:'Y',event_msg:'Half price today',"
                + "data:{scenes:[{type:'IMG',path:'a.png'},{type:'NAMECARD',korname:'Kim Mina'}," + LIKE_AND_KEEP));
        assertEquals(asList(Fragment_NameCard.class, Fragment_Image.class), classes(content));
        assertEquals(2, ((LinearLayout) content.findViewById(R.id.linearIndicator)).getChildCount());
        assertTrue(visibleText(content.findViewById(R.id.comment_layout)).equals("Spring tea\nFirst flush\n"));
        assertEquals("Like", visibleText(button(content, 0)).trim());
        assertEquals("Keep", visibleText(button(content, 1)).trim());
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonInforDialog);
        assertTrue(visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Half price today"));

        content.findViewById(R.id.llo_btn_cancel).performClick();
        assertTrue(content.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(content).getResultCode());
        assertNull(shadowOf(content).getNextStartedActivity());
    }

    @Test
    public void likeAndBookmarkSayDoneThenAlready() throws Exception {
        String text = code("{title:'Tea',data:{scenes:[{type:'IMG'},{type:'IMG'}," + LIKE_AND_KEEP);
        ContentViewActivity content = open(text);
        assertEquals(content.getString(R.string.str_complete_like), toast(() -> button(content, 0).performClick()));
        assertEquals(content.getString(R.string.str_already_like), toast(() -> button(content, 0).performClick()));
        assertEquals(content.getString(R.string.str_complete_bookmark), toast(() -> button(content, 1).performClick()));
        assertEquals(content.getString(R.string.str_already_bookmark), toast(() -> button(content, 1).performClick()));
        // Per user: another user's first like counts; an unknown code is 404.
        String key = key(text);
        assertEquals(200, status(POST.RealScanLike("someone-else", key)));
        assertEquals(400, status(POST.RealScanLike(user, key)));
        assertEquals(404, status(POST.RealScanLike(user, "rc-none")));
    }

    @Test
    public void certificationCodeShowsItsHeaderAndEveryOtherPage() throws Exception {
        String text = code("{title:'Ginseng',showauthnumber:'Y',data:{scenes:[{type:'CERTIFICATION',code:'KR-0007'},"
                + "{type:'QRCODE',text:'https://example.org'},{type:'AR',package:'com.example.ar'},{type:'MAP',title:'Shop',"
                + "latitude:'37.5',longitude:'127.0'},{type:'PROFILE'},{type:'PAYMENT'},{type:'PRODUCT'},{type:'AUTH'},"
                + "{type:'CERTIFICATION'},{type:'GAME'},{type:'IMG'}],frames:[{contents:[0,1,2,3,4,5,6,7,8,9,10]}]}}");
        SCANNER_RESPONSE scanned = (SCANNER_RESPONSE) send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_SCANNER + "/"
                + URLEncoder.encode(text, "UTF-8") + "/" + user, null, SCANNER_RESPONSE.class);
        ContentViewActivity content = launch(ContentViewActivity.class, new Intent().putExtra("SCANNER_RESPONSE", scanned));
        List<Class<?>> expected = new ArrayList<>(asList(Fragment_Nomal_QRCode.class, Fragment_AR.class, Fragment_Map.class));
        for (int i = 0; i < 6; i++) expected.add(Fragment_Preparing.class);
        expected.add(Fragment_Image.class);
        assertEquals(expected, classes(content));
        assertEquals("KR-0007", ((TextView) content.findViewById(R.id.tvcertifyid)).getText().toString());
        assertTrue(visibleText(content.findViewById(R.id.certify_layout)).contains("KR-0007"));
    }

    @Test
    public void actionWithSeveralScenesOpensTheDetail() throws Exception {
        String text = code("{title:'Tea',data:{scenes:[{type:'IMG'},{type:'NAMECARD',korname:'Kim'},{type:'QRCODE',text:'tel:0105550101'}],"
                + "frames:[{contents:[0],actions:[{title:'More',contents:[1,2]}]}]}}");
        Intent more = tap(open(text), 0);
        assertEquals(ContentViewDetailActivity.class.getName(), more.getComponent().getClassName());
        ContentViewDetailActivity detail = launch(ContentViewDetailActivity.class, more);
        assertEquals(asList(Fragment_NameCard.class, Fragment_Nomal_QRCode.class), classes(detail));
        // The detail screen has no action bar: its like and bookmark as its own code calls them.
        String key = key(text);
        assertEquals(detail.getString(R.string.str_complete_like), toast(() -> detail.postLike(key)));
        assertEquals(detail.getString(R.string.str_already_like), toast(() -> detail.postLike(key)));
        assertEquals(detail.getString(R.string.str_complete_bookmark), toast(() -> detail.postBook(key)));
        assertEquals(detail.getString(R.string.str_already_bookmark), toast(() -> detail.postBook(key)));
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    /** Each action scene and the start of what it starts (KEY: the code's key, "*": any text). */
    private static final String[][] ACTIONS = {
            {"type:'CALL',tel:'0105550101'", "android.intent.action.DIAL tel:0105550101"},
            {"type:'PHONEBOOK',korname:'Kim Mina',tel:'0105550101',fax:'025550102',company:'Hanbit'",
                    "android.intent.action.INSERT company=Hanbit name=Kim Mina phone=0105550101 secondary_phone=025550102 secondary_phone_type=4"},
            {"type:'AR',package:'com.example.ar',url:'https://ar.example/1'", "android.intent.action.VIEW market://details?id=com.example.ar"},
            {"type:'LINK',url:'https://cdn.example/clip.mp4'", ".ui.VideoActivity url=https://cdn.example/clip.mp4"},
            {"type:'LINK',url:'search&&cafe&&500'", ".ui.DMapActivity keyword=cafe range=500"},
            {"type:'LINK',url:'ar&&com.example.ar&&https://ar.example/2'", "android.intent.action.VIEW market://details?id=com.example.ar"},
            {"type:'LINK',url:'appweb&&https://app.example/p'", ".ui.WebViewActivity WEB_LINK=https://app.example/p WEB_TITLE=webview"},
            {"type:'LINK',url:'twitter&&'", "android.intent.action.VIEW https://twitter.com/intent/tweet?text=Tea&url=https%3A%2F%2Fshare-host.example%2FKEY"},
            {"type:'LINK',url:'facebook&&'", "com.facebook.FacebookActivity *link=https://share-host.example/KEY, quote=Tea"},
            {"type:'LINK',url:'https://docs.example/a.pdf'", "android.intent.action.VIEW https://docs.example/a.pdf"},
            {"type:'LINK',url:'https://shop.example/?k=[@qrkey]'", ".ui.WebViewActivity WEB_LINK=https://shop.example/?k=KEY WEB_TITLE=webview"},
            {"type:'LINK_VIDEO',url:'https://cdn.example/b.mp4'", ".ui.VideoActivity url=https://cdn.example/b.mp4"},
            {"type:'FILE',path:'https://docs.example/menu.hwp'", "android.intent.action.VIEW https://docs.example/menu.hwp"},
            {"type:'EMAIL',email:'tea@example.org'", "android.intent.action.SENDTO mailto:tea@example.org"},
            {"type:'SMS',tel:'0105550101'", "android.intent.action.SENDTO smsto:0105550101"},
            {"type:'MAP',url:'Jeju City'", "android.intent.action.VIEW geo:0,0?q=Jeju%20City"},
            {"type:'KAKAO'", "android.intent.action.SEND SUBJECT=Tea TEXT=Tea*kakaorealcode://kakaolink?qrkey=KEY"},
            {"type:'SHARE_PLUSCODE'", "android.intent.action.CHOOSER INTENT=[android.intent.action.SEND STREAM=content://media/*https://share-host.example/KEY]"},
            {"type:'GALLERY',url:'a.png|b.png'", ".ui.GalleryActivity URL=[a.png, b.png]"},
            {"type:'IMG2',url:'c.png|d.png|e.png'", ".ui.GalleryActivity URL=[c.png, d.png, e.png]"},
            {"type:'PROFILE',data:{no:1}", ".ui.RealCodeCompanyInforActivity PROFILE=1"},
            {"type:'PRODUCT',data:{no:2}", ".ui.PlusCodeProductInfoActivity CERTIFY_CODE= PRODUCT=2"},
            {"type:'CONNECTREALSCAN'", "android.intent.action.VIEW market://details?id=com.zenranix.realscanner"},
    };

    @Test
    public void actionsStartWhatTheyName() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01055500000");
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        StringBuilder scenes = new StringBuilder("{type:'IMG'}");
        StringBuilder actions = new StringBuilder("{title:'Nothing'}");
        for (int i = 0; i < ACTIONS.length; i++) {
            scenes.append(",{").append(ACTIONS[i][0]).append('}');
            actions.append(",{title:'a").append(i).append("',contents:[").append(i + 1).append("]}");
        }
        String text = code("{title:'Tea',data:{scenes:[" + scenes + "],frames:[{contents:[0],actions:[" + actions + "]}]}}");
        ContentViewActivity content = open(text);
        assertEquals(content.getString(R.string.str_null_data), toast(() -> button(content, 0).performClick()));
        for (int i = 0; i < ACTIONS.length; i++) {
            String seen = describe(tap(content, i + 1));
            String expected = ACTIONS[i][1].replace("KEY", key(text));
            assertTrue(ACTIONS[i][0] + " started " + seen, Pattern.compile(Pattern.quote(expected).replace("*", "\\E.*\\Q") + ".*",
                    Pattern.DOTALL).matcher(seen).matches());
        }
    }

    // --- helpers ---

    private static List<Class<?>> classes(FragmentActivity screen) {
        List<Class<?>> classes = new ArrayList<>();
        for (Object page : pages(screen)) classes.add(page == null ? null : page.getClass());
        return classes;
    }

    /** The action button at a position, scrolled into view. */
    private static android.view.View button(Activity content, int position) {
        RecyclerView bar = content.findViewById(R.id.rv_action_button);
        bar.scrollToPosition(position);
        waitFor(() -> bar.findViewHolderForAdapterPosition(position) != null);
        return bar.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent tap(Activity content, int position) {
        button(content, position).performClick();
        return started(content);
    }

    private static int status(com.google.gson.JsonObject body) {
        Object reply = send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_LIKE, body, RESPONSE.class);
        return reply instanceof VolleyError ? ((VolleyError) reply).networkResponse.statusCode : ((RESPONSE) reply).getCode();
    }
}
