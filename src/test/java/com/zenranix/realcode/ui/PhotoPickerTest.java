package com.zenranix.realcode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.Spinner;

import com.zenranix.realcode.R;
import com.zenranix.realcode.data.Photo;
import com.zenranix.realcode.data.PhotoFolder;

import org.junit.Before;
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
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** B2 (decode a gallery photo) and B4 (the photo picker). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickerTest extends ScannerHost {
    private File qrPhoto;
    private File blankPhoto;

    /** The device's pictures, saved as a camera app saves them: a blank one in Download, a code's QR in Camera. */
    @Before
    public void devicePictures() throws Exception {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.PNG, 100, png);
        blankPhoto = save("Download", "blank.png", png.toByteArray());
        qrPhoto = save("Camera", "code.png", Files.readAllBytes(qrPicture(imageCode("Gallery tea")).toPath()));
    }

    private static File save(String folder, String name, byte[] png) throws Exception {
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + folder);
        Uri uri = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = media.openOutputStream(uri)) {
            out.write(png);
        }
        try (Cursor saved = media.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            saved.moveToFirst();
            return new File(saved.getString(0));
        }
    }

    @Test
    public void galleryPhotoIsDecodedAndLookedUp() throws Exception {
        QrcodeActivity scanner = launch(QrcodeActivity.class, new Intent());

        assertEquals(PhotoPickerActivity.class, pick(scanner, qrPhoto).getClass());
        Intent content = started(scanner);
        assertEquals(ContentViewActivity.class.getName(), content.getComponent().getClassName());

        pick(scanner, blankPhoto);
        waitFor(() -> scanner.getString(R.string.str_decode_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(shadows = MediaScanner.class)
    public void pickerShowsFoldersAndTakesACameraShot() throws Exception {
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new android.content.pm.ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        PhotoPickerActivity picker = launch(PhotoPickerActivity.class, new Intent()
                .putExtra(PhotoPickerActivity.PHOTO_TYPE_MODE, PhotoPickerActivity.MODE_SINGLE)
                .putExtra(PhotoPickerActivity.CAMERA_SHOW_MODE, PhotoPickerActivity.CAMERA_VISIBLE));
        GridView grid = picker.findViewById(R.id.photo_gridview);
        Spinner folders = picker.findViewById(R.id.photo_select);
        waitFor(() -> grid.getAdapter() != null);

        List<String> names = new ArrayList<>();
        for (int i = 0; i < folders.getCount(); i++) names.add(((PhotoFolder) folders.getItemAtPosition(i)).getName());
        assertEquals(Arrays.asList(picker.getString(R.string.str_total_photo), "Download", "Camera"), names);
        assertEquals(3, grid.getCount());
        folders.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getCount());
        assertEquals(blankPhoto.getPath(), ((Photo) grid.getItemAtPosition(0)).getPath());
        folders.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getCount());

        grid.performItemClick(null, 0, 0);
        Intent shot = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        File file = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(blankPhoto.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(file.getPath()), shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPickerActivity.PICKER_RESULT));
    }

    /** The scanner's gallery button, a photo picked, and the pick back to the scanner. */
    private static Activity pick(QrcodeActivity scanner, File photo) {
        shadowOf(Looper.getMainLooper()).idle();
        scanner.findViewById(R.id.rlo_qrcode_menu_middle).performClick();
        Activity picker = next(scanner);
        GridView grid = picker.findViewById(R.id.photo_gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getCount());
        int position = photo.getPath().equals(((Photo) grid.getItemAtPosition(0)).getPath()) ? 0 : 1;
        grid.performItemClick(null, position, position);
        assertTrue(picker.isFinishing());
        shadowOf(scanner).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    /** Robolectric's media provider has no media scanner: here a scanned file keeps its own address. */
    @Implements(MediaStore.class)
    public static class MediaScanner {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            return Uri.fromFile(file);
        }
    }
}
