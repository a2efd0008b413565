/*
 * Serves as the launch screen: it plays an intro animation, reads an optional deep-link URI, makes
 * sure seven runtime permissions are granted, then registers the device with the server and routes
 * to the next screen. Control runs onCreate → getIntentUrI → checkPermission, then through the
 * permission dialog and onRequestPermissionsResult, into initData. initData either dispatches a
 * stored link or calls postData, whose success saves profile fields and calls putData, which loops
 * back into initData in link mode or opens the main web view. mUrl, mIsLinkMode and the Volley
 * queue are shared across these callbacks, and onDestroy cancels whatever is still queued.
 */
package com.zenranix.realcode.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.kakao.util.maps.helper.Utility;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.dialog.CommonDialogInterface;
import com.zenranix.realcode.dialog.NetworkErrorDialog;
import com.zenranix.realcode.dialog.PermissionDialog;
import com.zenranix.realcode.models.PhoneAndAppData;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.APP_CONTROL_RESPONSE;
import com.zenranix.realcode.response.REALPOINT_OWNER_RESPONSE;
import com.zenranix.realcode.response.REALSTOCK_OWNER_RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.UtilManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class IntroActivity extends AppCompatActivity implements CommonDialogInterface {
    private static final String TAG               = IntroActivity.class.getSimpleName();
    /**
     * Request code for the one request that asks for all seven permissions, not only storage;
     * onRequestPermissionsResult acts only on this value.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 100;
    /**
     * Request code for the Wi-Fi settings screen; onActivityResult retries initData on it whatever
     * the result code.
     */
    private static final int NETWORK_SETTING_RESULT = 1000;

    private String mBuildVersion;
    private RequestQueue mVolleyQueue;
    private Context mContext;
    /**
     * Created on the first offline check and reused for every later one.
     */
    private NetworkErrorDialog mDialog;
    /**
     * Full link built from the launch URI's qrkey parameter; it stays empty when the app was not
     * opened through a link.
     */
    private String mUrl = "";
    /**
     * True only when the launch intent carried a data URI; initData and putData use it to choose
     * between link routing and the main screen.
     */
    private boolean mIsLinkMode = false;


    /**
     * Hashes this app's signature with SHA and returns it as Base64 with no line breaks. The loop
     * returns on its first pass, so only the first signature counts. It returns null when no
     * package info is available, or when every signature hits NoSuchAlgorithmException.
     */
    public static String getKeyHash(final Context context) {
        PackageInfo packageInfo = Utility.getPackageInfo(context, PackageManager.GET_SIGNATURES);
        if (packageInfo == null)
            return null;

        for (Signature signature : packageInfo.signatures) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return android.util.Base64.encodeToString(md.digest(), android.util.Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                Log.w(TAG, "Unable to get MessageDigest. signature=" + signature, e);
            }
        }
        return null;
    }

    @SuppressLint("PackageManagerGetSignatures")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        mContext = this;
        ButterKnife.bind(this);
        String keyHash = getKeyHash(this);
        Log.i("keyhash", keyHash);

        // The version name falls back to an empty string if the package lookup fails.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            mBuildVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            mBuildVersion = "";
        }

        // The queue must exist before getIntentUrI runs, because that call can reach postData
        // synchronously through checkPermission and initData, and postData adds to this queue.
        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();

        getIntentUrI();

        // Logs the signature hashes of another installed package; if that package is absent,
        // nothing is logged.
        getHashKey(this);

        ApplicationClass.logEvent("item_id", "item_name", "content_type", "select_content");
        ImageView iv = (ImageView)findViewById(R.id.intro_git_logo);
        GlideDrawableImageViewTarget imageViewTarget = new GlideDrawableImageViewTarget(iv);
        // The logo animation is a raw resource that Glide decodes into the view through a drawable
        // target.
        Glide.with(this).load(R.raw.intro_ani).into(imageViewTarget);
    }


    /**
     * When the app is launched with a data URI, this appends its qrkey parameter to a fixed link
     * prefix, so qrkey "abc_nc" yields the prefix followed by "abc_nc". Clearing the intent means
     * a later getIntent() returns null and cannot switch link mode on again. Both paths end in the
     * permission check.
     */
    public void getIntentUrI() {
        if(getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                mUrl = "https://qrlink.example/" + uri.getQueryParameter("qrkey");
                mIsLinkMode = true;
                setIntent(null);
            }
        }
        checkPermission(mContext);
    }
    /**
     * Unlike getKeyHash, this uses Base64.DEFAULT, which ends each hash with a newline. Both
     * exceptions are ignored, so a missing package simply produces no log line.
     */
    public void getHashKey(Activity act){
        try{
            PackageInfo info = act.getPackageManager().getPackageInfo("com.qrkorea.pluscode", PackageManager.GET_SIGNATURES);

            for(Signature signature : info.signatures){
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.i("mylog", "hash = "+ hash);
            }
        }catch (PackageManager.NameNotFoundException e){

        }catch (NoSuchAlgorithmException e){

        }
    }
    @Override
    protected void onDestroy() {
        // The filter accepts every request, so all pending calls are cancelled and Volley delivers
        // none of their listeners after the activity is gone; stop() then halts the dispatcher
        // threads.
        if(mVolleyQueue != null) {
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override public boolean apply(Request<?> request) { return true; }
            });
            mVolleyQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Goes straight to initData only when all seven permissions are already granted. Otherwise it
     * shows PermissionDialog: its click starts the system request and its back action closes the
     * activity. Any exception thrown here is swallowed.
     */
    private void checkPermission(Context context) {
        try {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                initData();
            } else {
                PermissionDialog dialog = new PermissionDialog(context,
                        new OnClickListener() {
                            @Override
                            public void onClick(int viewId) {
                                showRequestPermissionsDlg();
                            }
                        },
                        new OnBackPressedListener() {
                            @Override
                            public void onBackPressed() {
                                finish();
                            }
                        }
                );
                dialog.show();
            }
        } catch (Exception e) {
        }
    }

    private void showRequestPermissionsDlg() {
        // The order of this array matters, because onRequestPermissionsResult checks grantResults
        // by index 0–6 in the same order.
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.RECORD_AUDIO
        };
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // All seven results must be granted to continue; a single denial shows the permission
            // message and closes the activity.
            case PERMISSION_REQUEST_STORAGE:
                // An interrupted request delivers an empty result array
                if ((grantResults.length > 6) &&
                    (grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults[1] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults[2] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults[3] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults[4] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults[5] == PackageManager.PERMISSION_GRANTED) &&
                    (grantResults[6] == PackageManager.PERMISSION_GRANTED)) {
                    initData();
                }
                else {
                    ApplicationClass.onShowMessage(getResources().getString(R.string.str_app_permission_ok_message));
                    finish();
                }
                break;
        }
    }

    /**
     * Registers the device by POSTing its UDID. On success it stores the returned ID and the name
     * card fields, turning each null into "" so later readers always get a string, and only then
     * calls putData. That order matters because putData sends the stored ID.
     */
    private void postData() {
        try {
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST , Constants.Web_URI.PLUSCODE_URI_APP , POST.AppControl(PhoneAndAppData.getInstance().getUdId()) , APP_CONTROL_RESPONSE.class , new Response.Listener<APP_CONTROL_RESPONSE>() {

                    @Override
                    public void onResponse(APP_CONTROL_RESPONSE appControlResponse) {
                        SharedPreferenceManager.getInstance().setID(appControlResponse.id);
                        if (appControlResponse.namecard != null) {
                            SharedPreferenceManager.getInstance().setNamecardQRkey(appControlResponse.namecard);
                        } else {
                            SharedPreferenceManager.getInstance().setNamecardQRkey("");
                        }
                        if (appControlResponse.name != null) {
                            SharedPreferenceManager.getInstance().setNamecardMyName(appControlResponse.name);
                        } else {
                            SharedPreferenceManager.getInstance().setNamecardMyName("");
                        }
                        if (appControlResponse.company != null) {
                            SharedPreferenceManager.getInstance().setNamecardMyCompany(appControlResponse.company);
                        } else {
                            SharedPreferenceManager.getInstance().setNamecardMyCompany("");
                        }
                        if (appControlResponse.depart != null) {
                            SharedPreferenceManager.getInstance().setNamecardMyDepart(appControlResponse.depart);
                        } else {
                            SharedPreferenceManager.getInstance().setNamecardMyDepart("");
                        }
                        if (appControlResponse.position != null) {
                            SharedPreferenceManager.getInstance().setNamecardMyPosition(appControlResponse.position);
                        } else {
                            SharedPreferenceManager.getInstance().setNamecardMyPosition("");
                        }
                        if (appControlResponse.etc1 != null) {

                            SharedPreferenceManager.getInstance().setNamecardMyProfileImg(appControlResponse.etc1);

                        } else {
                            SharedPreferenceManager.getInstance().setNamecardMyProfileImg("");
                        }

                        // Runs after setID, because putData reads the ID back from preferences for
                        // its request body.
                        putData();
                    }


                }, new Response.ErrorListener() {

                @Override
                    public void onErrorResponse(VolleyError error) {
                        // The app cannot go on unregistered: it says so and closes, as it does
                        // without its permissions.
                        ApplicationClass.onNetworkErrorMessage(error);
                        finish();
                    }
                })) ;
        } catch (Exception e) {
        }
    }

    /**
     * Sends the stored ID, "android", the SDK level as a decimal string (SDK 23 becomes "23"), the
     * version name and the FCM token by PUT. In link mode, success re-enters initData; that call
     * now sees a non-empty ID only if the server returned one, and then routes the link. Outside
     * link mode it opens the main web view. Any error response closes the activity.
     */
    private void putData() {
        try {
            String os = "android";
            String token = SharedPreferenceManager.getInstance().getFCMtoken();
            int os_version = Build.VERSION.SDK_INT;
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
            String app_version = pInfo.versionName;

            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.PUT, Constants.Web_URI.PLUSCODE_URI_APP, POST.AppControl(SharedPreferenceManager.getInstance().getID(), os, Integer.toString(os_version), app_version, token), APP_CONTROL_RESPONSE.class, new Response.Listener<APP_CONTROL_RESPONSE>() {

                @Override
                public void onResponse(APP_CONTROL_RESPONSE control) {
                    if (mIsLinkMode) {
                        initData();
                    } else {
                        startActivity(new Intent(mContext, WebViewMainActivity.class));
                        finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ApplicationClass.onNetworkErrorMessage(error);
                    finish();
                }
            }));
        } catch (Exception e) {
        }
    }


    /**
     * Routes once the app is online. With no connection it shows the network dialog. In link mode
     * with no stored ID, it registers first; putData will call back here. In link mode with an ID,
     * it dispatches on the link's form. Outside link mode it always runs the register/update pair
     * before opening the main screen.
     */
    private void initData() {
        if (!UtilManager.isConnect(this)) {
            showAlertMessage();
            return;
        }
        if (mIsLinkMode && SharedPreferenceManager.getInstance().getID().equals("")) {
            postData();
        } else if (mIsLinkMode && !SharedPreferenceManager.getInstance().getID().equals("")) {


            // turl is the qrkey alone. The "_nc" check runs first, so a key such as
            // "realstock_a_nc" opens the name card screen rather than the stock flow.
            String turl = mUrl.replace("https://qrlink.example/", "");
            if(mUrl.endsWith("_nc")) {
                startActivity(new Intent(mContext, PlusShowNameCardActivity.class).putExtra("qrkey", mUrl).putExtra("getinfo", true));
                finish();

            }else if(turl.startsWith("realstock_")){
                // replace strips every occurrence of "realstock_", not just the leading one; for
                // qrkey "realstock_w1" the next line leaves walletId "w1".
                String walletId =  mUrl.replace("realstock_","") ;
                walletId = walletId.replace("https://qrlink.example/","");

                // Asks the server whether the wallet is a stock QR. Code 200 opens the send screen
                // with the owner as a Serializable extra; any other code, or a network error,
                // falls back to the main web view.
                mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST , Constants.server("https://203.0.113.52") + "/api/Point/isStockQR" , POST.RealStock_isQR(walletId) , REALSTOCK_OWNER_RESPONSE.class , new Response.Listener<REALSTOCK_OWNER_RESPONSE>() {

                    @Override
                    public void onResponse(REALSTOCK_OWNER_RESPONSE realstock) {

                        switch (realstock.code) {
                            case 200:
                                Intent intent_rps = new Intent(mContext, RealStockSendActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("receiver_info", realstock.owner);
                                intent_rps.putExtras(bundle);

                                startActivity(intent_rps);
                                finish();
                                break ;
                             default:
                                 startActivity(new Intent(mContext, WebViewMainActivity.class));
                                 finish();
                                break ;
                        }

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        startActivity(new Intent(mContext, WebViewMainActivity.class));
                        finish();
                    }
                })) ;


            }else if(mUrl.endsWith("_point")) {
                // Here the suffix is tested on the full URL, and replace removes every "_point":
                // qrkey "w7_point" gives walletId "w7".
                String walletId =  mUrl.replace("_point","") ;
                walletId = walletId.replace("https://qrlink.example/","");

                    // Same pattern as the stock check: code 200 hands the owner to the point send
                    // screen, and anything else falls back to the main web view.
                    mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST , Constants.server("https://203.0.113.52") + "/api/Point/isPointQR" , POST.RealPoint_isPointQR(walletId) , REALPOINT_OWNER_RESPONSE.class , new Response.Listener<REALPOINT_OWNER_RESPONSE>() {

                        @Override
                        public void onResponse(REALPOINT_OWNER_RESPONSE realpoint) {

                            switch (realpoint.code) {
                                case 200:
                                    Intent intent_rps = new Intent(mContext, RealPointSendActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("receiver_info", realpoint.owner);
                                    intent_rps.putExtras(bundle);

                                    startActivity(intent_rps);
                                    finish();
                                    break ;
                                default:
                                    startActivity(new Intent(mContext, WebViewMainActivity.class));
                                    finish();
                                    break ;
                            }

                        }

                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            startActivity(new Intent(mContext, WebViewMainActivity.class));
                            finish();
                        }
                    })) ;


            }else{
                // Any other key opens the content screen with the full URL, not the bare qrkey.
                startActivity(new Intent(mContext, ContentViewActivity.class).putExtra("qrkey", mUrl).putExtra("getinfo", true));
                finish();
            }
        } else {
            postData();
        }
    }

    /**
     * The ok button opens Wi-Fi settings, and the retry happens in onActivityResult. Cancel calls
     * initData again, which brings this dialog back while the device is still offline. The back
     * key closes the activity but returns false, leaving the event unconsumed.
     */
    private void showAlertMessage() {
        if (mDialog == null) {
            mDialog = new NetworkErrorDialog(this, new OnClickListener() {
                @Override
                public void onClick(int resId) {
                    switch (resId) {
                        case R.id.ok_Layout :
                            startActivityForResult(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS), NETWORK_SETTING_RESULT);
                            break;
                        case R.id.cancel_Layout :
                            initData();
                            break;
                        default :
                            break;
                    }
                }
            });
            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK :
                            finish();
                            break;
                    }
                    return false;
                }
            });
        }

        // Dismissing before show() lets a repeated offline check redisplay the same reused dialog.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == NETWORK_SETTING_RESULT) {
            initData();
        }
    }

    public static class NukeSSLCerts {
        protected static final String TAG = "NukeSSLCerts";

        /**
         * Builds an "SSL" context and installs its socket factory as the process-wide default, so
         * it applies to every later HttpsURLConnection that does not set its own factory. Any
         * exception leaves the previous default in place.
         */
        public static void nuke() {
            try {
                // Null trust managers select the platform's default certificate validation
                SSLContext sc = SSLContext.getInstance("SSL");
                sc.init(null, null, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
            }
        }
    }
}
