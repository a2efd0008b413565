/*
 * Opens codes built from scene JSON and checks each kind of page the content screen shows: video,
 * image, name card, plain QR text, AR, map, YouTube and unsupported scenes. It then checks the
 * separate screens those pages start: video, gallery, company, product, web page and nearby
 * search. Media and location data are seeded into Robolectric shadows before a screen is launched,
 * because the pages read them while loading. Network images are QR codes made by the test server,
 * so decoding the loaded drawable shows which image arrived. Started intents are compared through
 * describe, so a single string covers action, data and extras.
 */
package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zenranix.realcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** C3 (a code's pages) and the screens its actions open: C5 video, C6 gallery, C7 company, C8 product, C9 web page, C10 nearby search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentPagesTest extends ContentHost {
    /**
     * One clip address that both the media player and metadata retriever shadows are seeded with,
     * shared by the page test and the video screen test.
     */
    private static final String CLIP = "https://cdn.example/tea.mp4";

    @Test
    public void videoPageShowsItsThumbnailPlaysPausesAndTurnsFullScreen() {
        // The retriever returns this 16 by 9 bitmap for the clip, and the video page shows it as
        // its thumbnail.
        ShadowMediaMetadataRetriever.addFrame(CLIP, -1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        // The media player shadow takes a 60000 ms duration and no preparation delay for the clip,
        // so play can start without waiting.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The video is the second scene and the second page, so page index 1 is the video page;
        // the first scene is an image with no path.
        ContentViewActivity content = show("{type:'IMG'},{type:'VOD',path:'" + CLIP + "'}", "0,1");
        View video = page(content, 1), play = video.findViewById(R.id.btn_play);
        ImageView thumb = video.findViewById(R.id.thumbview);
        waitFor(() -> thumb.getDrawable() != null && play.getVisibility() == View.VISIBLE);
        play.performClick();
        FullscreenVideoLayout player = video.findViewById(R.id.videoview);
        // Once playing, the play button is gone and the thumbnail is hidden too.
        waitFor(() -> player.isPlaying() && play.getVisibility() == View.GONE);
        assertEquals(View.GONE, thumb.getVisibility());
        // obtain takes down time, event time, action, x, y and meta state. A single ACTION_DOWN on
        // the player is enough to pause it and show the play button again.
        player.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        ((ViewGroup) player.getVideoControlsView()).getChildAt(1).performClick(); // full screen
        // Full screen is requested as landscape orientation on the content activity itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, content.getRequestedOrientation());
    }

    @Test
    public void imagePageShowsTheImageAndZooms() throws Exception {
        // The image path asks the test server for a QR code of the text, so decoding the shown
        // drawable proves that this image was loaded.
        View page = page(show("{type:'IMG',path:'" + qrImage("Spring tea") + "'}", "0"), 0);
        assertEquals("Spring tea", image(page));
        ImageView image = page.findViewById(R.id.img);
        float before = scale(image);
        // i % 2 alternates ACTION_DOWN (0) and ACTION_UP (1). With events at 0, 50, 100 and 150 ms
        // at one point, this gives down, up, down, up.
        for (int i = 0; i < 4; i++) image.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, i % 2, 150, 80, 0)); // a double tap
        // Idling one second lets the zoom finish before the scale is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(scale(image) > before);
    }

    @Test
    public void nameCardPageShowsTheCardAndItsTapOffersTheContactActions() {
        ContentViewActivity content = show("{type:'NAMECARD',company:'Hanbit',position:'Manager',korname:'Kim Mina',engname:'Mina Kim',"
                + "phone:'0105550101',email:'mina@example.org',tel:'025550100',fax:'025550102',address:'Jeju City',url:'https://tea.example'}", "0");
        View card = page(content, 0);
        // Each field is shown under its label, in a fixed order from company to URL.
        assertEquals("Hanbit\nManager\nKim Mina\nMina Kim\nMobile\n0105550101\nE-mail\nmina@example.org\nTel\n025550100\nFax\n"
                + "025550102\nAddress\nJeju City\nURL\nhttps://tea.example\n", visibleText(card));
        // Dialog rows map in order to the intents expected: mobile dial, phone dial, e-mail, map
        // search with the address URL-encoded (a space becomes %20), web page, and a new contact
        // in which the fax becomes the secondary phone.
        String[] rows = {"DIAL tel:0105550101", "DIAL tel:025550100", "SENDTO mailto:mina@example.org", "VIEW geo:0,0?q=Jeju%20City",
                "VIEW https://tea.example", "INSERT company=Hanbit name=Kim Mina phone=0105550101 secondary_phone=025550102 secondary_phone_type=4"};
        for (int row = 0; row < rows.length; row++) {
            // The card is tapped on every round so the action dialog is shown again, and
            // getLatestDialog picks the newest one.
            card.performClick();
            ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_Content);
            list.performItemClick(null, row, row);
            // getNextStartedActivity removes the intent it returns, so each round checks only the
            // intent its own row started.
            assertEquals(rows[row], describe(shadowOf(content).getNextStartedActivity()));
        }
    }

    /** Texts by their type (Utils.getTypeOfQrCode): title, button, icon, what the button starts. */
    private static final String[][] PLAIN = {
            {"https://example.org/menu;x", "URL", "Open link", "url", "VIEW https://example.org/menu"},
            {"BEGIN:VCARD\\nVERSION:3.0\\nN:Kim Mina\\nORG:Hanbit\\nTEL:0105550101\\nEMAIL:mina@example.org\\nEND:VCARD", "Name card",
                    "Add to contacts", "card", "INSERT company=Hanbit email=mina@example.org name=Kim Mina phone=0105550101"},
            {"MECARD:N:Kim[Mina];TEL:0105550102;EMAIL:kim@example.org;;", "Name card", "Add to contacts", "card",
                    "INSERT company=Mina email=kim@example.org name=Kim phone=0105550102"},
            {"tel:0105550101", "Phone", "Call", "contact", "DIAL tel:0105550101"},
            {"geo:33.5,126.5", "Map", "Find location", "map", "VIEW geo:33.5,126.5"},
            {"mailto:tea@example.org", "E-mail", "Send e-mail", "email", "SENDTO mailto:tea@example.org"},
            {"sms:0105550101", "SMS", "Send SMS", "sms", "SENDTO smsto:0105550101"},
            {"Hello tea", "URL", "Open link", "url", null},
    };

    @Test
    public void plainCodePagesShowAndRunTheirType() {
        // A path-less image fills scene 0, so the QR scenes are 1 to 8. Contents "1,...,8" leaves
        // that filler out, so page i shows PLAIN[i], e.g. page 0 is scene 1.
        StringBuilder scenes = new StringBuilder("{type:'IMG'}");
        // Each text is inserted into a single-quoted JSON string. The vCard's \\n in Java source
        // is \n in the JSON, which gives the scene text real line breaks.
        for (String[] plain : PLAIN) scenes.append(",{type:'QRCODE',text:'").append(plain[0]).append("'}");
        ContentViewActivity content = show(scenes.toString(), "1,2,3,4,5,6,7,8");
        for (int i = 0; i < PLAIN.length; i++) {
            View page = page(content, i);
            // The icon is checked by resource name, so the type column of PLAIN must match the
            // part between qrcode_ and _icon.
            int icon = shadowOf(((ImageView) page.findViewById(R.id.iv_qr_img)).getDrawable()).getCreatedFromResId();
            assertEquals(PLAIN[i][1] + "\n" + PLAIN[i][2] + "\nqrcode_" + PLAIN[i][3] + "_icon", text(page, R.id.tv_qr_title) + "\n"
                    + text(page, R.id.tv_qr_button) + "\n" + content.getResources().getResourceEntryName(icon));
            page.findViewById(R.id.tv_qr_button).performClick();
            Intent intent = shadowOf(content).getNextStartedActivity();
            // Plain text shows as a link but starts nothing, so a missing intent is compared as
            // null. The link row expects the address without its ;x suffix.
            assertEquals(PLAIN[i][4], intent == null ? null : describe(intent));
            // Only the vCard page, i == 1, is checked for the fields it shows on the page.
            if (i == 1) assertEquals("Name\nKim Mina\nCompany\nHanbit\nPhone\n0105550101\nE-mail\nmina@example.org\n",
                    visibleText(page.findViewById(R.id.inc_qr_code_nomal_namecard)));
        }
    }

    @Test
    public void arPageRunsTheArApp() {
        // A launcher activity is registered under the AR package so that the package manager can
        // resolve a launch for it; without the filter the Run button would have nothing to start.
        ComponentName ar = new ComponentName("com.example.ar", "com.example.ar.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(ar);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(ar, launcher);
        ContentViewActivity content = show("{type:'AR',package:'com.example.ar',url:'https://ar.example/1'}", "0");
        View page = page(content, 0);
        assertEquals("AR\ncom.example.ar\nRun\n", visibleText(page));
        page.findViewById(R.id.tv_qr_button).performClick();
        Intent run = shadowOf(content).getNextStartedActivity();
        // The AR app is started at its registered launcher component, and the scene's url is
        // passed as an extra.
        assertEquals(ar, run.getComponent());
        assertEquals("https://ar.example/1", run.getStringExtra("url"));
    }

    @Test
    public void mapPageMarksThePlaceThenAsksForLocation() {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The network provider is off, so once the permission is granted the page goes on to ask
        // for location settings.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ContentViewActivity content = show("{type:'MAP',title:'Tea house',latitude:'33.4996',longitude:'126.5312'}", "0");
        assertEquals("Tea house", text(page(content, 0), R.id.tv_map_save_title));
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) pages(content).get(0).getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        waitFor(() -> map.get() != null);
        Marker marker = map.get().getMarkers().get(0);
        // The place is marked with the scene's title at its latitude and longitude, and the camera
        // is at zoom 15.
        assertEquals("Tea house 33.4996,126.5312 " + 15f, marker.getTitle() + " " + marker.getPosition().latitude + ","
                + marker.getPosition().longitude + " " + map.get().getCameraZoom());

        // The location permission is asked for, then the location settings while a provider is off.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first dialog explains the location permission, and its positive button leads to the
        // permission request that answerPermissions then grants.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        answerPermissions(content, true);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        // A second, different dialog is showing, which offers the location settings.
        assertTrue(settings != ask && settings.isShowing());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(content).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        // The provider is enabled before the cancelled result is delivered; the page then finds a
        // provider on and registers for location updates.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(content).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertFalse(shadowOf(location).getLocationUpdateListeners().isEmpty()); // my location shown
    }

    @Test
    public void youTubePageCuesTheVideoOfTheScene() {
        Fragment page = pages(show("{type:'YOUTUBE',youtubeid:'dQw4w9WgXcQ',path:'https://youtu.be/dQw4w9WgXcQ'}", "0")).get(0);
        // The YouTube fragment is nested in the page's child fragment manager and appears only
        // after the page's view exists, so both are awaited.
        waitFor(() -> page.getView() != null && page.getChildFragmentManager().findFragmentById(R.id.youtube_layout) != null);
        AtomicReference<YouTubePlayer> player = new AtomicReference<>();
        ((YouTubePlayerSupportFragment) page.getChildFragmentManager().findFragmentById(R.id.youtube_layout)).initialize("key",
                new YouTubePlayer.OnInitializedListener() {
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer p, boolean restored) {
                        player.set(p);
                    }

                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                    }
                });
        waitFor(() -> player.get() != null);
        // The player holds the scene's youtubeid and is already playing, without any tap.
        assertEquals("dQw4w9WgXcQ", player.get().getVideoId());
        assertTrue(player.get().isPlaying());
    }

    @Test
    public void otherScenesShowTheirTitleAsComingSoon() {
        ContentViewActivity content = show("{type:'PAYMENT',title:'Pay by code'}", "0");
        // A scene type with no page of its own shows only its title and the app's preparing
        // message.
        assertEquals("Pay by code\n" + content.getString(R.string.str_utils_preparing) + "\n", visibleText(page(content, 0)));
    }

    @Test
    public void videoScreenPlaysItsAddressUntilBack() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(60000, 0));
        VideoActivity video = launch(VideoActivity.class, new Intent().putExtra("url", CLIP));
        FullscreenVideoLayout player = video.findViewById(R.id.videoview);
        // The video screen starts playing its url extra without any tap.
        waitFor(player::isPlaying);
        video.onBackPressed();
        assertFalse(player.isPlaying());
        assertTrue(video.isFinishing());
        // Launched without a url, the video screen finishes at once.
        assertTrue(launch(VideoActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void galleryPagesThroughItsImages() throws Exception {
        // URL is a string array with one entry per image, here two QR codes whose texts name them.
        GalleryActivity gallery = launch(GalleryActivity.class, new Intent().putExtra("URL", new String[]{qrImage("Leaf"), qrImage("Cup")}));
        LinearLayout dots = gallery.findViewById(R.id.ag_indicator);
        // The indicator holds one dot per image.
        assertEquals(2, dots.getChildCount());
        assertEquals("Leaf", image(galleryPage(gallery, 0)));
        ((ViewPager) gallery.findViewById(R.id.vp_main)).setCurrentItem(1);
        // After a move to page 1, dot 1 shows the focused drawable.
        assertEquals(R.drawable.ellipse_focus, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals("Cup", image(galleryPage(gallery, 1)));
    }

    @Test
    public void companyScreenShowsTheServerRecord() {
        Activity company = launch(RealCodeCompanyInforActivity.class, new Intent().putExtra("PROFILE", 1));
        // The company's fields come from the server record for id 1, so the test waits until the
        // name has been filled in.
        waitFor(() -> text(company, R.id.tv_company_name).length() > 0);
        assertEquals("Hanbit Tea Co.|120-81-00001|Park Jiwoo|02-555-0101|https://tea.example", texts(company, R.id.tv_company_name,
                R.id.tv_corporate_registration_number, R.id.tv_company_owner, R.id.tv_company_tel, R.id.tv_company_homepage));
    }

    @Test
    public void productScreenShowsTheServerRecordAndTheCertificationNumber() {
        Activity product = launch(PlusCodeProductInfoActivity.class, new Intent().putExtra("PRODUCT", 2).putExtra("CERTIFY_CODE", "KR-0007"));
        waitFor(() -> text(product, R.id.tv_ContentsTitle).length() > 0);
        // The certification number shown comes from the CERTIFY_CODE extra; the other fields come
        // from the server's product 2.
        assertEquals("Red Ginseng Extract 240 g|KR-0007|Seorak|85,000|Sokcho", texts(product, R.id.tv_ContentsTitle,
                R.id.tv_table_certify_id, R.id.tv_table_brand_name, R.id.tv_table_consumer_price, R.id.tv_table_area_of_production));
    }

    @Test
    public void webScreenShowsItsLinkAndClosesOnBack() {
        Activity web = launch(WebViewActivity.class, new Intent().putExtra("WEB_TITLE", "webview").putExtra("WEB_LINK", "https://shop.example/?k=rc1"));
        // The web view loads WEB_LINK unchanged, including its query string.
        assertEquals("https://shop.example/?k=rc1", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The title bar's left button closes the screen, just as back does.
        web.findViewById(R.id.btnTitleLeft).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void nearbySearchLooksAroundTheDevice() {
        // The permission and the last known GPS fix are set before launch, because the search
        // reads them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(33.4996);
        here.setLongitude(126.5312);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Activity search = launch(DMapActivity.class, new Intent().putExtra("keyword", "tea cafe").putExtra("range", "500"));
        // The search hands off at once to a geo intent centred on the device at zoom 16, with the
        // keyword URL-encoded. The range extra does not appear in the URI, and the screen then
        // finishes.
        assertEquals("geo:33.4996,126.5312?z=16&q=tea%20cafe", shadowOf(search).getNextStartedActivity().getDataString());
        assertTrue(search.isFinishing());
    }

    private String qrImage(String text) throws Exception {
        // The text is URL-encoded so that spaces and other symbols survive in the data parameter
        // of the test server's 300 by 300 QR code request.
        return server.url + "/v1/create-qr-code?size=300x300&data=" + URLEncoder.encode(text, "UTF-8");
    }

    /** The text of the QR code an image page shows, once loaded. */
    private static String image(View page) throws Exception {
        ImageView image = page.findViewById(R.id.img);
        // The wait needs a drawable with a positive intrinsic width before it decodes, so a
        // drawable of zero width is never passed to decode.
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() > 0);
        return decode(image.getDrawable());
    }

    private static float scale(ImageView image) {
        float[] matrix = new float[9];
        image.getImageMatrix().getValues(matrix);
        // MSCALE_X of the image matrix is the horizontal scale, which rises when the image is
        // zoomed.
        return matrix[Matrix.MSCALE_X];
    }

    private static View galleryPage(GalleryActivity gallery, int position) {
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
        // the fragment at a position can be found by that tag.
        Fragment page = gallery.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + position);
        waitFor(() -> page.getView() != null);
        return page.getView();
    }

    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    private static String texts(Activity screen, int... ids) {
        StringBuilder s = new StringBuilder();
        // A | goes only between values, so one id gives just its text and an empty text still
        // keeps its slot.
        for (int id : ids) s.append(s.length() > 0 ? "|" : "").append(text(screen, id));
        return s.toString();
    }
}
