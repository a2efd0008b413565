// Stands in for the Google Maps Marker.
package com.google.android.gms.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    /**
     * Empty here; Google Maps opens the marker's info window.
     */
    public void showInfoWindow() {
    }
}
