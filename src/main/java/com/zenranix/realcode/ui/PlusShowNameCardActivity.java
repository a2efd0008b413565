/*
 * Shows one business card, taken either from a serialized card in the launching intent or, when
 * the "getinfo" extra is true, from a scanner request built from the QR key and the stored user
 * ID. On both paths the card ends up in mData, its fields are written into the text views and its
 * QR image is loaded. setButtons then runs and enables a contact button only for a non-empty
 * value. onClick sends each click on to a call, mail, map, link or share helper. The Volley queue
 * exists only on the request path and is cancelled and stopped in onDestroy.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.widget.ShareDialog;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.dialog.CommonListViewDialog;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;

/**
 * 명함보기 화면(QR)
 */
public class PlusShowNameCardActivity extends Activity implements View.OnClickListener {
    /**
     * Always this activity; onClick casts it back to PlusShowNameCardActivity for the Facebook
     * share.
     */
    private Context mContext;
    /**
     * Created only on the request path and left null otherwise, which onDestroy checks.
     */
    private RequestQueue mVolleyQueue = null;
    /**
     * The card on screen. setButtons and every click handler dereference it, so it must be set
     * before setButtons runs.
     */
    NAMECARD_DATA mData;

    private CommonListViewDialog mCommonListViewDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_namecard);

        ButterKnife.bind(this);
        mContext = this;
        // Keeps the root card layout, the kind of laid-out view that viewToBitmap can render.
        namecardView = findViewById(R.id.ll_snc_main);

        Utils.setStatusBarColor(this, R.color.base_color);

        // The launching intent must carry an extras bundle. When "getinfo" is missing it defaults
        // to false, which selects the intent path.
        boolean isFromScanNSave = getIntent().getExtras().getBoolean("getinfo", false);
        if (isFromScanNSave) {
            //설정정보 및 상세 데이터 가져오기
            mVolleyQueue = Volley.newRequestQueue(mContext);
            mVolleyQueue.start();

            String _qrkey = getIntent().getExtras().getString("qrkey");

            try {
                // Joins the scanner base, the URL-encoded QR key and the user ID with slashes. For
                // example, the key "a b/c" becomes "a+b%2Fc", so it stays one path segment.
                String strUrl = String.format("%1$s/%2$s/%3$s", Constants.Web_URI.PLUSCODE_URI_SCANNER, URLEncoder.encode(_qrkey, "utf-8"), SharedPreferenceManager.getInstance().getID());

                // RealcodeRequest parses the body into SCANNER_RESPONSE. Volley delivers both
                // listeners on the main thread, so they may touch views.
                mVolleyQueue.add(new RealcodeRequest<>(strUrl, SCANNER_RESPONSE.class,
                        new Response.Listener<SCANNER_RESPONSE>() {
                            @Override
                            public void onResponse(SCANNER_RESPONSE response) {
                                // Only a "Y" flag sets mData and fills the screen. Any other value
                                // leaves the screen blank with no listeners attached, not even on
                                // the back button.
                                if (response.isnamecard.equals("Y")) {
                                    mData = response.namecard;

                                    setNamecardInfo_Share();
                                    setButtons();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Nothing to show: the user is told, and the empty screen closes.
                                ApplicationClass.onNetworkErrorMessage(error);
                                finish();
                            }
                        }
                        ));

            } catch (Exception e) {

            }
        } else {
            // Intent path. setNamecardInfo assigns mData itself, so it has to run before
            // setButtons reads it.
            setNamecardInfo();
            setButtons();
        }
    }

    @Override
    protected void onDestroy() {
        // Null on the intent path, where no request was sent.
        if (mVolleyQueue != null) {
            // The filter accepts every request, so all pending requests are cancelled and their
            // listeners do not fire once the activity is gone.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            // Stops the dispatcher threads after cancelling, before the activity is torn down.
            mVolleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Each contact row follows one pattern. A non-null, non-empty value turns the label black
     * (#000000), shows the value where the row has a second text, sets the "on" icon and attaches
     * the click listener. Otherwise the label turns grey (#cccccc), the value text is set to GONE
     * so it takes no space, and the row gets the "off" icon and no listener, so tapping it does
     * nothing.
     */
    void setButtons() {
        findViewById(R.id.ac_namecard_btn_back).setOnClickListener(this);

        // Example: a mobile value of "" has length 0, so the row goes grey and has no listener,
        // while "010" enables it.
        if (mData.mobile != null && mData.mobile.length() > 0) {
            ((TextView) findViewById(R.id.snc_btn_mobile_text01)).setTextColor(Color.parseColor("#000000"));
            findViewById(R.id.snc_btn_mobile_text02).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.snc_btn_mobile_text02)).setText(mData.mobile);
            ((ImageView) findViewById(R.id.snc_btn_mobile_img)).setImageResource(R.drawable.name_cellphone);

            // A mobile click reaches onClick only after this check found a non-empty number.
            findViewById(R.id.snc_btn_call_mobile).setOnClickListener(this);
        } else {
            ((TextView) findViewById(R.id.snc_btn_mobile_text01)).setTextColor(Color.parseColor("#cccccc"));
            findViewById(R.id.snc_btn_mobile_text02).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.snc_btn_mobile_img)).setImageResource(R.drawable.name_cellphone_off);
        }

        if (mData.tel != null && mData.tel.length() > 0) {
            ((TextView) findViewById(R.id.snc_btn_tel_text01)).setTextColor(Color.parseColor("#000000"));
            findViewById(R.id.snc_btn_tel_text02).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.snc_btn_tel_text02)).setText(mData.tel);
            ((ImageView) findViewById(R.id.snc_btn_tel_img)).setImageResource(R.drawable.name_phone);

            findViewById(R.id.snc_btn_call_tel).setOnClickListener(this);
        } else {
            ((TextView) findViewById(R.id.snc_btn_tel_text01)).setTextColor(Color.parseColor("#cccccc"));
            findViewById(R.id.snc_btn_tel_text02).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.snc_btn_tel_img)).setImageResource(R.drawable.name_phone_off);
        }

        // Email, address and homepage rows have a single text, so only the label colour and the
        // icon change.
        if (mData.email != null && mData.email.length() > 0) {
            ((TextView) findViewById(R.id.snc_btn_email_text)).setTextColor(Color.parseColor("#000000"));
            ((ImageView) findViewById(R.id.snc_btn_email_img)).setImageResource(R.drawable.name_mail);

            findViewById(R.id.snc_btn_email).setOnClickListener(this);
        } else {
            ((TextView) findViewById(R.id.snc_btn_email_text)).setTextColor(Color.parseColor("#cccccc"));
            ((ImageView) findViewById(R.id.snc_btn_email_img)).setImageResource(R.drawable.name_mail_off);
        }

        if (mData.address != null && mData.address.length() > 0) {
            ((TextView) findViewById(R.id.snc_btn_local_text)).setTextColor(Color.parseColor("#000000"));
            ((ImageView) findViewById(R.id.snc_btn_local_img)).setImageResource(R.drawable.name_position);

            findViewById(R.id.snc_btn_local).setOnClickListener(this);
        } else {
            ((TextView) findViewById(R.id.snc_btn_local_text)).setTextColor(Color.parseColor("#cccccc"));
            ((ImageView) findViewById(R.id.snc_btn_local_img)).setImageResource(R.drawable.name_position_off);
        }

        if (mData.homepage != null && mData.homepage.length() > 0) {
            ((TextView) findViewById(R.id.snc_btn_homepage_text)).setTextColor(Color.parseColor("#000000"));
            ((ImageView) findViewById(R.id.snc_btn_homepage_img)).setImageResource(R.drawable.name_homepage);

            findViewById(R.id.snc_btn_homepage).setOnClickListener(this);
        } else {
            ((TextView) findViewById(R.id.snc_btn_homepage_text)).setTextColor(Color.parseColor("#cccccc"));
            ((ImageView) findViewById(R.id.snc_btn_homepage_img)).setImageResource(R.drawable.name_homepage_off);
        }

        // Both share buttons are wired whatever fields the card has.
        findViewById(R.id.snc_btn_share).setOnClickListener(this);

        findViewById(R.id.snc_btn_facebook_share).setOnClickListener(this);
    }

    /**
     * Reads the card from the "namecard" serializable extra. The launcher must supply it, because
     * every line after this dereferences mData.
     */
    void setNamecardInfo() {
        mData = (NAMECARD_DATA) getIntent().getSerializableExtra("namecard");

        ((TextView) findViewById(R.id.tv_namecard_comp_name)).setText(mData.company);
        ((TextView) findViewById(R.id.tv_namecard_spot_position)).setText(mData.position);
        ((TextView) findViewById(R.id.tv_namecard_spot_depart)).setText(mData.depart);

        ((TextView) findViewById(R.id.tv_namecard_name)).setText(mData.name);

        ((TextView) findViewById(R.id.tv_namecard_mobile)).setText(mData.mobile);

        ((TextView) findViewById(R.id.tv_namecard_email)).setText(mData.email);
        ((TextView) findViewById(R.id.tv_namecard_tel)).setText(mData.tel);
        ((TextView) findViewById(R.id.tv_namecard_fax)).setText(mData.fax);
        ((TextView) findViewById(R.id.tv_namecard_address)).setText(mData.address);
        ((TextView) findViewById(R.id.tv_namecard_url)).setText(mData.homepage);
        // Glide loads the server base joined with "/", the card's qrkey and ".png". A transparent
        // colour shows while loading and on error, so a failed load leaves the slot blank.
        Glide.with(mContext).load(Constants.server("https://qrimages.example") + "/" + mData.qrkey + ".png").placeholder(R.color.transparent).error(R.color.transparent)
                .into(((ImageView) findViewById(R.id.snc_qrimg)));
    }

    /**
     * Writes the same views as setNamecardInfo, but from the mData the scanner response already
     * set rather than from the intent.
     */
    void setNamecardInfo_Share() {
        ((TextView) findViewById(R.id.tv_namecard_comp_name)).setText(mData.company);
        ((TextView) findViewById(R.id.tv_namecard_spot_position)).setText(mData.position);
        ((TextView) findViewById(R.id.tv_namecard_spot_depart)).setText(mData.depart);

        ((TextView) findViewById(R.id.tv_namecard_name)).setText(mData.name);

        ((TextView) findViewById(R.id.tv_namecard_mobile)).setText(mData.mobile);

        ((TextView) findViewById(R.id.tv_namecard_email)).setText(mData.email);
        ((TextView) findViewById(R.id.tv_namecard_tel)).setText(mData.tel);
        ((TextView) findViewById(R.id.tv_namecard_fax)).setText(mData.fax);
        ((TextView) findViewById(R.id.tv_namecard_address)).setText(mData.address);
        ((TextView) findViewById(R.id.tv_namecard_url)).setText(mData.homepage);
        Glide.with(mContext).load(Constants.server("https://qrimages.example") + "/" + mData.qrkey + ".png").placeholder(R.color.transparent).error(R.color.transparent)
                .into(((ImageView) findViewById(R.id.snc_qrimg)));
    }

    @Override
    public void onClick(View v) {
        // Ids that are not listed match no case and are ignored.
        switch (v.getId()) {
            case R.id.ac_namecard_btn_back:
                finish();
                break;

            case R.id.snc_btn_call_mobile:
                // The raw field is passed on; the enabled check in setButtons already ruled out
                // empty values for this button.
                Utils.call(mContext, mData.mobile);
                break;
            case R.id.snc_btn_call_tel:
                Utils.call(mContext, mData.tel);
                break;

            case R.id.snc_btn_email:
                Utils.sendEmail(mContext, mData.email);
                break;

            case R.id.snc_btn_local:
                Utils.map(mContext, mData.address);
                break;

            case R.id.snc_btn_homepage:
                Utils.link(mContext, mData.homepage);
                break;

            case R.id.snc_btn_share:
                Utils.shareNameCardKakao(mContext, mData);
                break;
            case R.id.snc_btn_facebook_share:

                // The cast holds because onCreate set mContext to this activity.
                Utils.shareNameCardFacebook((PlusShowNameCardActivity) mContext, mData);
                break;
        }
    }

    View namecardView = null;

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap. The view must
     * already be laid out, since a width or height of zero makes createBitmap throw. Example: a
     * 720×1280 view gives 921,600 pixels × 4 bytes = 3,686,400 bytes.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Wraps the bitmap as one captioned photo inside media content that carries one hashtag, then
     * opens the share dialog in AUTOMATIC mode, which lets the SDK choose how to show it.
     */
    private void postFB(Bitmap bm) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bm)
                .setCaption("리얼코드")
                .build();

        ShareContent<?, ?> content = new ShareMediaContent.Builder()
                .addMedium(photo)
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag("#리얼코드")
                        .build())
                .build();

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
    }

    /**
     * Each call inserts a new entry into the device's image store and returns its content URI, or
     * null when the store refuses it.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Inserts the bitmap with the title "Title" and no description; the returned path is a
        // content URI string.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        // A null path is passed through as a null URI rather than parsed.
        return path == null ? null : Uri.parse(path);
    }


}
