package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zenranix.realcode.R;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.webkit.WebView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.response.COMPANY_RESPONSE;
import com.zenranix.realcode.response.PRODUCT_RESPONSE;
import org.robolectric.shadows.ShadowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** C3 (the pages of a code's screen) and the screens its actions open: C5 video, C6 gallery, C7 company, C8 product, C9 web page, C10 nearby search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentPagesTest extends ContentHost {
    private static final String CLIP = "https://cdn.example/tea.mp4";

    @Test
    public void videoPageShowsItsThumbnailPlaysPausesAndTurnsFullScreen() {
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(CLIP, -1, frame);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ContentViewActivity content = open(code("{title:'Tea',data:{scenes:[{type:'IMG'},{type:'VOD',path:'" + CLIP + "'}],frames:[{contents:[0,1]}]}}"));
        View video = view(pages(content).get(1));
        ImageView thumb = video.findViewById(R.id.thumbview);
        waitFor(() -> thumb.getDrawable() != null);
        assertEquals(View.VISIBLE, video.findViewById(R.id.btn_play).getVisibility());

        video.findViewById(R.id.btn_play).performClick();
        FullscreenVideoLayout player = video.findViewById(R.id.videoview);
        waitFor(player::isPlaying);
        assertEquals(View.GONE, thumb.getVisibility());
        waitFor(() -> video.findViewById(R.id.btn_play).getVisibility() == View.GONE);
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.btn_play).getVisibility());

        ((ViewGroup) player.getVideoControlsView()).getChildAt(1).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, content.getRequestedOrientation());
    }

    @Test
    public void imagePageShowsTheImage() throws Exception {
        ContentViewActivity content = open(code("{title:'Tea',data:{scenes:[{type:'IMG',path:'" + qrImage("Spring tea") + "'}],frames:[{contents:[0]}]}}"));
        ImageView image = view(pages(content).get(0)).findViewById(R.id.img);
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0);
        assertEquals("Spring tea", decode(image.getDrawable()));
    }

    @Test
    public void nameCardPageShowsTheCardAndItsTapOffersTheContactActions() {
        ContentViewActivity content = open(code("{title:'Tea',data:{scenes:[{type:'NAMECARD',company:'Hanbit',position:'Manager',"
                + "korname:'Kim Mina',engname:'Mina Kim',phone:'0105550101',email:'mina@example.org',tel:'025550100',fax:'025550102',"
                + "address:'Jeju City',url:'https://tea.example'}],frames:[{contents:[0]}]}}"));
        View card = view(pages(content).get(0));
        assertEquals("Hanbit\nManager\nKim Mina\nMina Kim\nMobile\n0105550101\nE-mail\nmina@example.org\nTel\n025550100\nFax\n"
                + "025550102\nAddress\nJeju City\nURL\nhttps://tea.example\n", visibleText(card));
        String[] started = {
                "android.intent.action.DIAL tel:0105550101", "android.intent.action.DIAL tel:025550100",
                "android.intent.action.SENDTO mailto:mina@example.org", "android.intent.action.VIEW geo:0,0?q=Jeju%20City",
                "android.intent.action.VIEW https://tea.example",
                "android.intent.action.INSERT company=Hanbit name=Kim Mina phone=0105550101 secondary_phone=025550102 secondary_phone_type=4"};
        for (int row = 0; row < started.length; row++) {
            card.performClick();
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_Content);
            assertEquals(6, list.getAdapter().getCount());
            list.performItemClick(null, row, row);
            assertEquals(started[row], describe(shadowOf(content).getNextStartedActivity()));
        }
    }

    /** Texts of each type (Utils.getTypeOfQrCode): title, button, icon and what the button starts. */
    private static final String[][] PLAIN = {
            {"https://example.org/menu;x", "URL", "Open link", "qrcode_url_icon", "android.intent.action.VIEW https://example.org/menu"},
            {"BEGIN:VCARD\\nVERSION:3.0\\nN:Kim Mina\\nORG:Hanbit\\nTEL:0105550101\\nEMAIL:mina@example.org\\nEND:VCARD",
                    "Name card", "Add to contacts", "qrcode_card_icon",
                    "android.intent.action.INSERT company=Hanbit email=mina@example.org name=Kim Mina phone=0105550101"},
            {"MECARD:N:Kim[Mina];TEL:0105550102;EMAIL:kim@example.org;;", "Name card", "Add to contacts", "qrcode_card_icon",
                    "android.intent.action.INSERT company=Mina email=kim@example.org name=Kim phone=0105550102"},
            {"tel:0105550101", "Phone", "Call", "qrcode_contact_icon", "android.intent.action.DIAL tel:0105550101"},
            {"geo:33.5,126.5", "Map", "Find location", "qrcode_map_icon", "android.intent.action.VIEW geo:33.5,126.5"},
            {"email:tea@example.org", "E-mail", "Send e-mail", "qrcode_email_icon", "android.intent.action.SENDTO mailto:tea@example.org"},
            {"sms:0105550101", "SMS", "Send SMS", "qrcode_sms_icon", "android.intent.action.SENDTO smsto:0105550101"},
            {"Hello tea", "URL", "Open link", "qrcode_url_icon", null},
    };

    @Test
    public void plainCodePagesShowAndRunTheirType() {
        StringBuilder scenes = new StringBuilder();
        for (String[] plain : PLAIN) scenes.append(scenes.length() > 0 ? "," : "").append("{type:'QRCODE',text:'").append(plain[0]).append("'}");
        ContentViewActivity content = open(code("{title:'Tea',data:{scenes:[" + scenes + "],frames:[{contents:[0,1,2,3,4,5,6,7]}]}}"));
        for (int i = 0; i < PLAIN.length; i++) {
            ((ViewPager) content.findViewById(R.id.vp_main)).setCurrentItem(i);
            View page = view(pages(content).get(i));
            assertEquals(PLAIN[i][1], ((TextView) page.findViewById(R.id.tv_qr_title)).getText().toString());
            assertEquals(PLAIN[i][2], ((TextView) page.findViewById(R.id.tv_qr_button)).getText().toString());
            assertEquals(PLAIN[i][3], content.getResources().getResourceEntryName(
                    shadowOf(((ImageView) page.findViewById(R.id.iv_qr_img)).getDrawable()).getCreatedFromResId()));
            page.findViewById(R.id.tv_qr_button).performClick();
            Intent intent = shadowOf(content).getNextStartedActivity();
            assertEquals(PLAIN[i][4], intent == null ? null : describe(intent));
            if (i == 1) assertEquals("Name\nKim Mina\nCompany\nHanbit\nPhone\n0105550101\nE-mail\nmina@example.org\n",
                    visibleText(page.findViewById(R.id.inc_qr_code_nomal_namecard)));
        }
    }

    @Test
    public void arPageRunsTheArApp() {
        ComponentName ar = new ComponentName("com.example.ar", "com.example.ar.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(ar);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(ar, launcher());
        ContentViewActivity content = open(code("{title:'Tea',data:{scenes:[{type:'AR',package:'com.example.ar',url:'https://ar.example/1'}],frames:[{contents:[0]}]}}"));
        View page = view(pages(content).get(0));
        assertEquals("AR\ncom.example.ar\nRun\n", visibleText(page));
        page.findViewById(R.id.tv_qr_button).performClick();
        Intent run = shadowOf(content).getNextStartedActivity();
        assertEquals(ar, run.getComponent());
        assertEquals("https://ar.example/1", run.getStringExtra("url"));
    }

    @Test
    public void mapPageMarksThePlaceThenAsksForLocation() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ContentViewActivity content = open(code("{title:'Tea',data:{scenes:[{type:'MAP',title:'Tea house',latitude:'33.4996',"
                + "longitude:'126.5312'}],frames:[{contents:[0]}]}}"));
        Fragment page = (Fragment) pages(content).get(0);
        assertEquals("Tea house", ((TextView) view(page).findViewById(R.id.tv_map_save_title)).getText().toString());
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) page.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor(() -> map.get() != null);
        assertEquals(1, map.get().getMarkers().size());
        LatLng at = map.get().getMarkers().get(0).getPosition();
        assertEquals("33.4996,126.5312", at.latitude + "," + at.longitude);
        assertEquals("Tea house", map.get().getMarkers().get(0).getTitle());
        assertEquals(15f, map.get().getCameraZoom(), 0);

        // Location: the permission is asked for, then the settings while a provider is off.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(content, true);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(settings != ask && settings.isShowing());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(content).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(content).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void youTubePageCuesTheSceneVideo() {
        ContentViewActivity content = open(code("{title:'Tea',data:{scenes:[{type:'YOUTUBE',youtubeid:'dQw4w9WgXcQ'}],frames:[{contents:[0]}]}}"));
        Fragment page = (Fragment) pages(content).get(0);
        view(page);
        AtomicReference<YouTubePlayer> player = new AtomicReference<>();
        waitFor(() -> page.getChildFragmentManager().findFragmentById(R.id.youtube_layout) != null);
        ((YouTubePlayerSupportFragment) page.getChildFragmentManager().findFragmentById(R.id.youtube_layout)).initialize("key",
                new YouTubePlayer.OnInitializedListener() {
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer p, boolean restored) {
                        player.set(p);
                    }

                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    }
                });
        waitFor(() -> player.get() != null);
        assertEquals("dQw4w9WgXcQ", player.get().getVideoId());
        assertTrue(player.get().isPlaying());
    }

    @Test
    public void otherScenesShowTheirTitleAsComingSoon() {
        ContentViewActivity content = open(code("{title:'Tea',data:{scenes:[{type:'PAYMENT',title:'Pay by code'}],frames:[{contents:[0]}]}}"));
        assertEquals("Pay by code\n" + content.getString(R.string.str_utils_preparing) + "\n", visibleText(view(pages(content).get(0))));
    }

    @Test
    public void videoScreenPlaysItsAddressUntilBack() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoActivity video = launch(VideoActivity.class, new Intent().putExtra("url", CLIP));
        FullscreenVideoLayout player = video.findViewById(R.id.videoview);
        waitFor(player::isPlaying);
        video.onBackPressed();
        assertFalse(player.isPlaying());
        assertTrue(video.isFinishing());
        assertTrue(launch(VideoActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void galleryPagesThroughItsImages() throws Exception {
        GalleryActivity gallery = launch(GalleryActivity.class, new Intent().putExtra("URL", new String[]{qrImage("Leaf"), qrImage("Cup")}));
        LinearLayout dots = gallery.findViewById(R.id.ag_indicator);
        assertEquals(2, dots.getChildCount());
        assertEquals("Leaf", decode(galleryImage(gallery, 0)));
        ((ViewPager) gallery.findViewById(R.id.vp_main)).setCurrentItem(1);
        assertEquals(R.drawable.ellipse_focus, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ellipse_default, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("Cup", decode(galleryImage(gallery, 1)));
    }

    @Test
    public void companyScreenShowsTheServerRecord() {
        RealCodeCompanyInforActivity company = launch(RealCodeCompanyInforActivity.class, new Intent().putExtra("PROFILE", 1));
        waitFor(() -> text(company, R.id.tv_company_name).length() > 0);
        int[] ids = {R.id.tv_ContentsTitle, R.id.tv_corporate_registration_number, R.id.tv_company_address, R.id.tv_company_owner,
                R.id.tv_company_business_conditions, R.id.tv_company_business_items, R.id.tv_company_business_scale,
                R.id.tv_company_tel, R.id.tv_company_homepage, R.id.tv_company_desc};
        assertEquals("Hanbit Tea Co.|120-81-00001|12 Sample-ro, Jung-gu, Seoul|Park Jiwoo|Manufacturing|Green tea, herbal tea|"
                + "Small business|02-555-0101|https://tea.example|Tea grown and packed on Jeju since 1998.", texts(company, ids));
        assertEquals(404, ((VolleyError) send(Request.Method.GET, Constants.Web_URI.PLUSECODE_URL_BUSINESS + "/99", null,
                COMPANY_RESPONSE.class)).networkResponse.statusCode);
    }

    @Test
    public void productScreenShowsTheServerRecordAndTheCertificationNumber() {
        PlusCodeProductInfoActivity product = launch(PlusCodeProductInfoActivity.class,
                new Intent().putExtra("PRODUCT", 2).putExtra("CERTIFY_CODE", "KR-0007"));
        waitFor(() -> text(product, R.id.tv_ContentsTitle).length() > 0);
        int[] ids = {R.id.tv_ContentsTitle, R.id.tv_table_certify_id, R.id.tv_table_brand_name, R.id.tv_table_product_size,
                R.id.tv_table_product_barcode_number, R.id.tv_table_consumer_price, R.id.tv_table_area_of_production,
                R.id.tv_table_product_component, R.id.tv_table_kfda, R.id.tv_table_product_amount};
        assertEquals("Red Ginseng Extract 240 g|KR-0007|Seorak|240 g jar|8800000000028|85,000|Sokcho|Red ginseng extract 100%|"
                + "2019-0002|12", texts(product, ids));
        assertEquals(404, ((VolleyError) send(Request.Method.GET, Constants.Web_URI.PLUSECODE_URL_GOODS + "/99", null,
                PRODUCT_RESPONSE.class)).networkResponse.statusCode);
    }

    @Test
    public void webScreenShowsItsLinkAndClosesOnBack() {
        WebViewActivity web = launch(WebViewActivity.class, new Intent().putExtra("WEB_TITLE", "webview").putExtra("WEB_LINK", "https://shop.example/?k=rc1"));
        assertEquals("https://shop.example/?k=rc1", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        web.findViewById(R.id.btnTitleLeft).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void nearbySearchLooksAroundTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.4996);
        here.setLongitude(126.5312);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        DMapActivity search = launch(DMapActivity.class, new Intent().putExtra("keyword", "tea cafe").putExtra("range", "500"));
        assertEquals("geo:33.4996,126.5312?z=16&q=tea%20cafe", shadowOf(search).getNextStartedActivity().getDataString());
        assertTrue(search.isFinishing());
    }

    private static IntentFilter launcher() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        return filter;
    }

    private static android.graphics.drawable.Drawable galleryImage(GalleryActivity gallery, int page) {
        Fragment image = gallery.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + page);
        ImageView view = view(image).findViewById(R.id.img);
        waitFor(() -> view.getDrawable() != null && view.getDrawable().getIntrinsicWidth() > 0);
        return view.getDrawable();
    }

    private static String texts(Activity screen, int[] ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) s.append(s.length() > 0 ? "|" : "").append(text(screen, id));
        return s.toString();
    }

    private static View view(Object page) {
        Fragment fragment = (Fragment) page;
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private String qrImage(String text) throws Exception {
        return server.url + "/v1/create-qr-code?size=300x300&data=" + URLEncoder.encode(text, "UTF-8");
    }
}
