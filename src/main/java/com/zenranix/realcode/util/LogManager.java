/*
 * Instance-based logger reached through a lazily created singleton. Each method writes only when
 * _DEBUG, copied from ApplicationClass.DEBUG at class load, is true. The Android tag joins "
 * REALSCANNER " with the caller's TAG; v, d and i repeat TAG before the message, while e prefixes
 * "**ERROR** :".
 */
package com.zenranix.realcode.util;

import android.util.Log;

import com.zenranix.realcode.ApplicationClass;

public class LogManager {
	public static final boolean _DEBUG  = ApplicationClass.DEBUG;
	private static LogManager sInstance = null;
	private static String APP_NAME = " REALSCANNER ";
	public static LogManager getInstance() {
		if (sInstance == null) {
			synchronized (LogManager.class) {
				// The second null check inside the lock stops two threads that both saw null from
				// each creating an instance.
				if (sInstance == null) {
					sInstance = new LogManager();
				}
			}
		}
		return sInstance;
	}
	public void v(String TAG, String msg) {
		if (_DEBUG) {
			Log.v(APP_NAME + TAG, TAG + " " + msg);
		}
	}
	public void d(String TAG, String msg) {
		if (_DEBUG) {
			Log.d(APP_NAME + TAG, TAG + " " + msg);
		}
	}
	public void e(String TAG, String msg) {
		if (_DEBUG) {
			Log.e(APP_NAME + TAG, "**ERROR** :" + msg);
		}
	}
	public void i(String TAG, String msg) {
		if (_DEBUG) {
			Log.i(APP_NAME + TAG, TAG + " " + msg);
		}
	}
}
