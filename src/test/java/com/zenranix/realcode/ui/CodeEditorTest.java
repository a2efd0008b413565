/*
 * Drives the code editor and its child editors under Robolectric. Tests open screens with launch
 * and act on views; when a child editor finishes, back() hands its result to the screen that
 * started it, since Robolectric does not deliver results by itself. The helpers stand for user
 * steps: choosing from the add dialog, scrolling to a name card row, tapping the map and dragging
 * a button row. idle advances the paused main looper so posted work runs. The first test saves
 * through the server and reads the code back from the list screen; the others check what a single
 * editor returns in SCENESRESPONSE or SCANNERDATA.
 */
package com.zenranix.realcode.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.zenranix.realcode.AppHost;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.COMMON_RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.response.data.SCANNER_DATA;
import com.zenranix.realcode.rest.POST;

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

/** G3 the code editor, and the editors it opens: G4 name card, G5 map, G6 scenes, G7 buttons. */
@RunWith(RobolectricTestRunner.class)
public class CodeEditorTest extends AppHost {

    /**
     * Advances the main looper's clock by millis, running the tasks due in that time, so scrolls,
     * map callbacks and drags take effect before the next check.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Resets after reading, so a later call waits for a new toast instead of returning this one
     * again.
     */
    private static String toast() {
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    /**
     * Arrays.toString puts several values into one string, so one assertion checks them all and a
     * failure shows every value; null prints as "null".
     */
    private static String join(Object... values) {
        return Arrays.toString(values);
    }

    /** The add button, then a choice of the list dialog it opens. */
    private static void add(Activity editor, int addButton, int choice) {
        // The list comes from the latest dialog, so the add button must have just shown it. choice
        // is the item position: in the first test, content choices 0, 1 and 3 open the name card,
        // map and image editors, and button choices 0 and 2 open call and link.
        editor.findViewById(addButton).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_Content)).performItemClick(null, choice, choice);
    }

    /** The finished editor's result, handed to the screen that started it. */
    private static void back(Activity editor, Activity caller) {
        // The editor must be finishing; its result code and intent reach the caller's
        // onActivityResult, with the editor's start intent as the request.
        assertTrue(editor.isFinishing());
        shadowOf(caller).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void complete(Activity editor, Activity caller) {
        editor.findViewById(R.id.llo_complete).performClick();
        back(editor, caller);
    }

    /** Row i of the name card form, scrolled to as a user does. */
    private static EditText field(Activity form, int i) {
        // ListView keeps views only for visible rows, so row i is scrolled into view and laid out
        // by idle. It is then found at i minus the first visible position, e.g. row 9 with row 5
        // first is child 4.
        ListView list = form.findViewById(R.id.lv_namecard_modify_list);
        list.setSelection(i);
        idle(50);
        return list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.et_namecard_modify_title);
    }

    private static void fill(Activity form, String... texts) {
        // Values go to rows 0 upward in order; rows past the last value keep what they hold.
        for (int i = 0; i < texts.length; i++) field(form, i).setText(texts[i]);
    }

    private static void allowLocation() {
        // Grants fine location and enables the network provider so the map screen's location
        // requests can be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** MapActivity's (stand-in) map, after the device found itself at lat, lng. */
    private static GoogleMap mapOf(MapActivity screen, double lat, double lng) {
        // The map arrives through getMapAsync's callback and is held in an AtomicReference. idle
        // lets it be delivered before the simulated location is sent and handled.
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

    /** Taps the map, then the marker's window, and confirms the place. */
    private static void place(GoogleMap map, double lat, double lng) {
        // get(0) is taken as the one marker after the tap; its info window opens the dialog whose
        // positive button confirms the place.
        map.performMapClick(new LatLng(lat, lng));
        map.performInfoWindowClick(map.getMarkers().get(0));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /** A finger on the handle of a row, moved up one row, then lifted. */
    private static void dragUp(RecyclerView rows, int from) {
        View row = rows.findViewHolderForAdapterPosition(from).itemView;
        // The touch starts 5 px inside the right edge, where the row is grabbed, and 5 px below
        // the row's top.
        float x = rows.getWidth() - 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(20);
        // Four moves of (height + 10) / 4 lift the finger just over one row, e.g. a 100 px row
        // moves 27.5 px per step, 110 px in all.
        for (int step = 1; step <= 4; step++) {
            y -= (row.getHeight() + 10) / 4f;
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // 500 ms lets the drop finish before the adapter order is read.
        idle(500);
    }

    /**
     * Builds a code with a name card, a map, an image and two buttons, previews it, makes it and
     * opens it from the list. The scenes read back must hold every value entered, and the image
     * must download from the server byte for byte.
     */
    @Test
    public void newCodeWithCardMapImageAndButtonsIsUploadedSavedListedAndViewed() throws Exception {
        MyCodesTest.register();
        allowLocation();
        File picture = File.createTempFile("shop", ".png");
        // A short file starting with the PNG signature; its bytes are compared with the download
        // at the end.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        RealCodeListActivity list = launch(RealCodeListActivity.class, new Intent());
        list.findViewById(R.id.btnTitleRight).performClick();
        RealCodeActivity editor = (RealCodeActivity) next(list);
        type(editor, R.id.et_realcode_title, "Bakery");
        // "Bakery" is 6 characters against a limit of 15.
        assertEquals("(6/15)", text(editor, R.id.tv_realcode_title_limit));

        add(editor, R.id.llo_realcode_content_add, 0);
        // Waits for the dialog that follows the name card choice, whose OK button opens the form.
        idle(1000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Activity card = next(editor);
        // Ten values fill rows 0 to 9. Row 2 is empty and row 10 is untouched, which the saved
        // scene shows as "" for engname and url.
        fill(card, "Card", "Kim", "", "Bakery Co", "Owner", "010-1", "kim@bakery.example", "02-1", "02-2", "Seoul");
        card.findViewById(R.id.llo_createnamecard_next_step).performClick();
        back(card, editor);

        add(editor, R.id.llo_realcode_content_add, 1);
        MapActivity map = (MapActivity) next(editor);
        type(map, R.id.et_map_save_title, "Shop");
        // The device is placed at 37.0, 127.0 and the tap at 37.25, 127.5; the saved scene must
        // hold the tapped place, not the device's.
        place(mapOf(map, 37.0, 127.0), 37.25, 127.5);
        back(map, editor);

        add(editor, R.id.llo_realcode_content_add, 3);
        Activity image = next(editor);
        image.findViewById(R.id.btn_realcode_make_img_url).performClick();
        Intent picker = shadowOf(image).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is not run; its result is delivered directly, with the file path under
        // PICKER_RESULT.
        shadowOf(image).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PICKER_RESULT", new ArrayList<>(Arrays.asList(picture.getPath()))));
        complete(image, editor);
        // opened again, only its title changed (-11): the new image is still uploaded
        idle(50);
        ((RecyclerView) editor.findViewById(R.id.rv_realcode_content)).findViewHolderForAdapterPosition(2).itemView.performClick();
        // The row opened was position 2, the image, after the card and the map.
        Activity again = next(editor);
        type(again, R.id.et_realcode_make_scenes_title, "Bread");
        complete(again, editor);

        // Choice 0 adds a call button and choice 2 a link button.
        add(editor, R.id.llo_realcode_button_add, 0);
        Activity call = next(editor);
        type(call, R.id.et_realcode_make_title, "Call us");
        type(call, R.id.et_realcode_make_call_tel, "02-1");
        complete(call, editor);
        add(editor, R.id.llo_realcode_button_add, 2);
        Activity link = next(editor);
        type(link, R.id.et_realcode_make_title, "Menu");
        type(link, R.id.et_realcode_make_link_url, "https://bakery.example/menu");
        complete(link, editor);

        editor.findViewById(R.id.llo_preview).performClick();
        Activity preview = next(editor);
        assertTrue(preview instanceof ContentViewActivity && preview.getIntent().getBooleanExtra("ISPREVIEWMODE", false));
        // Five scenes, three contents and two buttons, are handed to the preview without saving.
        assertEquals(5, ((SCANNER_RESPONSE) preview.getIntent().getSerializableExtra("SCANNER_RESPONSE")).data.scenes.length);
        assertTrue(visibleText(preview.getWindow().getDecorView()).contains("Bakery"));

        editor.findViewById(R.id.llo_make).performClick();
        // Making the code finishes the editor; its result is handed to the list, which must then
        // show one row.
        waitFor(editor::isFinishing);
        back(editor, list);
        RecyclerView rows = list.findViewById(R.id.rv_qr_histor_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        idle(50);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlo_parent).performClick();
        Activity view = next(list);
        waitFor(() -> text(view, R.id.tv_realcode_title).equals("Bakery"));
        view.findViewById(R.id.llo_realcode_run).performClick();
        SCANNER_RESPONSE saved = (SCANNER_RESPONSE) shadowOf(view).getNextStartedActivity().getSerializableExtra("SCANNER_RESPONSE");

        // The frame's contents index the three content scenes 0 to 2, and the buttons' actions
        // point at scenes 3 and 4.
        assertArrayEquals(new int[]{0, 1, 2}, saved.data.frames[0].contents);
        REALCODE_SCENES[] s = saved.data.scenes;
        assertEquals(join("NAMECARD", "Card", "Kim", "", "Bakery Co", "Owner", "010-1", "kim@bakery.example", "02-1", "02-2", "Seoul", ""),
                join(s[0].type, s[0].title, s[0].korname, s[0].engname, s[0].company, s[0].position, s[0].phone, s[0].email, s[0].tel,
                        s[0].fax, s[0].address, s[0].url));
        assertEquals(join("MAP", "Shop", "37.25", "127.5"), join(s[1].type, s[1].title, s[1].lat, s[1].lng));
        // The image path lies under the server's files, and the download equals the original
        // bytes.
        assertEquals(join("IMG", "Bread", true), join(s[2].type, s[2].title, s[2].path.startsWith(server.url + "/files/")));
        try (InputStream in = new URL(s[2].path).openStream()) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
        assertEquals(join("Call us", 3, "CALL", "02-1", "Menu", 4, "LINK", "https://bakery.example/menu"),
                join(saved.data.frames[0].actions[0].title, saved.data.frames[0].actions[0].contents[0], s[3].type, s[3].tel,
                        saved.data.frames[0].actions[1].title, saved.data.frames[0].actions[1].contents[0], s[4].type, s[4].url));
    }

    /**
     * A code with YouTube, VOD, call and SMS scenes is uploaded and then edited. Making it
     * unchanged is refused with the no-difference toast. After a drag, a delete and a new title,
     * the stored code must be reindexed.
     */
    @Test
    public void editLoadsTheCodeRefusesNoChangeAndSavesReorderAndDelete() {
        // Gson reads this lenient JSON with single quotes and unquoted names. Contents 0 and 1 are
        // YouTube and VOD, and the Call and Text buttons point at scenes 2 and 3.
        SCANNER_RESPONSE code = new Gson().fromJson("{title:'Cafe',data:{frames:[{contents:[0,1],actions:[{title:'Call',contents:[2]},"
                + "{title:'Text',contents:[3]}]}],scenes:[{type:'YOUTUBE',youtubeid:'yt1'},{type:'VOD',path:'https://v.example/t.mp4'},"
                + "{type:'CALL',tel:'1'},{type:'SMS',tel:'2'}]}}", SCANNER_RESPONSE.class);
        code.id = MyCodesTest.register();
        String key = ((COMMON_RESPONSE) send(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_CODE,
                POST.RealScanner_ResponseToJsonObject(code), COMMON_RESPONSE.class)).getQrkey();
        // Modify mode loads by the key the server returned; two button rows show the code has
        // loaded.
        RealCodeActivity editor = launch(RealCodeActivity.class, new Intent().putExtra("ISMODIFY", true).putExtra("qrkey", key));
        RecyclerView contents = editor.findViewById(R.id.rv_realcode_content);
        RecyclerView buttons = editor.findViewById(R.id.rv_realcode_button);
        waitFor(() -> buttons.getAdapter().getItemCount() == 2);
        assertEquals("Cafe", text(editor, R.id.et_realcode_title));

        editor.findViewById(R.id.llo_make).performClick();
        assertEquals(editor.getString(R.string.str_no_difference), toast());

        idle(50);
        // Text is dragged above Call, then the first content, YouTube, is removed with the row's
        // del and then its delete.
        dragUp(buttons, 1);
        contents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llo_realcode_list_del).performClick();
        contents.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        type(editor, R.id.et_realcode_title, "Cafe 2");
        editor.findViewById(R.id.llo_make).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Read straight from the server. With YouTube gone and the buttons reordered, the scenes
        // become VOD 0, SMS 1, CALL 2, so Text now points at 1 and Call at 2.
        SCANNER_RESPONSE saved = (SCANNER_RESPONSE) send(Request.Method.GET, Constants.Web_URI.PLUSCODE_URI_SCANNER + "/" + key, null, SCANNER_RESPONSE.class);
        assertArrayEquals(new int[]{0}, saved.data.frames[0].contents);
        REALCODE_SCENES[] s = saved.data.scenes;
        assertEquals(join("Cafe 2", "VOD", "Text", 1, "SMS", "Call", 2, "CALL"), join(saved.title, s[0].type,
                saved.data.frames[0].actions[0].title, saved.data.frames[0].actions[0].contents[0], s[1].type,
                saved.data.frames[0].actions[1].title, saved.data.frames[0].actions[1].contents[0], s[2].type));
    }

    /** Adds through the dialog; the editor it opens returns what it was given, of its type. */
    private static void addReturned(RealCodeActivity editor, int addButton, int choice) {
        add(editor, addButton, choice);
        // The extras the editor sent come back unchanged as the result. For a button, SCENESTYPE
        // is first copied into its first scene so the returned item carries the chosen kind.
        Intent asked = shadowOf(editor).getNextStartedActivity();
        if (asked.hasExtra("SCANNERDATA")) {
            ((SCANNER_DATA) asked.getSerializableExtra("SCANNERDATA")).scenes[0].type = asked.getStringExtra("SCENESTYPE");
        }
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtras(asked));
    }

    /**
     * Five items of one kind are accepted and a sixth is refused with ofKind. Five of another kind
     * bring the total to ten, after which the add button itself refuses with ofAll and no dialog
     * stays open. This runs for contents (kinds 1 and 4), then for buttons (0 and 3).
     */
    @Test
    public void limitsOfEachKindAndOfAllStopAddingWithTheirMessages() {
        RealCodeActivity editor = launch(RealCodeActivity.class, new Intent().putExtra("ISMODIFY", false));
        String ofKind = editor.getString(R.string.str_warning_more_than_add_function);
        String ofAll = editor.getString(R.string.str_warning_more_than_add);
        for (int[] kinds : new int[][]{{R.id.llo_realcode_content_add, 1, 4}, {R.id.llo_realcode_button_add, 0, 3}}) {
            for (int i = 0; i < 5; i++) addReturned(editor, kinds[0], kinds[1]);
            add(editor, kinds[0], kinds[1]);
            assertEquals(ofKind, toast());
            for (int i = 0; i < 5; i++) addReturned(editor, kinds[0], kinds[2]);
            editor.findViewById(kinds[0]).performClick();
            assertEquals(ofAll, toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
        // Every started editor was taken by addReturned, and refused adds start none, so nothing
        // is left pending.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /**
     * Each of the 11 rows shows its title, hint, input type and limit from the resource arrays,
     * and input longer than the limit is cut to it. Confirm is refused while row 9 is empty, or
     * while row 1 is empty when editing.
     */
    @Test
    public void nameCardFormShowsItsFieldsAndConfirmsOnlyWithTheRequiredOnes() {
        Activity form = launch(NameCardActivity.class, new Intent().putExtra("ISMODIFY", false));
        String[] titles = form.getResources().getStringArray(R.array.arr_namecard_modity_title);
        String[] hints = form.getResources().getStringArray(R.array.arr_namecard_modity_hint);
        int[] limits = form.getResources().getIntArray(R.array.arr_namecard_modity_limit);
        int[] types = form.getResources().getIntArray(R.array.arr_namecard_modity_inputype);
        for (int i = 0; i < 11; i++) {
            EditText field = field(form, i);
            View row = (View) field.getParent();
            // limits[i] + 5 sevens, e.g. 25 for a limit of 20, so the cut shows in the field's
            // length and the counter.
            field.setText(new String(new char[limits[i] + 5]).replace('\0', '7'));
            assertEquals(join(titles[i], limits[i], hints[i], types[i], limits[i]),
                    join(((TextView) row.findViewById(R.id.tv_namecard_modify_title)).getText(),
                            ((TextView) row.findViewById(R.id.tv_namecard_modify_title_limit)).getText(), field.getHint(), field.getInputType(), field.length()));
            // Rows 2 and 10 keep their overlong text; the other rows are cleared.
            if (i != 2 && i != 10) field.setText("");
        }
        // Nine values cover rows 0 to 8, leaving row 9 empty, so confirm must not finish the form.
        fill(form, "Card", "Kim", "", "Co", "CEO", "010", "k@co.example", "02", "03");
        form.findViewById(R.id.llo_createnamecard_next_step).performClick();
        assertFalse(form.isFinishing());
        field(form, 9).setText("Busan");
        form.findViewById(R.id.llo_createnamecard_next_step).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        REALCODE_SCENES saved = (REALCODE_SCENES) shadowOf(form).getResultIntent().getSerializableExtra("SCENESRESPONSE");
        // Reopening in modify mode with the returned scene fills the form back in.
        Activity edit = launch(NameCardActivity.class, new Intent().putExtra("ISMODIFY", true).putExtra("SCENESRESPONSE", saved));
        assertEquals("Busan", field(edit, 9).getText().toString());
        field(edit, 1).setText("");
        edit.findViewById(R.id.llo_createnamecard_next_step).performClick();
        assertFalse(edit.isFinishing());
    }

    /**
     * Values longer than a row can show are filled in, then rows 0, 5 and 10 are scrolled to so
     * row views are reused; the saved email and address must still be whole.
     */
    @Test
    public void nameCardFormKeepsALongValueWholeWhenItScrolls() {
        Activity form = launch(NameCardActivity.class, new Intent().putExtra("ISMODIFY", false));
        String email = "kim.minsu.sales.team@bigcompany.co.kr";
        String address = "Suite 201, 35 Teheran-ro 87-gil, Gangnam-gu, Seoul 06164 Korea";
        fill(form, "Card", "Kim", "", "Co", "CEO", "010", email, "02", "03", address);
        field(form, 0);
        field(form, 5);
        field(form, 10);
        form.findViewById(R.id.llo_createnamecard_next_step).performClick();
        REALCODE_SCENES saved = (REALCODE_SCENES) shadowOf(form).getResultIntent().getSerializableExtra("SCENESRESPONSE");
        assertEquals(join(email, address), join(saved.email, saved.address));
    }

    @Test
    public void mapEditShowsTheSavedPlaceMovesItAndItsBackButtonCloses() {
        allowLocation();
        // The saved place comes as latitude and longitude strings. The device is put at 35, 129
        // elsewhere, so marker and camera must follow the scene.
        REALCODE_SCENES scene = new Gson().fromJson("{type:'MAP',title:'Shop',latitude:'37.5',longitude:'127.1'}", REALCODE_SCENES.class);
        MapActivity screen = launch(MapActivity.class, new Intent().putExtra("ISMODIFY", true).putExtra("SCENESRESPONSE", scene));
        GoogleMap map = mapOf(screen, 35.0, 129.0);
        LatLng marker = map.getMarkers().get(0).getPosition(), camera = map.getCameraTarget();
        assertEquals(join("Shop", 37.5, 127.1, 37.5, 127.1),
                join(text(screen, R.id.et_map_save_title), marker.latitude, marker.longitude, camera.latitude, camera.longitude));
        // Tapping 37.6, 127.2 returns lat and lng as strings.
        place(map, 37.6, 127.2);
        REALCODE_SCENES moved = (REALCODE_SCENES) shadowOf(screen).getResultIntent().getSerializableExtra("SCENESRESPONSE");
        assertEquals(join("MAP", "Shop", "37.6", "127.2"), join(moved.type, moved.title, moved.lat, moved.lng));

        // a scene saved without a place: the map still takes a tap
        REALCODE_SCENES unplaced = new Gson().fromJson("{type:'MAP',title:'Stall'}", REALCODE_SCENES.class);
        MapActivity edit = launch(MapActivity.class, new Intent().putExtra("ISMODIFY", true).putExtra("SCENESRESPONSE", unplaced));
        place(mapOf(edit, 35.0, 129.0), 35.1, 129.1);
        REALCODE_SCENES placed = (REALCODE_SCENES) shadowOf(edit).getResultIntent().getSerializableExtra("SCENESRESPONSE");
        assertEquals(join("Stall", "35.1", "129.1"), join(placed.title, placed.lat, placed.lng));

        // A new map closed with the title bar's left button finishes with RESULT_CANCELED.
        MapActivity other = launch(MapActivity.class, new Intent().putExtra("ISMODIFY", false).putExtra("SCENESRESPONSE", new REALCODE_SCENES()));
        other.findViewById(R.id.btnTitleLeft).performClick();
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    /**
     * Launches the scene editor for one type, with a scene read from json and set to that type.
     */
    private static Activity scene(String type, String json) {
        REALCODE_SCENES scene = new Gson().fromJson(json, REALCODE_SCENES.class);
        scene.type = type;
        return launch(RealCodeScenesActivity.class, new Intent().putExtra("SCENESTYPE", type).putExtra("SCENESRESPONSE", scene));
    }

    /**
     * Confirms, then returns result code, type, title, YouTube id and path for one comparison.
     */
    private static String completed(Activity screen) {
        screen.findViewById(R.id.llo_complete).performClick();
        REALCODE_SCENES s = (REALCODE_SCENES) shadowOf(screen).getResultIntent().getSerializableExtra("SCENESRESPONSE");
        return join(shadowOf(screen).getResultCode(), s.type, s.title, s.youtubeid, s.path);
    }

    /**
     * Only the YouTube field shows for YouTube. VOD returns its url with an empty title, and an
     * image scene with nothing set cannot be confirmed.
     */
    @Test
    public void sceneEditorReturnsYouTubeIdVideoUrlOrTheUnchangedImage() {
        Activity youtube = scene("YOUTUBE", "{}");
        assertEquals(join(View.VISIBLE, View.GONE), join(youtube.findViewById(R.id.v_realcode_make_youtube).getVisibility(),
                youtube.findViewById(R.id.v_realcode_make_vod).getVisibility()));
        type(youtube, R.id.et_realcode_make_scenes_title, "Ad");
        type(youtube, R.id.et_realcode_make_youtube_id, "dQw4");
        assertEquals(join(Activity.RESULT_OK, "YOUTUBE", "Ad", "dQw4", "https://www.youtube.com/watch?v=dQw4"), completed(youtube));

        Activity vod = scene("VOD", "{}");
        type(vod, R.id.et_realcode_make_vod_url, "https://v.example/a.mp4");
        assertEquals(join(Activity.RESULT_OK, "VOD", "", null, "https://v.example/a.mp4"), completed(vod));

        // An image scene confirmed unchanged returns code -11 with its title and path as given.
        Activity none = scene("IMG", "{}");
        none.findViewById(R.id.llo_complete).performClick();
        assertFalse(none.isFinishing());
        assertEquals(join(-11, "IMG", "Logo", null, "https://img.example/p.png"),
                completed(scene("IMG", "{title:'Logo',path:'https://img.example/p.png'}")));
    }

    /**
     * For PHONEBOOK and BOOKMARK, the button editor loads the first action's title and the first
     * scene's tel. It shows the phonebook fields only for PHONEBOOK and returns title, type and
     * fields on confirm.
     */
    @Test
    public void buttonEditorShowsEachTypesFieldsAndReturnsThem() {
        for (String type : new String[]{"PHONEBOOK", "BOOKMARK"}) {
            // The first action points at scene 0, whose tel is 010.
            SCANNER_DATA data = new Gson().fromJson("{frames:[{actions:[{title:'Old',contents:[0]}]}],scenes:[{tel:'010'}]}", SCANNER_DATA.class);
            Activity button = launch(RealCodeActionActivity.class, new Intent().putExtra("SCANNERDATA", data).putExtra("SCENESTYPE", type));
            boolean book = type.equals("PHONEBOOK");
            assertEquals(join("Old", View.GONE, book ? View.VISIBLE : View.GONE, View.GONE, book ? "010" : ""),
                    join(text(button, R.id.et_realcode_make_title), button.findViewById(R.id.v_realcode_make_call).getVisibility(),
                            button.findViewById(R.id.v_realcode_make_phonebook).getVisibility(),
                            button.findViewById(R.id.v_realcode_make_link).getVisibility(), book ? text(button, R.id.et_realcode_make_phoneboook_tel) : ""));
            type(button, R.id.et_realcode_make_title, "Mine");
            if (book) {
                type(button, R.id.et_realcode_make_phoneboook_name, "Lee");
                type(button, R.id.et_realcode_make_phoneboook_fax, "02");
                type(button, R.id.et_realcode_make_phoneboook_company, "Co");
            }
            button.findViewById(R.id.llo_complete).performClick();
            SCANNER_DATA result = (SCANNER_DATA) shadowOf(button).getResultIntent().getSerializableExtra("SCANNERDATA");
            REALCODE_SCENES s = result.scenes[0];
            // BOOKMARK returns null for name, fax and company but keeps the tel it was given.
            assertEquals(join(Activity.RESULT_OK, "Mine", type, book ? "Lee" : null, "010", book ? "02" : null, book ? "Co" : null),
                    join(shadowOf(button).getResultCode(), result.frames[0].actions[0].title, s.type, s.korname, s.tel, s.fax, s.company));
        }
    }
}
