// Stands in for the Barcode Scanner CaptureActivityHandler: decodes the camera picture with zxing.
package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.qrkorea.lib_qr.ReallineQrcodeActivity;
import com.zenranix.realcode.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Creating it starts the preview and one decode. A decoded picture reaches handleDecode on the main
 * thread; R.id.restart_preview asks for the next decode.
 */
public final class CaptureActivityHandler extends Handler {
    private final ReallineQrcodeActivity activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Thread decodeThread;

    public CaptureActivityHandler(ReallineQrcodeActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        activity.drawViewfinder();
        requestDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            requestDecode();
        } else if (message.what == R.id.decode_succeeded) {
            // Passes the whole picture and a scale of 1, where Barcode Scanner passes the decoded
            // frame's thumbnail and its scale factor.
            activity.handleDecode((Result) message.obj, cameraManager.getPicture(), 1f);
        }
    }

    private synchronized void requestDecode() {
        final Bitmap picture = cameraManager.getPicture();
        // One decode at a time on one fixed picture; Barcode Scanner instead decodes preview
        // frames on its own looping thread.
        if (picture == null || (decodeThread != null && decodeThread.isAlive())) {
            return;
        }
        decodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                decode(picture);
            }
        });
        decodeThread.start();
    }

    private void decode(Bitmap picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = reader.decodeWithState(bitmap);
            Message.obtain(this, R.id.decode_succeeded, result).sendToTarget();
        } catch (NotFoundException e) {
            // Nothing readable in this picture: the next restart_preview tries again.
        } finally {
            reader.reset();
        }
    }

    /**
     * Waits for the running decode with no time limit; Barcode Scanner also stops the camera
     * preview here.
     */
    public void quitSynchronously() {
        Thread thread;
        synchronized (this) {
            thread = decodeThread;
            decodeThread = null;
        }
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.restart_preview);
    }
}
