// Stands in for the Barcode Scanner HistoryManager (this app keeps its scan history on its server).
package com.google.zxing.client.android.history;

import android.app.Activity;

public final class HistoryManager {

    public HistoryManager(Activity activity) {
    }

    /**
     * Does nothing; Barcode Scanner trims its stored scan history here.
     */
    public void trimHistory() {
    }
}
