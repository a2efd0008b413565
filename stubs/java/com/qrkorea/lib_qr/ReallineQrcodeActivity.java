// Stands in for the maker's scanner library base activity.
package com.qrkorea.lib_qr;

import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;

import com.google.zxing.Result;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;

public abstract class ReallineQrcodeActivity extends FragmentActivity implements SurfaceHolder.Callback {

    public abstract ViewfinderView getViewfinderView();

    public abstract Handler getHandler();

    public abstract CameraManager getCameraManager();

    public abstract void setVisibleBottomBar(boolean isVisible);

    public abstract void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    public abstract void restartPreviewAfterDelay(long delayMS);

    public abstract void drawViewfinder();
}
