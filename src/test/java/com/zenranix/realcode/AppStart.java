/*
 * Starts the app from its launcher intent as a user would, answers the permission dialog, follows
 * on to the next screen and reports each screen it reaches. A report prints the visible text of
 * the window, then that of a showing dialog, and saves each as a PNG under target/screens. Native
 * graphics mode gives the drawn bitmaps real pixels.
 */
package com.zenranix.realcode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the host starts the app on the server replacement as a user would,
 * and reports each screen it reaches with a screenshot under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppHost {

    @Test
    public void startTheApp() throws Exception {
        System.out.println("Server replacement: " + server.url);
        // The launcher activity comes from the manifest, so the test does not name the first
        // screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity intro = launch(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        report(intro, "1-intro");
        allowStart(intro);
        Activity main = next(intro);
        report(main, "2-main");
    }

    private static void report(Activity activity, String name) throws Exception {
        // Runs pending main-looper work, so the capture includes what was posted after launch.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + name + ": " + activity.getClass().getSimpleName());
        System.out.print(visibleText(root));
        shoot(root, name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so only one that is showing gets
        // reported.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- over it, a dialog:");
            System.out.print(visibleText(dialog.getWindow().getDecorView()));
            shoot(dialog.getWindow().getDecorView(), name + "-dialog");
        }
    }

    private static void shoot(View root, String name) throws Exception {
        // A zero width means the view was never laid out, so it is measured and laid out at
        // exactly 1080 by 1920 pixels before drawing.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file);
    }
}
