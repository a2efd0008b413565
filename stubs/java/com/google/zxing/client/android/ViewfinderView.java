// Stands in for the Barcode Scanner ViewfinderView: shows the camera's preview picture.
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

public final class ViewfinderView extends View {
    private CameraManager cameraManager;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the still picture fitted and centered; Barcode Scanner draws only a frame, laser
        // line and result points here.
        Bitmap picture = cameraManager == null ? null : cameraManager.getPicture();
        if (picture != null) {
            float scale = Math.min(getWidth() / (float) picture.getWidth(), getHeight() / (float) picture.getHeight());
            int width = (int) (picture.getWidth() * scale);
            int height = (int) (picture.getHeight() * scale);
            int left = (getWidth() - width) / 2;
            int top = (getHeight() - height) / 2;
            canvas.drawBitmap(picture, null, new Rect(left, top, left + width, top + height), null);
        }
    }
}
