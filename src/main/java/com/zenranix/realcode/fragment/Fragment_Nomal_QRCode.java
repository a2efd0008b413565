/*
 * Shows a scanned code's text with an icon, title and action button chosen by the code's type, and
 * runs that action when the button is tapped. onCreate takes the scene from the arguments and
 * derives an integer type from its text through Utils.getTypeOfQrCode. onCreateView binds the
 * views and calls setLayout, which fills the screen for that type; for vCard and MeCard codes,
 * setLayout also parses the text and stores the name, company, phone and email in fields. The
 * button's listener calls runContent, which passes the first semicolon-separated token after the
 * type's prefix, or the stored contact fields, to the Utils or AddContact helpers.
 */
package com.zenranix.realcode.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenranix.realcode.R;
import com.zenranix.realcode.qr.mecard.MeCard;
import com.zenranix.realcode.qr.mecard.MeCardParser;
import com.zenranix.realcode.qr.vcard.VCard;
import com.zenranix.realcode.qr.vcard.VCardParser;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.Utils;
import com.zenranix.realcode.widget.AddContact;

import java.util.StringTokenizer;

public class Fragment_Nomal_QRCode extends Fragment {

    private REALCODE_SCENES mScenes_response;
    private String mText;
    /**
     * Type code shared by setLayout and runContent. It stays 0 when no arguments were given;
     * setLayout treats 0 as its default URL view and runContent ignores it.
     */
    private int mQrType = 0;

    View view;

    Context mContext;

    @BindView(R.id.iv_qr_img)
    ImageView ivQrImg;
    @BindView(R.id.tv_qr_title)
    TextView tvQrTitle;
    @BindView(R.id.tv_qr_text)
    TextView tvQrText;
    @BindView(R.id.inc_qr_code_nomal_url)
    View inc_qr_code_nomal_url;
    @BindView(R.id.inc_qr_code_nomal_namecard)
    View inc_qr_code_nomal_namecard;
    @BindView(R.id.tv_qr_button)
    TextView tvQrButton;

    // QR Code BarCode NameCard AddPhone Data
    @BindView(R.id.tv_qrcode_nomal_namecard_name)
    TextView tvQrcodeNomalNamecardName;
    @BindView(R.id.tv_qrcode_nomal_namecard_comp_name)
    TextView tvQrcodeNomalNamecardCompName;
    @BindView(R.id.tv_qrcode_nomal_namecard_phone)
    TextView tvQrcodeNomalNamecardPhone;
    @BindView(R.id.tv_qrcode_nomal_namecard_email)
    TextView tvQrcodeNomalNamecardEmail;
    @BindView(R.id.llo_qrcode_nomal_namecard_name)
    LinearLayout lloQrcodeNomalNamecardName;
    @BindView(R.id.llo_qrcode_nomal_namecard_comp_name)
    LinearLayout lloQrcodeNomalNamecardCompName;
    @BindView(R.id.llo_qrcode_nomal_namecard_phone)
    LinearLayout lloQrcodeNomalNamecardPhone;
    @BindView(R.id.llo_qrcode_nomal_namecard_email)
    LinearLayout lloQrcodeNomalNamecardEmail;

    /**
     * Contact values kept by setNameCard for the vCard and MeCard cases of runContent; they stay
     * null for every other type.
     */
    String mName;
    String mCompName;
    String mPhone;
    String mEmail;

    public static Fragment_Nomal_QRCode newInstance(REALCODE_SCENES scenes_response) {
        Fragment_Nomal_QRCode fragment = new Fragment_Nomal_QRCode();
        Bundle args = new Bundle();
        args.putSerializable("SCENESRESPONSE", scenes_response);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so onCreate leaves mScenes_response and mText null and mQrType at 0. The
     * screen then shows the default layout with the text "null", and the button does nothing.
     */
    public static Fragment_Nomal_QRCode newInstance() {
        Fragment_Nomal_QRCode fragment = new Fragment_Nomal_QRCode();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mScenes_response = (REALCODE_SCENES) getArguments().getSerializable("SCENESRESPONSE");
            // mScenes_response is dereferenced directly here, so the SCENESRESPONSE argument must
            // hold a non-null scene.
            mQrType = Utils.getTypeOfQrCode(mScenes_response.text);
            mText = mScenes_response.text;

            KLog.i("mQrType = " + mQrType);
            KLog.i("mText = " + mText);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_nomal_qrcode, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // setLayout needs the bound views, so it runs after ButterKnife.bind. It also fills the
        // contact fields that a later button tap reads.
        setLayout(mQrType);

        tvQrButton.setOnClickListener(mOnClick);

        return view;
    }

    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            runContent(mQrType);

        }
    };

    /**
     * Each case sets the same four things: which included panel is visible, the icon, the title
     * and the button label. Type 6 and any unlisted code fall to the default, which looks the same
     * as URL.
     */
    private void setLayout(int type) {
        setQrText(mText);
        switch (type) {
            case 1://URL
                setVisibleNameCard(false);
                setIvQrImg(R.mipmap.qrcode_url_icon);
                setQrTitle(getString(R.string.str_url));
                setQrButtonName(getString(R.string.str_link));

                break;
            case 2://VCARD
                setVisibleNameCard(true);

                // Only the name, company, telephone and email of the parsed vCard are shown and
                // kept.
                VCard vCard = VCardParser.parse(mText);
                String name = vCard.getName();
                String compName = vCard.getCompany();
                String tel = vCard.getTelephone();
                String email = vCard.getEmail();
                setNameCard(name, compName, tel, email);

                setIvQrImg(R.mipmap.qrcode_card_icon);
                setQrTitle(getString(R.string.str_namecard));
                setQrButtonName(getString(R.string.str_add_phone));
                break;
            case 3://MECARD
                setVisibleNameCard(true);

                MeCard meCard = MeCardParser.parse(mText);
                String name_mecard = meCard.getName();
                // The company slot is filled from the MeCard surname.
                String compName_mecard = meCard.getSurname();
                String tel_mecard = "";
                // A null telephone list becomes an empty string, which setNameCard hides;
                // otherwise only the first number is used.
                if (meCard.getTelephones() == null) {
                    tel_mecard = "";
                } else {
                    tel_mecard = meCard.getTelephones().get(0);
                }
                String email_mecard = meCard.getEmail();

                setNameCard(name_mecard, compName_mecard, tel_mecard, email_mecard);

                setIvQrImg(R.mipmap.qrcode_card_icon);
                setQrTitle(getString(R.string.str_namecard));
                setQrButtonName(getString(R.string.str_add_phone));
                break;
            case 4://PHONE
                setVisibleNameCard(false);
                setIvQrImg(R.mipmap.qrcode_contact_icon);
                setQrTitle(getString(R.string.str_phone));
                setQrButtonName(getString(R.string.str_call));
                break;
            case 5://MAP
                setVisibleNameCard(false);
                setIvQrImg(R.mipmap.qrcode_map_icon);
                setQrTitle(getString(R.string.str_map));
                setQrButtonName(getString(R.string.str_findLocation));
                break;
            case 7://EMAIL
                setVisibleNameCard(false);
                setIvQrImg(R.mipmap.qrcode_email_icon);
                setQrTitle(getString(R.string.str_email));
                setQrButtonName(getString(R.string.str_send_email));
                break;
            case 8://SMS
                setVisibleNameCard(false);
                setIvQrImg(R.mipmap.qrcode_sms_icon);
                setQrTitle(getString(R.string.str_sms));
                setQrButtonName(getString(R.string.str_send_sms));
                break;
            default:
                setVisibleNameCard(false);
                setIvQrImg(R.mipmap.qrcode_url_icon);
                setQrTitle(getString(R.string.str_url));
                setQrButtonName(getString(R.string.str_link));
                break;
        }
    }

    /**
     * Each case turns mText into the argument its helper needs, and types without a case,
     * including 0 and 6, do nothing. In the token-based cases StringTokenizer skips empty tokens,
     * and nextToken throws NoSuchElementException if nothing is left after the prefix.
     */
    private void runContent(int type) {
        switch (type) {
            case 1://URL
                String prefix = "";
                String afterPrefix_URL = mText.substring(prefix.length(), mText.length());
                StringTokenizer st_URL = new StringTokenizer(afterPrefix_URL, ";");
                String url = st_URL.nextToken();

                Utils.link(mContext, url);
                break;
            case 2://VCARD
            case 3://MECARD
                AddContact addContact_MeCard = new AddContact(mContext);
                // Both contact formats reuse the fields setNameCard stored during setLayout, so
                // nothing is parsed again here.
                addContact_MeCard.addContactMeCard(mName, mCompName, mPhone, mEmail);
                break;
            case 4://PHONE
                String tel = "tel:";
                // The first four characters are cut on the assumption that the text starts with
                // "tel:"; "tel:123;x" gives "123".
                String afterPrefix_tel = mText.substring(tel.length(), mText.length());
                StringTokenizer st_tel = new StringTokenizer(afterPrefix_tel, ";");
                String phoneNumber = st_tel.nextToken();
                Utils.call(mContext, phoneNumber);
                break;
            case 5://MAP
                // The whole text goes to mapNomal without any trimming.
                Utils.mapNomal(mContext, mText);
                break;
            case 7://EMAIL
                // The "email:" or "mailto:" prefix is cut up to its colon.
                String afterPrefix_email = mText.substring(mText.indexOf(':') + 1, mText.length());
                StringTokenizer st_email = new StringTokenizer(afterPrefix_email, ";");
                String emailAddress = st_email.nextToken();
                Utils.sendEmail(mContext, emailAddress);
                break;
            case 8://SMS
                String sms = "sms:";
                String afterPrefix_sms = mText.substring(sms.length(), mText.length());
                StringTokenizer st_sms = new StringTokenizer(afterPrefix_sms, ";");
                // For "sms:123;hello" the number is "123", and anything after the semicolon is
                // dropped.
                String smsNumber = st_sms.nextToken();
                Utils.sms(mContext, smsNumber);
                break;
        }

    }

    /**
     * Exactly one of the two included panels is visible: the contact panel for card types, the
     * single-text panel otherwise.
     */
    private void setVisibleNameCard(boolean isNameCard) {
        if (isNameCard) {
            setVisiblQRCodeNomalNameCard(true);
            setVisiblQRCodeNomalUrl(false);

        } else {
            setVisiblQRCodeNomalNameCard(false);
            setVisiblQRCodeNomalUrl(true);
        }
    }

    private void setVisiblQRCodeNomalUrl(boolean isVisible) {
        if (isVisible) {
            inc_qr_code_nomal_url.setVisibility(View.VISIBLE);
        } else {
            inc_qr_code_nomal_url.setVisibility(View.GONE);
        }
    }

    private void setVisiblQRCodeNomalNameCard(boolean isVisible) {
        if (isVisible) {
            inc_qr_code_nomal_namecard.setVisibility(View.VISIBLE);
        } else {
            inc_qr_code_nomal_namecard.setVisibility(View.GONE);
        }
    }

    /**
     * This setter and the two below prepend "" so that a null argument shows as the text "null"
     * rather than passing null to setText.
     */
    private void setQrTitle(String title) {
        tvQrTitle.setText("" + title);
    }

    private void setQrButtonName(String buttonName) {
        tvQrButton.setText("" + buttonName);
    }

    private void setQrText(String text) {
        tvQrText.setText("" + text);
    }

    private void setIvQrImg(int resid) {
        ivQrImg.setImageResource(resid);
    }

    /**
     * Stores all four values for runContent even when they are empty, then hides each row whose
     * value is null or empty. Rows are only hidden here, never shown again, which works because
     * the layout is filled once per view.
     */
    private void setNameCard(String name, String compName, String tel, String email) {
        mName = name;
        mCompName = compName;
        mPhone = tel;
        mEmail = email;

        if (name != null && !name.equals("")) {
            tvQrcodeNomalNamecardName.setText(name);
        } else {
            lloQrcodeNomalNamecardName.setVisibility(View.GONE);
        }

        if (compName != null && !compName.equals("")) {
            tvQrcodeNomalNamecardCompName.setText(compName);
        } else {
            lloQrcodeNomalNamecardCompName.setVisibility(View.GONE);
        }

        if (tel != null && !tel.equals("")) {
            tvQrcodeNomalNamecardPhone.setText(tel);
        } else {
            lloQrcodeNomalNamecardPhone.setVisibility(View.GONE);
        }

        if (email != null && !email.equals("")) {
            tvQrcodeNomalNamecardEmail.setText(email);
        } else {
            lloQrcodeNomalNamecardEmail.setVisibility(View.GONE);
        }
    }


}
