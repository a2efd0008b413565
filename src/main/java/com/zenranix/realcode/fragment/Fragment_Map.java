/*
 * Shows a scene's position on a map with one titled marker, then asks for location permission and
 * location services so the user's own position can be drawn. onCreateView sets the title and
 * requests the child map asynchronously. onMapReady stores the map, places the marker through
 * moveCamera and addMarker, and starts checkPermission. checkPermission leads to chkGpsService
 * once fine-location permission is granted. The permission result (1200) and the settings result
 * (1300) both loop back into these checks, so the user either grants everything or finishes the
 * activity from a dialog.
 */
package com.zenranix.realcode.fragment;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.KLog;

public class Fragment_Map extends Fragment implements OnMapReadyCallback, GoogleMap.OnMyLocationChangeListener{

    private View view;
    private Context mContext;

    @BindView(R.id.tv_map_save_title)
    TextView tvMapSaveTitle;

    /**
     * Scene from the arguments; title, lat and lng are read from it, so onCreateView and
     * onMapReady need it to be set.
     */
    private REALCODE_SCENES mScenes_response;
    public static Fragment_Map newInstance(REALCODE_SCENES data)
    {
        Fragment_Map fragment = new Fragment_Map();
        Bundle args = new Bundle();
        args.putSerializable("SCENESRESPONSE", data);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment_NameCard newInstance()
    {
        return Fragment_NameCard.newInstance();
    }

    public Fragment_Map()
    {

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mScenes_response = (REALCODE_SCENES) getArguments().getSerializable("SCENESRESPONSE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        tvMapSaveTitle.setText(""+mScenes_response.title);

        // The map is a child fragment with id map inside fragment_map, so it is found through the
        // child fragment manager; onMapReady is called back later, not here.
        SupportMapFragment mapFragment = (SupportMapFragment)getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return view;
    }


    /**
     * Null until onMapReady and again after onDestroy; addMarker and chkGpsService use it, so both
     * must run in between.
     */
    private GoogleMap mMap;
    /**
     * The camera itself moves inside addMarker, after the marker is placed.
     */
    public void moveCamera(double lat, double lng)
    {
        LatLng latlng = new LatLng(lat, lng);
        addMarker(latlng);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        mMap = googleMap;
        // The coordinates are converted with Double.valueOf, and the marker is placed before
        // permissions are checked, so the scene's position shows even if location access is
        // refused.
        moveCamera(Double.valueOf(mScenes_response.lat), Double.valueOf(mScenes_response.lng));

        checkPermission();
    }

    @Override
    public void onDestroy()
    {
        // Both references are cleared before the superclass call, so the activity and the map are
        // not held after destruction.
        mContext = null;
        mMap = null;
        super.onDestroy();
    }

    private void addMarker(LatLng latlng)
    {
        MarkerOptions markerOptions = new MarkerOptions().position(latlng).title(""+mScenes_response.title);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_add_marker));
        markerOptions.position(latlng);
        // clear removes earlier markers, so repeated calls leave exactly one.
        mMap.clear();
        mMap.addMarker(markerOptions).showInfoWindow();
        // Animates to the point at zoom level 15; showInfoWindow above opens the title bubble
        // without a tap.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 15));
    }

    public void checkPermission(){
        if(ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            chkGpsService();
        }else{
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
            // Not cancelable, so the only ways out are the positive button, which requests the
            // permission, or finishing the activity.
            alertBuilder.setCancelable(false);
            alertBuilder.setTitle("퍼미션 타이틀");
            // The extra line is appended only while the permission is still missing, which holds
            // in this branch unless it was granted in between.
            alertBuilder.setMessage("해당앱을 사용하기 위해서는 아래와 같은 권한이 필요합니다." +
                    (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED ? "\n - 위치정보":"") );
            alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // request code 1200 is handled in onRequestPermissionsResult
                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1200);
                }
            });
            alertBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @TargetApi(16)
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refusing closes the whole host activity, not only this fragment.
                    getActivity().finish();
                }
            });
            AlertDialog alert = alertBuilder.create();
            alert.show();
        }
    }

    public boolean chkGpsService()
    {
        boolean isService = false;
        // Comma-separated list of the enabled location providers.
        String gps = android.provider.Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);

        // Both providers must appear: "gps,network" passes, while "gps" alone or "network" alone
        // opens the settings dialog.
        if ( !(gps.matches(".*gps.*") && gps.matches(".*network.*")) )
        {
            AlertDialog.Builder gsDialog = new AlertDialog.Builder(mContext);
            gsDialog.setTitle("위치 서비스 설정");

            gsDialog.setMessage("위치 서비스 기능을 설정하시겠습니까?"+"\n"+"위치정보 사용 을 해주시고 모드 -> 높은 정확도를 체크해주세요 ");
            gsDialog.setCancelable(false);
            gsDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // request code 1300 is handled in onActivityResult
                startActivityForResult(intent, 1300);
            }
            }).setNegativeButton("NO", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
            }).create().show();

            KLog.i("false");

        }else {
            // The my-location layer needs the permission when it is enabled, so the permission is
            // checked again here, including on the path back from the settings screen.
            if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) ==  PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            }

            KLog.i("true");
            // Only this branch returns true; the dialog branch returns false at once, and the
            // settings screen's outcome arrives later in onActivityResult.
            isService = true;
        }

        return isService;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any other request code is ignored.
        switch(requestCode){
            case 1300:
                chkGpsService();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch(requestCode){
            case 1200:
                // Continues only for a single granted fine-location permission; a denial or any
                // other result shows the explanation dialog again through checkPermission.
                if(permissions.length == 1 && android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    KLog.i("Permisstion OK");
                    chkGpsService();
                }else{
                    checkPermission();
                }
                break;
        }
    }

    @Override
    public void onMyLocationChange(Location location)
    {
        // Removes the map's listener on the first location update, so later updates are not
        // delivered to this method.
        mMap.setOnMyLocationChangeListener(null);
    }
}
