/*
 * Immutable record of an image's added time and its file path, which PhotoAdapter loads and also
 * uses as the selection key.
 */
package com.zenranix.realcode.data;

/**
 * One image of the device's media store: its file path and the time it was added.
 */
public class Photo {
    private String path;
    private long date;

    public Photo(String path, long date) {
        this.path = path;
        this.date = date;
    }

    public String getPath() {
        return path;
    }

    public long getDate() {
        return date;
    }
}
