/*
 * Stores user, point, name-card, push-token and tutorial settings in a private preferences file
 * named "REALSCANNER" through a shared singleton. init must run before any getter or setter,
 * because each of them dereferences mPreferences, and isInit reports whether that has happened.
 * Each setter opens its own editor and commits immediately, so every value is on disk when the
 * call returns. The getters return "" for missing strings and false for the missing showcase flag.
 */
package com.zenranix.realcode.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {

    private static final String TAG = SharedPreferenceManager.class.getSimpleName();

    private static SharedPreferenceManager mInstance = null;
    private Context mContext;

    private SharedPreferences mPreferences = null;
    private SharedPreferences.Editor mEditor = null;

    /**
     * Creates the instance lazily with double-checked locking; it holds no preferences until init
     * is called.
     */
    public static SharedPreferenceManager getInstance() {

        if(mInstance == null) {

            synchronized (SharedPreferenceManager.class) {

                if(mInstance==null) {
                    mInstance = new SharedPreferenceManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context ctx) {
        mContext = ctx;
        // The file is opened only on the first init; later calls keep the same preferences object
        // but replace the context and editor.
        if(mPreferences==null) {
            mPreferences = ctx.getSharedPreferences("REALSCANNER", Context.MODE_PRIVATE);
        }
        mEditor = mPreferences.edit();
    }

    /**
     * Returns true once init has opened the preferences.
     */
    public boolean isInit() {
        return (mPreferences!=null);
    }

    /**
     * commit writes synchronously on the calling thread, unlike apply.
     */
    public void setID(String id) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("PREF_ID", id);
        editor.commit();
    }

    public String getID() {
        // Returns the empty string when no ID has been stored.
        return mPreferences.getString("PREF_ID","");
    }

    public void setRealPointID(String id){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("realpoint_id",id);
        editor.commit();
    }

    public String getRealPointID(){
        return mPreferences.getString("realpoint_id","");
    }

    public void setRealPointWallet(String wallet){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("realpoint_wallet",wallet);
        editor.commit();
    }

    public String getRealPointName(){return mPreferences.getString("realpoint_name","");}

    public void setRealPointName(String name){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("realpoint_name",name);
        editor.commit();
    }

    public String getRealPointWallet(){
        return mPreferences.getString("realpoint_wallet","");
    }

    /**
     * Holds the QR key for the user's own name card.
     */
    public void setNamecardQRkey(String qrkey){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("namecard_qrkey",qrkey);
        editor.commit();
    }

    public String getNamecardQRkey(){return mPreferences.getString("namecard_qrkey","");}

    public void setNamecardMyName(String name){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("namecard_name",name);
        editor.commit();
    }

    public String getNamecardMyName(){
        return mPreferences.getString("namecard_name","");
    }

    public void setNamecardMyCompany(String company){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("namecard_company",company);
        editor.commit();
    }

    public String getNamecardMyCompany(){
        return mPreferences.getString("namecard_company","");
    }

    public void setNamecardMyDepart(String depart){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("namecard_depart",depart);
        editor.commit();
    }

    public String getNamecardMyDepart(){
        return mPreferences.getString("namecard_depart","");
    }

    public void setNamecardMyPosition(String position){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("namecard_position",position);
        editor.commit();
    }

    public String getNamecardMyPosition(){
        return mPreferences.getString("namecard_position","");
    }

    public void setNamecardMyProfileImg(String profileImg){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("namecard_profile_img",profileImg);
        editor.commit();
    }

    public String getNamecardMyProfileImg(){
        return mPreferences.getString("namecard_profile_img","");
    }

    /**
     * Keeps the latest FCM token, so it can be read after a restart.
     */
    public void setFCMtoken(String token){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString("fcm_token",token);
        editor.commit();
    }

    public String getFCMtoken(){
        return mPreferences.getString("fcm_token","");
    }

    public void setShowCase(boolean v){
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean("showcase",v);
        editor.commit();
    }

    /**
     * Defaults to false, so the showcase counts as not done until setShowCase(true) is called.
     */
    public boolean getShowCase(){
        return mPreferences.getBoolean("showcase",false);
    }

}
