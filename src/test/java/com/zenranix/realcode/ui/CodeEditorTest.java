package com.zenranix.realcode.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zenranix.realcode.AppHost;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.REALCODE_SCENES;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** G3 the code editor, with the editors it opens: G4 name card, G5 map, G6 scenes, G7 buttons. */
@RunWith(RobolectricTestRunner.class)
public class CodeEditorTest extends AppHost {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** A tap on a button of the dialog on top, a second after it opened, as a person taps. */
    private static void tapDialog(int button) {
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** The add button, then a choice of the list dialog it opens. */
    private static void add(Activity editor, int addButton, int choice) {
        editor.findViewById(addButton).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_Content)).performItemClick(null, choice, choice);
    }

    /** The finished editor's result, handed to the screen that started it. */
    private static void back(Activity editor, Activity caller) {
        assertTrue(editor.isFinishing());
        shadowOf(caller).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Row i of the name card form, scrolled to as a user does. */
    private static EditText field(Activity form, int i) {
        ListView list = form.findViewById(R.id.lv_namecard_modify_list);
        list.setSelection(i);
        idle(50);
        return list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.et_namecard_modify_title);
    }

    private static void fillNameCard(Activity form, String... texts) {
        for (int i = 0; i < texts.length; i++) field(form, i).setText(texts[i]);
    }

    /** The map of MapActivity, located at a place, as the stand-in map hands it out. */
    private static GoogleMap mapOf(MapActivity screen, double lat, double lng) {
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(map::set);
        idle(10);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        idle(10);
        return map.get();
    }

    /** Taps the map and confirms the marker's place. */
    private static void place(GoogleMap map, double lat, double lng) {
        map.performMapClick(new LatLng(lat, lng));
        map.performInfoWindowClick(map.getMarkers().get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    private static SCANNER_RESPONSE lookup(String key) {
        return (SCANNER_RESPONSE) send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_SCANNER + "/" + key, null, SCANNER_RESPONSE.class);
    }

    private static String myNewestKey(String me) throws Exception {
        JSONArray mine = (JSONArray) send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_CODE + "/" + me + "/?offset=0&limit=1", null, JSONArray.class);
        return mine.getJSONObject(0).getString("qrkey");
    }

    private static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    private static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void newCodeWithCardMapImageAndTwoButtonsIsUploadedSavedAndFoundByLookup() throws Exception {
        String me = MyCodesTest.register();
        allowLocation();
        File picture = File.createTempFile("shop", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        RealCodeListActivity list = launch(RealCodeListActivity.class, new Intent());
        list.findViewById(R.id.btnTitleRight).performClick();
        RealCodeActivity editor = (RealCodeActivity) next(list);
        type(editor, R.id.et_realcode_title, "Bakery");
        assertEquals("(6/15)", ((TextView) editor.findViewById(R.id.tv_realcode_title_limit)).getText().toString());

        add(editor, R.id.llo_realcode_content_add, 0);
        tapDialog(R.id.btn_ok);
        Activity card = next(editor);
        fillNameCard(card, "Card", "Kim", "", "Bakery Co", "Owner", "010-1", "kim@bakery.example", "02-1", "02-2", "Seoul");
        card.findViewById(R.id.llo_createnamecard_next_step).performClick();
        back(card, editor);

        add(editor, R.id.llo_realcode_content_add, 1);
        MapActivity mapScreen = (MapActivity) next(editor);
        type(mapScreen, R.id.et_map_save_title, "Shop");
        place(mapOf(mapScreen, 37.0, 127.0), 37.25, 127.5);
        back(mapScreen, editor);

        add(editor, R.id.llo_realcode_content_add, 3);
        Activity image = next(editor);
        image.findViewById(R.id.btn_realcode_make_img_url).performClick();
        Intent picker = shadowOf(image).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(image).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PICKER_RESULT", new ArrayList<>(Arrays.asList(picture.getPath()))));
        image.findViewById(R.id.llo_complete).performClick();
        back(image, editor);
        // the image opened again and only its title changed: it is still uploaded
        RecyclerView contents = editor.findViewById(R.id.rv_realcode_content);
        idle(50);
        contents.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity again = next(editor);
        type(again, R.id.et_realcode_make_scenes_title, "Bread");
        again.findViewById(R.id.llo_complete).performClick();
        assertEquals(-11, shadowOf(again).getResultCode());
        back(again, editor);

        add(editor, R.id.llo_realcode_button_add, 0);
        Activity call = next(editor);
        type(call, R.id.et_realcode_make_title, "Call us");
        type(call, R.id.et_realcode_make_call_tel, "02-1");
        call.findViewById(R.id.llo_complete).performClick();
        back(call, editor);
        add(editor, R.id.llo_realcode_button_add, 2);
        Activity link = next(editor);
        type(link, R.id.et_realcode_make_title, "Menu");
        type(link, R.id.et_realcode_make_link_url, "https://bakery.example/menu");
        link.findViewById(R.id.llo_complete).performClick();
        back(link, editor);

        editor.findViewById(R.id.llo_preview).performClick();
        Intent preview = shadowOf(editor).getNextStartedActivity();
        assertEquals(ContentViewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra("ISPREVIEWMODE", false));
        assertEquals(5, ((SCANNER_RESPONSE) preview.getSerializableExtra("SCANNER_RESPONSE")).data.scenes.length);

        editor.findViewById(R.id.llo_make).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        SCANNER_RESPONSE saved = lookup(myNewestKey(me));
        assertEquals("Bakery", saved.title);
        assertArrayEquals(new int[]{0, 1, 2}, saved.data.frames[0].contents);
        REALCODE_SCENES[] s = saved.data.scenes;
        assertEquals(Arrays.asList("NAMECARD", "MAP", "IMG", "CALL", "LINK"),
                Arrays.asList(s[0].type, s[1].type, s[2].type, s[3].type, s[4].type));
        assertEquals(Arrays.asList("Card", "Kim", "", "Bakery Co", "Owner", "010-1", "kim@bakery.example", "02-1", "02-2", "Seoul", ""),
                Arrays.asList(s[0].title, s[0].korname, s[0].engname, s[0].company, s[0].position, s[0].phone, s[0].email, s[0].tel, s[0].fax, s[0].address, s[0].url));
        assertEquals(Arrays.asList("Shop", "37.25", "127.5"), Arrays.asList(s[1].title, s[1].lat, s[1].lng));
        assertEquals("Bread", s[2].title);
        assertTrue(s[2].path.startsWith(server.url + "/files/"));
        try (InputStream in = new URL(s[2].path).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        assertEquals("Call us", saved.data.frames[0].actions[0].title);
        assertEquals(3, saved.data.frames[0].actions[0].contents[0]);
        assertEquals("02-1", s[3].tel);
        assertEquals("Menu", saved.data.frames[0].actions[1].title);
        assertEquals(4, saved.data.frames[0].actions[1].contents[0]);
        assertEquals("https://bakery.example/menu", s[4].url);
    }

    /** A finger pressed on row from's handle and moved up by rows, then lifted. */
    private static void drag(RecyclerView rows, int from, int by) {
        View row = rows.findViewHolderForAdapterPosition(from).itemView;
        float x = rows.getWidth() - 5, y = row.getTop() + 5;
        long t = android.os.SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        idle(20);
        for (int step = 1; step <= 4; step++) {
            y -= (by * row.getHeight() + 10) / 4f;
            rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * step, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    @Test
    public void editLoadsTheCodeRefusesNoChangeAndSavesReorderAndDelete() {
        String me = MyCodesTest.register();
        SCANNER_RESPONSE code = new com.google.gson.Gson().fromJson("{'title':'Cafe','data':{'frames':[{'contents':[0,1],"
                + "'actions':[{'title':'Call','contents':[2]},{'title':'Text','contents':[3]}]}],'scenes':[{'type':'YOUTUBE','title':'Intro',"
                + "'youtubeid':'yt1'},{'type':'VOD','title':'Tour','path':'https://v.example/t.mp4'},{'type':'CALL','tel':'1'},{'type':'SMS','tel':'2'}]}}",
                SCANNER_RESPONSE.class);
        code.id = me;
        String key = ((com.zenranix.realcode.response.COMMON_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_CODE,
                com.zenranix.realcode.rest.POST.RealScanner_ResponseToJsonObject(code), com.zenranix.realcode.response.COMMON_RESPONSE.class)).getQrkey();
        RealCodeActivity editor = launch(RealCodeActivity.class, new Intent().putExtra("ISMODIFY", true).putExtra("qrkey", key));
        RecyclerView contents = editor.findViewById(R.id.rv_realcode_content);
        RecyclerView buttons = editor.findViewById(R.id.rv_realcode_button);
        waitFor(() -> buttons.getAdapter().getItemCount() == 2);
        assertEquals("Cafe", ((TextView) editor.findViewById(R.id.et_realcode_title)).getText().toString());

        ShadowToast.reset();
        editor.findViewById(R.id.llo_make).performClick();
        assertEquals(editor.getString(R.string.str_no_difference), toast());

        idle(50);
        drag(buttons, 1, 1);
        contents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llo_realcode_list_del).performClick();
        contents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        type(editor, R.id.et_realcode_title, "Cafe 2");
        editor.findViewById(R.id.llo_make).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        SCANNER_RESPONSE saved = lookup(key);
        assertEquals("Cafe 2", saved.title);
        assertArrayEquals(new int[]{0}, saved.data.frames[0].contents);
        assertEquals(Arrays.asList("VOD", "SMS", "CALL"), Arrays.asList(saved.data.scenes[0].type, saved.data.scenes[1].type, saved.data.scenes[2].type));
        assertEquals(Arrays.asList("Text", 1, "Call", 2), Arrays.asList(saved.data.frames[0].actions[0].title, saved.data.frames[0].actions[0].contents[0],
                saved.data.frames[0].actions[1].title, saved.data.frames[0].actions[1].contents[0]));
    }
}
