/*
 * Groups every image the media store lists into folders for a photo picker, and keeps one extra
 * folder that holds all of them.
 */
package com.zenranix.realcode.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zenranix.realcode.R;
import com.zenranix.realcode.data.Photo;
import com.zenranix.realcode.data.PhotoFolder;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhotoUtils {

    /**
     * The device's images by folder name, plus the all-photos folder keyed by str_total_photo.
     */
    public static Map<String, PhotoFolder> getPhotos(Context context) {
        Map<String, PhotoFolder> folderMap = new LinkedHashMap<String, PhotoFolder>();
        String totalName = context.getString(R.string.str_total_photo);
        PhotoFolder total = new PhotoFolder(totalName);
        // Added first so that the insertion-ordered map lists the all-photos folder before the
        // per-directory folders, which then follow in the order their first image is read.
        folderMap.put(totalName, total);

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null, null);
        if (cursor == null) {
            return folderMap;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            Photo photo = new Photo(path, cursor.getLong(1));
            // Folders are keyed by directory name only, so images from two directories with the
            // same name share one folder.
            String folderName = new File(path).getParentFile().getName();
            PhotoFolder folder = folderMap.get(folderName);
            if (folder == null) {
                folder = new PhotoFolder(folderName);
                folderMap.put(folderName, folder);
            }
            folder.getPhotoList().add(photo);
            // Each photo goes into both its own folder and the total folder.
            total.getPhotoList().add(photo);
        }
        cursor.close();
        return folderMap;
    }
}
