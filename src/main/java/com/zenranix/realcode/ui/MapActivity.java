/*
 * Lets the user choose a point on a Google map and returns it, with a typed title, as the scene's
 * location. onCreate reads the intent extras and asks for the map. onMapReady stores the map,
 * shows an overview and checks the fine-location permission, then checks that both the GPS and
 * network providers are on, retrying through the permission and settings callbacks. Once both
 * checks pass, the first location fix restores the saved marker (modify mode) or centers on the
 * device, and turns on map taps. Tapping the marker's info window confirms and returns the scene
 * as RESULT_OK. mMap and mRealCode_Scenes are shared by all these steps.
 */
package com.zenranix.realcode.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.widget.CustomEditTextAddDelButton;

public class MapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener {

    /**
     * Always this activity, which is why the dialog handlers can cast it back to MapActivity; it
     * is set to null in onDestroy.
     */
    private Context mContext;

    @BindView(R.id.et_map_save_title)
    CustomEditTextAddDelButton etMapSaveTitle;

    /**
     * Null until onMapReady runs, so every method that draws on the map only works after that
     * callback; set back to null in onDestroy.
     */
    private GoogleMap mMap;

    private RequestQueue mVolleyQueue;

    /**
     * Set only when the launching intent has extras; makeRealCodeScenesData writes the title and
     * coordinates into this same object and returns it.
     */
    private REALCODE_SCENES mRealCode_Scenes;

    /**
     * Chooses, on the first location fix, between restoring the saved scene and centering on the
     * device position.
     */
    private boolean isModify = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        mContext = this;
        // The queue is started here and cancelled and stopped in onDestroy.
        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();

        setTitle(getResources().getString(R.string.str_map));
        /* 뒤로가기 */
        setTitleRightButtonVisible(false);
        setTitleLeftButton(R.drawable.nav_back, this);
        setTitleLeftButtonVisible(true);

        // Runs before the map is requested, so isModify and the scene are already set when the
        // location callback later reads them.
        getIntentData();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        // onMapReady is called later with the map; nothing may touch mMap before then.
        mapFragment.getMapAsync(this);

    }

    /**
     * Without extras both fields keep their defaults: isModify false and no scene.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            isModify = getIntent().getExtras().getBoolean("ISMODIFY", false);
            mRealCode_Scenes = (REALCODE_SCENES) getIntent().getExtras().getSerializable("SCENESRESPONSE");
        }
    }


    /**
     * The title-bar back arrow leaves with RESULT_CANCELED and no data.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTitleLeft:
            case R.id.btnTitleLeft:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * A wide view (zoom 7) of the fixed MapValue.SEOUL point, shown before any location is known.
     */
    public void initCamera() {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Constants.MapValue.SEOUL, 7));
    }

    /**
     * Zoom 15 is close enough to place a marker at street level.
     */
    public void moveCamera(double lat, double lng) {
        final LatLng latlng = new LatLng(lat, lng);
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
    }


    /**
     * Clearing the map first keeps at most one marker, so the info-window handler always confirms
     * the point just placed. showInfoWindow opens the prompt bubble at once.
     */
    private void addMarker(double lat, double lng) {
        final LatLng latlng = new LatLng(lat, lng);
        final MarkerOptions markerOptions = new MarkerOptions().position(latlng).title(mContext.getString(R.string.str_save_location)).snippet(mContext.getString(R.string.str_click_here));
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_add_marker));
        markerOptions.position(latlng);
        mMap.clear();
        mMap.addMarker(markerOptions).showInfoWindow();
    }


    /**
     * Sets both map listeners; a later call replaces them rather than adding more.
     */
    private void initMapClickListener() {
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                final MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(mContext.getString(R.string.str_save_location)).snippet(mContext.getString(R.string.str_click_here));
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_add_marker));
                markerOptions.position(latLng);
                mMap.clear();
                // newLatLng pans to the tapped point but keeps the current zoom level.
                mMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                mMap.addMarker(markerOptions).showInfoWindow();
            }
        });


        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                final Marker clickedMarker = marker;

                final AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

                // The title is the three strings joined with no separator between them.
                alert.setTitle(mContext.getString(R.string.str_now) + mContext.getString(R.string.str_location) + mContext.getString(R.string.str_are_you_registry));

                final DialogInterface.OnClickListener positiveClick = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The scene goes back under the same SCENESRESPONSE key it arrived under.
                        // Its coordinates come from the clicked marker.
                        setResult(RESULT_OK, new Intent().putExtra("SCENESRESPONSE", makeRealCodeScenesData(clickedMarker.getPosition().latitude, clickedMarker.getPosition().longitude)));
                        finish();
                    }
                };
                alert.setPositiveButton(mContext.getString(R.string.str_ok), positiveClick);
                // A null listener only closes the dialog; the marker stays so the user can confirm
                // again.
                alert.setNegativeButton(mContext.getString(R.string.str_cancel), null);

                alert.show();
            }
        });

    }

    /**
     * Coordinates are stored as text, e.g. 37.5 becomes "37.5", and initView parses them back with
     * Double.parseDouble. The title is read from the edit box when the user confirms, not when the
     * marker is placed.
     */
    private REALCODE_SCENES makeRealCodeScenesData(Double latitude, Double longitude) {
        final String lat = String.valueOf(latitude);
        final String lng = String.valueOf(longitude);
        mRealCode_Scenes.title = etMapSaveTitle.getText().toString() == null ? "" : etMapSaveTitle.getText().toString();
        mRealCode_Scenes.lat = lat;
        mRealCode_Scenes.lng = lng;
        return mRealCode_Scenes;
    }

    private void initView() {
        // Each part is restored only if it was saved: the title alone, or the position only when
        // both lat and lng are present.
        if (mRealCode_Scenes != null && mRealCode_Scenes.title != null) {
            etMapSaveTitle.setText(mRealCode_Scenes.title);
        }
        if (mRealCode_Scenes != null && mRealCode_Scenes.lat != null && mRealCode_Scenes.lng != null) {
            // parseDouble throws NumberFormatException if a saved value is not numeric text.
            final double lat = Double.parseDouble(mRealCode_Scenes.lat);
            final double lng = Double.parseDouble(mRealCode_Scenes.lng);
            moveCamera(lat, lng);
            addMarker(lat, lng);
        }
        // Map taps pick a place whether or not the scene had saved coordinates.
        initMapClickListener();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Must be stored before initCamera and checkPermission, which both use mMap.
        mMap = googleMap;
        initCamera();
        checkPermission();
    }


    @Override
    protected void onDestroy() {
        if (mVolleyQueue != null) {
            // A filter that returns true matches every pending request, so all are cancelled
            // before the queue stops.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });

            mVolleyQueue.stop();
        }

        mContext = null;
        mMap = null;
        super.onDestroy();
    }

    /**
     * ACCESS_FINE_LOCATION 위험권한에 대한 동적 퍼미션 확인 및 요청
     */
    public void checkPermission() {
        // With the permission already granted, control goes straight to the provider check.
        // Otherwise a dialog explains the request before the system prompt is shown.
        if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            /* 권한체크완료. gps체크 가능 */
            chkGpsService();
        } else {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
            // The dialog cannot be dismissed by tapping outside it, so the user must choose to
            // grant or leave.
            alertBuilder.setCancelable(false);
            alertBuilder.setTitle(getResources().getString(R.string.msg0048));
            alertBuilder.setMessage(getResources().getString(R.string.msg0047) + (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ? getResources().getString(R.string.msg0050) : ""));

            alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Request code 1200 is the one onRequestPermissionsResult matches.
                    ActivityCompat.requestPermissions((MapActivity) mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1200);
                }
            });

            // Declining closes the map screen, because the rest of the flow needs the permission.
            alertBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((MapActivity) mContext).finish();
                }
            });

            AlertDialog alert = alertBuilder.create();
            alert.show();
        }
    }

    /**
     * 위치정보 사용 가능한 설정인지 체크 해주는 메소드 <br/>
     *
     * @return true 위치정보 설정 | false 위치정보 설정 비활성화
     */
    public boolean chkGpsService() {
        // GPS AND 무선(network)
        String gps = android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // GPS가 꺼져있을 경우
        boolean bool;
        // LOCATION_PROVIDERS_ALLOWED is a comma-separated list of enabled providers. Both names
        // must appear: "gps,network" passes, while "gps" alone or "network" alone shows the
        // settings dialog.
        if (!(gps.matches(".*gps.*") && gps.matches(".*network.*"))) {
            AlertDialog.Builder gsDialog = new AlertDialog.Builder(mContext);
            gsDialog.setTitle(getResources().getString(R.string.msg0045));
            gsDialog.setMessage(getResources().getString(R.string.msg0046));
            gsDialog.setCancelable(false);
            gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens the system location settings with request code 1300; onActivityResult
                    // runs this check again when the user comes back.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                    // with request
                    ((MapActivity) mContext).startActivityForResult(intent, 1300);

                }
            }).setNegativeButton("NO", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Action for 'NO' Button
                    ((MapActivity) mContext).finish();
                }
            }).create().show();
            // Returns false at once, because the dialog's outcome arrives later through
            // onActivityResult or finish.
            bool = false;
            KLog.i("false");
        } else {
            // 체크완료
            bool = true;
            // The permission is checked again before setMyLocationEnabled. Enabling it is what
            // makes the map start calling onMyLocationChange.
            if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                /* 권한체크완료. gps체크 가능 */
                mMap.setMyLocationEnabled(true);
                mMap.setOnMyLocationChangeListener(this);
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(Constants.MapValue.SEOUL, 7));
            }
            KLog.i("true");
        }
        return bool;
    }

    /**
     * onActivityResult: startActivityForResult 실행후 되돌림 <br/>
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only the settings screen (1300) is handled, and resultCode is ignored; the provider
        // setting is simply read again.
        switch (requestCode) {
            case 1300:
                // GPS 설정값 체크
                chkGpsService();
                break;
        }
    }

    /**
     * onRequestPermissionsResult: 동적 권한 설정 callback <br/>
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1200:
                // A grant moves on to the provider check. Anything else shows the explanation
                // dialog again, so the loop ends only on grant or on Cancel, which finishes the
                // activity.
                if ((permissions.length == 1) && android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    KLog.i("Permisstion OK");
                    chkGpsService();
                } else {
                    checkPermission();
                }
                break;
        }
    }


    @Override
    public void onMyLocationChange(Location location) {

        // The listener is removed in both branches, so only the first fix is used. Modify mode
        // ignores the device position and restores the saved one; initView also turns on map taps.
        if (isModify) {
            mMap.setOnMyLocationChangeListener(null);
            initView();
        } else {
            // A new scene centers on the device at zoom 15 before map taps are enabled.
            moveCamera(location.getLatitude(), location.getLongitude());
            initMapClickListener();
            mMap.setOnMyLocationChangeListener(null);
        }

    }
}
