/*
 * Turns the create form into an edit form. After the parent's onCreate has bound the views and
 * built the queue, it points saves at the modify address and requests the user's card. The reply
 * replaces mNameCard, fills every form field and shows the stored profile image. A later save
 * therefore sends back the card's logo, etc1, etc2 and cardtype as loaded, unless a new photo has
 * replaced etc1.
 */
package com.zenranix.realcode.ui;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.MY_NAMECARD_RESPONSE;
import com.zenranix.realcode.rest.RealcodeRequest;

/**
 * Loads the user's own name card into the form of PlusNameCardActivity and saves the changes.
 */
public class PlusNameCardModifyActivity extends PlusNameCardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSaveUrl = Constants.NameCard_URI.NAMECARD_URI_MODIFY;
        // Needs the queue the parent creates; called before super.onCreate, it would find
        // mVolleyQueue null.
        getMyNameCard();
    }

    private void getMyNameCard() {
        JsonObject object = new JsonObject();
        // The card is looked up by the user id stored in the preferences.
        object.addProperty("userid", SharedPreferenceManager.getInstance().getID());
        mVolleyQueue.add(new RealcodeRequest<MY_NAMECARD_RESPONSE>(Request.Method.POST, Constants.NameCard_URI.NAMECARD_URI_MY, object, MY_NAMECARD_RESPONSE.class,
                new Response.Listener<MY_NAMECARD_RESPONSE>() {
                    @Override
                    public void onResponse(MY_NAMECARD_RESPONSE response) {
                        // The whole loaded card becomes mNameCard, which is where the parent's
                        // save and image code read from.
                        mNameCard = response.data;
                        et_name.setText(mNameCard.name);
                        et_company.setText(mNameCard.company);
                        et_department.setText(mNameCard.depart);
                        et_position.setText(mNameCard.position);
                        et_mobile.setText(mNameCard.mobile);
                        et_tel.setText(mNameCard.tel);
                        et_fax.setText(mNameCard.fax);
                        et_email.setText(mNameCard.email);
                        et_address.setText(mNameCard.address);
                        et_homepage.setText(mNameCard.homepage);
                        setProfileImage();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ApplicationClass.onNetworkErrorMessage(error);
                    }
                }
        ));
    }
}
