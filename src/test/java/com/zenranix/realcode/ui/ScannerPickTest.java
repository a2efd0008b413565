/*
 * Tests scanning from a gallery photo, the photo picker with its camera cell, and bundle lists,
 * all under native graphics. Two pictures are put into the media store in different folders: a
 * blank PNG and the QR image of a real code. The scanner's gallery button is then driven through
 * the picker and the next screen is checked. Bundles are written straight into the server's
 * "bundles" table by key and then scanned. Each list screen's result is fed back to the scanner to
 * see which screen follows. One test counts Volley network threads to check that a list's request
 * queue stops with its screen.
 */
package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.Spinner;

import com.zenranix.realcode.R;
import com.zenranix.realcode.data.Photo;
import com.zenranix.realcode.data.PhotoFolder;
import com.zenranix.realcode.response.SCANNER_RESPONSE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B2 (a QR code from a gallery photo), B4 (the photo picker) and B6 (a bundle's children). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerPickTest extends ScannerHost {
    /**
     * Paths as the media store reports them. pick() compares grid cells against these to find
     * which cell to tap.
     */
    private File qrPhoto;
    private File blankPhoto;

    /** The device's pictures, saved as apps save them: a blank one in Download, a code's QR in Camera. */
    private void devicePictures() throws Exception {
        ByteArrayOutputStream blank = new ByteArrayOutputStream();
        // A new 200x200 bitmap holds no QR pattern, so decoding it must fail. PNG is lossless, so
        // the quality value 100 has no effect.
        Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, blank);
        blankPhoto = save("Download", blank.toByteArray());
        // The QR picture of a freshly made image code is copied byte for byte into the Camera
        // folder. A successful decode therefore finds a code the server knows.
        qrPhoto = save("Camera", Files.readAllBytes(qrPicture(imageCode("Gallery tea")).toPath()));
    }

    /**
     * Inserts an image row under Pictures/<folder>, writes the bytes through its content URI, then
     * reads the row back to learn where the file ended up.
     */
    private static File save(String folder, byte[] png) throws Exception {
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + folder);
        Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = media.openOutputStream(uri)) {
            out.write(png);
        }
        // The DATA column holds the file's path on disk. Tests compare this path with
        // Photo.getPath of the picker's cells.
        try (Cursor saved = media.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            return new File(saved.getString(0));
        }
    }

    @Test
    public void galleryPhotoIsDecodedAndLookedUp() throws Exception {
        devicePictures();
        QrcodeActivity scanner = launch(QrcodeActivity.class, new Intent());
        // The same scanner instance picks twice, so after the first result it must keep scanning
        // and still open the picker.
        pick(scanner, qrPhoto);
        assertEquals(ContentViewActivity.class.getName(), started(scanner).getComponent().getClassName());
        pick(scanner, blankPhoto);
        // The blank photo gets the decode-fail toast instead of a new screen.
        waitFor(() -> scanner.getString(R.string.str_decode_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** No screen shows the camera cell (both pass CAMERA_SHOW 2): the host opens the picker with it. */
    @Test
    @Config(shadows = MediaScanner.class)
    public void pickerShowsFoldersAndTakesACameraShot() throws Exception {
        devicePictures();
        // Registers an app for ACTION_IMAGE_CAPTURE in the package manager, so the capture intent
        // the picker starts resolves to an activity.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = cameraApp.activityInfo.name = "com.example.camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        PhotoPickerActivity picker = launch(PhotoPickerActivity.class, new Intent()
                .putExtra(PhotoPickerActivity.CAMERA_SHOW_MODE, PhotoPickerActivity.CAMERA_VISIBLE));
        GridView grid = picker.findViewById(R.id.photo_gridview);
        Spinner folders = picker.findViewById(R.id.photo_select);
        waitFor(() -> grid.getAdapter() != null);
        // Three cells: the camera cell plus both photos from all folders. Compare pick(), which
        // sees 2 because its picker hides the camera cell.
        assertEquals(3, grid.getCount());
        // Index 1 is the Download folder; the next assertion checks this.
        folders.setSelection(1);
        // Runs the selection listener so the grid is refilled with that folder's photos before it
        // is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download", ((PhotoFolder) folders.getSelectedItem()).getName());
        assertEquals(1, grid.getCount());
        assertEquals(blankPhoto.getPath(), ((Photo) grid.getItemAtPosition(0)).getPath());
        folders.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();

        // With the camera cell shown, position 0 is that cell. Tapping it starts a capture instead
        // of choosing a photo.
        grid.performItemClick(null, 0, 0);
        Intent shot = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The file the camera is asked to write, taken from the capture intent's EXTRA_OUTPUT.
        File file = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A camera writing to EXTRA_OUTPUT returns no data intent, hence null. The picker must
        // answer with that file's path as its only result, which the MediaScanner shadow keeps
        // unchanged.
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(file.getPath()), shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.PICKER_RESULT));
    }

    /** The scanner's gallery button, the photo picked, and the picker's result back to the scanner. */
    private static void pick(QrcodeActivity scanner, File photo) {
        // Runs pending main-thread work first, so the menu button's click is handled by a fully
        // started scanner.
        shadowOf(Looper.getMainLooper()).idle();
        scanner.findViewById(R.id.rlo_qrcode_menu_middle).performClick();
        Activity picker = next(scanner);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        waitFor(() -> grid.getAdapter() != null);
        // Both photos and no camera cell.
        assertEquals(2, grid.getCount());
        // The order of the two photos is not assumed. If cell 0 holds the wanted path, cell 0 is
        // tapped, otherwise cell 1.
        int position = photo.getPath().equals(((Photo) grid.getItemAtPosition(0)).getPath()) ? 0 : 1;
        grid.performItemClick(null, position, position);
        back(scanner, picker);
    }

    /** Robolectric's media provider has no media scanner: here a scanned file keeps its own address. */
    @Implements(MediaStore.class)
    public static class MediaScanner {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }

    @Test
    public void pickedChildOfTheBundleOpens() throws Exception {
        // A parent with two children, stored in this order.
        String set = bundle(imageCode("Tea set"), imageCode("Green tea"), imageCode("Black tea"));
        QrcodeActivity scanner = scan(set);
        Activity list = next(scanner);
        // "N" because no child is itself a bundle. backFromASubBundleListsItsParentAgain gets "Y"
        // when one child is a bundle.
        assertEquals("N", list.getIntent().getStringExtra("submodel"));
        // Two rows, one per child. The parent's own title appears only in the screen text.
        RecyclerView rows = rows(list, 2);
        String text = visibleText(list.getWindow().getDecorView());
        // Passing the whole screen text as the message shows it if the title is missing or the
        // children are out of order.
        assertTrue(text, text.contains("Tea set") && text.indexOf("Green tea") < text.indexOf("Black tea"));

        // Row 1 is "Black tea", the second child.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        back(scanner, list);
        Activity content = next(scanner);
        assertEquals(ContentViewActivity.class, content.getClass());
        assertEquals("Black tea", ((SCANNER_RESPONSE) content.getIntent().getSerializableExtra("SCANNER_RESPONSE")).title);
        // Back from the child's content, the bundle's list again.
        shadowOf(scanner).receiveResult(content.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals("Tea set", next(scanner).getIntent().getStringExtra("title"));

        // The list's request queue stops with the screen.
        int running = dispatchers();
        org.robolectric.android.controller.ActivityController<BundleListActivity> again =
                org.robolectric.Robolectric.buildActivity(BundleListActivity.class, list.getIntent()).setup();
        waitFor(() -> dispatchers() > running);
        again.destroy();
        waitFor(() -> dispatchers() <= running);
    }

    /** The live network threads of the app's request queues. */
    private static int dispatchers() {
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Volley's NetworkDispatcher is a Thread subclass, so an app's queues show up among
            // the JVM's live threads.
            if (thread instanceof com.android.volley.NetworkDispatcher && thread.isAlive()) count++;
        }
        return count;
    }

    @Test
    public void backFromASubBundleListsItsParentAgain() throws Exception {
        String inner = bundle(imageCode("Cups"), imageCode("Cup"));
        // The inner bundle is a child of the outer one, so the outer list's rows are "Cups" and
        // "Pot".
        String outer = bundle(imageCode("Shop"), inner, imageCode("Pot"));
        QrcodeActivity scanner = scan(outer);
        Activity shop = next(scanner);
        assertEquals("Y", shop.getIntent().getStringExtra("submodel"));
        // Row 0 is the sub-bundle, which opens its own list.
        rows(shop, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        back(scanner, shop);
        Activity cups = next(scanner);
        assertEquals("Cups", cups.getIntent().getStringExtra("title"));
        // Waits for the sub-list's single row, so its data has arrived before back is pressed.
        rows(cups, 1);
        // The title bar's left button closes the sub-list. The scanner must then reopen the
        // parent's list, not return to scanning.
        cups.findViewById(R.id.btnTitleLeft).performClick();
        back(scanner, cups);
        assertEquals("Shop", next(scanner).getIntent().getStringExtra("title"));
    }

    /** Makes the first code a bundle of the others, in the server's store. */
    private String bundle(String code, String... children) {
        // Example: if code ends in "/k1" and the children end in "/k2" and "/k3", the table gets
        // k1 → [k2, k3]. Returning the parent's scanned text unchanged lets a bundle be passed as
        // a child of another bundle.
        List<String> keys = new ArrayList<>();
        for (String child : children) keys.add(key(child));
        table("bundles").put(key(code), keys);
        return code;
    }

    private static String key(String scanned) {
        // A text with no '/' gives lastIndexOf -1 and is returned whole.
        return scanned.substring(scanned.lastIndexOf('/') + 1);
    }

    /** The list once its rows arrived and were laid out. */
    private static RecyclerView rows(Activity list, int count) {
        RecyclerView rows = list.findViewById(R.id.rv_qr_histor_list);
        // Also waits for the last row's view holder, which stays null until that row is laid out,
        // so clicks on any row reach a real view.
        waitFor(() -> rows.getAdapter().getItemCount() == count && rows.findViewHolderForAdapterPosition(count - 1) != null);
        return rows;
    }
}
