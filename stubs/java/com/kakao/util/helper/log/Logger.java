// Stands in for the Kakao SDK's Logger.
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Kakao";

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
