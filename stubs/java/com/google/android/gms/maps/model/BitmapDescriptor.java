// Stands in for the Google Maps BitmapDescriptor (a marker image, kept as its resource id).
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
