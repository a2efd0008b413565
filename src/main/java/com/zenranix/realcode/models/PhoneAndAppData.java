/*
 * Gathers device and app identity values for the rest of the app. getInstance creates an empty
 * singleton, so init (or the Context constructor) must run before any method that reads
 * phoneManager, wifiManager, mContext or info; until then those fields are null. Values come from
 * the telephony service, the Wi-Fi connection, secure settings and the app's own package info,
 * while the SDK level and model come straight from Build. getUdId folds three identifiers into one
 * UUID string, and getPhoneNumber rewrites the line number into a leading-zero domestic form.
 */
package com.zenranix.realcode.models;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class PhoneAndAppData {

    /**
     * Single shared instance, created lazily with double-checked locking in getInstance.
     */
    private static PhoneAndAppData mInstance = null;

    private TelephonyManager phoneManager;
    private WifiManager wifiManager;
    private Context mContext;
    /**
     * Package info of the running app, which stays null when the lookup throws
     * NameNotFoundException.
     */
    private PackageInfo info;

    public PhoneAndAppData () {}

    public PhoneAndAppData(Context context) {
        this.phoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        this.wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        this.mContext = context;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {}
    }

    /**
     * Builds the instance with the empty constructor, so callers must call init before using the
     * getters.
     */
    public static PhoneAndAppData getInstance() {

        if(mInstance == null) {
            synchronized (PhoneAndAppData.class) {
                if(mInstance==null) {
                    mInstance = new PhoneAndAppData();
                }
            }
        }
        return mInstance;
    }

    /**
     * Rebinds all four fields, so calling it again with a new Context replaces the earlier
     * services.
     */
    public void init(Context ctx) {
        phoneManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
        mContext = ctx;
        try {
            info=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {}
    }

    public String getUdId(){
        String tmDevice, tmSerial, androidId;
        // Prefixing "" turns a null result into the text "null", so hashCode below never runs on
        // null.
        tmDevice = "" + this.phoneManager.getDeviceId();
        tmSerial = "" + this.phoneManager.getSimSerialNumber();
        androidId = "" + android.provider.Settings.Secure.getString(this.mContext.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        // The high 64 bits come from the Android ID hash; the low 64 bits put the device hash in
        // the upper half and OR in the SIM serial hash.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() <<32 | tmSerial.hashCode()));
        String udId = deviceUuid.toString();
        return udId;
    }
    /**
     * Logs the Base64 SHA digest of each signing certificate of a fixed package under the tag
     * "mylog"; any lookup or digest failure is silently ignored.
     */
    public void getHashKey (Activity act) {
        PackageInfo info;
        try {
            info = act.getPackageManager().getPackageInfo("com.nytel.partyparty", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("mylog", keyHash);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }
    public String getAppVersion(){
        return info.versionName;
    }

    public int getSdkVersion(){
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        return sdkVersion;
    }

    public String getPhoneModelName(){
        String model=android.os.Build.MODEL;
        return model;
    }

    public String getMacAddress(){
        WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    public String getIsoCode(){
        String isoCode="";
        isoCode = this.phoneManager.getSimCountryIso().toUpperCase();
        return isoCode;
    }

    /**
     * Input "+821012345678" (13 chars) keeps its last ten digits "1012345678" and becomes
     * "01012345678", which starts with "01" and is kept.
     */
    public String getPhoneNumber(){
        //휴대폰 번호를 적절히 가공하여 반환한다
        String strPhoneNum="";

        try {
            if (this.phoneManager.getLine1Number() != null) {
                strPhoneNum = this.phoneManager.getLine1Number();
            }
            // Numbers of 11 characters or fewer are returned unchanged, and any exception yields
            // "".
            if (strPhoneNum.length() > 11) {
                strPhoneNum = strPhoneNum.substring(strPhoneNum.length() - 10, strPhoneNum.length());
                strPhoneNum = "0"+strPhoneNum;
                if(!strPhoneNum.substring(0,2).equals("01")){
                    strPhoneNum="";
                }
            }
        }catch(Exception e){
            strPhoneNum="";
        }
        return strPhoneNum;
    }
}
