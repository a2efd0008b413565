/*
 * Starts the app-wide singletons once per process and keeps the application context in a static
 * field, so static helpers can show toasts and read strings without a caller's context. onCreate
 * must run before any other member is used, because the helpers read mContext.
 */
package com.zenranix.realcode;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.zenranix.realcode.models.PhoneAndAppData;
import com.zenranix.realcode.preference.SharedPreferenceManager;

/**
 * The manifest's application: initialises the singletons the screens use and shows the app's
 * short messages.
 */
public class ApplicationClass extends Application {
    public static final boolean DEBUG = true;

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        SharedPreferenceManager.getInstance().init(this);
        PhoneAndAppData.getInstance().init(this);
        // The share dialog needs the Facebook SDK started (its app id is the manifest's meta-data).
        com.facebook.FacebookSdk.sdkInitialize(this);
    }

    public static Context getGlobalApplicationContext() {
        return mContext;
    }

    /**
     * Toast needs a thread with a Looper, so call this from the main thread.
     */
    public static void onShowMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void onNetworkErrorMessage(VolleyError error) {
        // Example: a 404 reply gives "HTTP 404". A failure with no response at all, such as a
        // timeout, gives the error's class name, for instance TimeoutError.
        String reason = error.networkResponse != null
                ? "HTTP " + error.networkResponse.statusCode
                : error.getClass().getSimpleName();
        onShowMessage(mContext.getString(R.string.str_network_error) + " (" + reason + ")");
    }

    /** The code holds no analytics package: events go to the log. */
    public static void logEvent(String itemId, String itemName, String contentType, String event) {
        Log.i("event", event + " " + itemId + "/" + itemName + "/" + contentType);
    }
}
