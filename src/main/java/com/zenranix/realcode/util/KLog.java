/*
 * Static debug logging under the single tag "mylog" that writes only while ApplicationClass.DEBUG
 * is true. Each level method passes its message through buildLogMsg, which prefixes the calling
 * class file name without ".java" and the calling method, e.g. "[MainActivity::onCreate]hello".
 */
package com.zenranix.realcode.util;

import android.util.Log;

import com.zenranix.realcode.ApplicationClass;

public class KLog
{
    static final String TAG = "mylog";

    public static final void e(String message) {
        if(ApplicationClass.DEBUG) {
            Log.e(TAG, buildLogMsg(message));
        }
    }

    public static final void w(String message) {
        if(ApplicationClass.DEBUG) {
            Log.w(TAG, buildLogMsg(message));
        }
    }

    public static final void i(String message) {
        if(ApplicationClass.DEBUG) {
            Log.i(TAG, buildLogMsg(message));
        }
    }

    public static final void d(String message) {
        if(ApplicationClass.DEBUG) {
            Log.d(TAG, buildLogMsg(message));
        }
    }

    public static final void v(String message) {
        if(ApplicationClass.DEBUG) {
            Log.v(TAG, buildLogMsg(message));
        }
    }

    public static String buildLogMsg(String message) {

        // The fixed frame index assumes buildLogMsg is reached through exactly one level method;
        // calling it directly or through an extra wrapper shifts which caller is named.
        StackTraceElement ste = Thread.currentThread().getStackTrace()[4];

        StringBuilder sb = new StringBuilder();


        sb.append("[");
        // Only the first ".java" substring case matters here; file names without it pass through
        // unchanged.
        sb.append(ste.getFileName().replace(".java", ""));
        sb.append("::");
        sb.append(ste.getMethodName());
        sb.append("]");
        sb.append(message);

        return sb.toString();

    }
}
