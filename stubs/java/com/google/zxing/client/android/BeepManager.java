// Stands in for the Barcode Scanner BeepManager: the beep setting gives volume keys the media stream.
package com.google.zxing.client.android;

import android.app.Activity;
import android.media.AudioManager;
import android.preference.PreferenceManager;

public final class BeepManager {
    private static final String KEY_PLAY_BEEP = "play_beep";
    private final Activity activity;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void updatePrefs() {
        // Sets only the stream; Barcode Scanner also loads the beep sound here.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(KEY_PLAY_BEEP, true)) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    public synchronized void close() {
        activity.setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }
}
