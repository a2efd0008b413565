// Stands in for the Barcode Scanner CameraManager: the picture is the file named by realcode.camera.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {
    private static final String CAMERA_PROPERTY = "realcode.camera";
    private boolean open;
    private Bitmap picture;
    private boolean torch;

    public CameraManager(Context context) {
    }

    /**
     * Opens no camera and ignores the holder: the picture comes from the file named by the
     * property, where Barcode Scanner opens the device camera.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        String path = System.getProperty(CAMERA_PROPERTY);
        if (path != null) {
            InputStream in = new FileInputStream(path);
            try {
                picture = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (picture == null) {
                throw new IOException("Cannot read the camera picture " + path);
            }
        }
        open = true;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void closeDriver() {
        open = false;
        picture = null;
        torch = false;
    }

    // The current preview frame, or null when the camera is closed or sees nothing.
    public synchronized Bitmap getPicture() {
        return picture;
    }

    public synchronized void setTorch(boolean on) {
        torch = on;
    }

    public synchronized boolean isTorchOn() {
        return torch;
    }
}
