/*
 * Builds a target file for a camera shot in the public pictures directory, creating the directory
 * first.
 */
package com.zenranix.realcode.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OtherUtils {

    /**
     * A new, not yet written file in the pictures store for the camera app to save its shot into.
     */
    public static File createFile(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The name changes only once per second, so two calls within the same second return the
        // same file.
        return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
    }
}
