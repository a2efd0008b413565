/*
 * Has no screen of its own. It builds a geo URI from the extras and the last GPS fix, starts
 * whatever app handles that URI, and finishes at once.
 */
package com.zenranix.realcode.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

/**
 * Hands the search for "keyword" within "range" metres of the device's location to the map app.
 */
public class DMapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String keyword = getIntent().getStringExtra("keyword");
        // The "range" extra must be a decimal string in metres; a null or non-numeric value makes
        // parseDouble throw.
        double range = Double.parseDouble(getIntent().getStringExtra("range"));

        Location location = null;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only the GPS provider's cached fix is used and no new one is requested, so location
            // can be null even with permission.
            location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        // Without a location the map app searches around its own; the zoom shows about range metres each way.
        String geo = location == null ? "geo:0,0?q=" : "geo:" + location.getLatitude() + "," + location.getLongitude()
                + "?z=" + (int) (Math.log(40075016 / range) / Math.log(2)) + "&q=";
        // Zoom example: range 1000 gives log2(40075.016), about 15.3, so z=15, and halving the
        // range adds one zoom level. Uri.encode keeps spaces and & in the keyword inside q.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(geo + Uri.encode(keyword))));
        finish();
    }
}
