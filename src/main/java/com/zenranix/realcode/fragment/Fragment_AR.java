/*
 * Shows one scene as a card with the AR title, a URL icon and the scene's app_package as text, and
 * launches that app when the button is tapped. newInstance stores the REALCODE_SCENES in the
 * arguments under SCENESRESPONSE. onCreate reads it back into mScenes_response and mText.
 * onCreateView inflates the QR layout, binds views through ButterKnife, fills them in setLayout
 * and attaches the click listener. A tap runs mOnClick, then runContent(1), then
 * Utils.startAugmentedApp with the stored package and url, so the arguments must have been read in
 * onCreate before the view is built.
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
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.Utils;

public class Fragment_AR extends Fragment {

    @BindView(R.id.tv_qr_title)
    TextView tvQrTitle;
    @BindView(R.id.iv_qr_img)
    ImageView ivQrImg;
    @BindView(R.id.tv_qr_text)
    TextView tvQrText;
    @BindView(R.id.tv_qr_button)
    TextView tvQrButton;
    @BindView(R.id.inc_qr_code_nomal_url)
    View inc_qr_code_nomal_url;
    @BindView(R.id.inc_qr_code_nomal_namecard)
    View inc_qr_code_nomal_namecard;
    @BindView(R.id.tv_qrcode_nomal_namecard_name)
    TextView tvQrcodeNomalNamecardName;
    @BindView(R.id.llo_qrcode_nomal_namecard_name)
    LinearLayout lloQrcodeNomalNamecardName;
    @BindView(R.id.tv_qrcode_nomal_namecard_comp_name)
    TextView tvQrcodeNomalNamecardCompName;
    @BindView(R.id.llo_qrcode_nomal_namecard_comp_name)
    LinearLayout lloQrcodeNomalNamecardCompName;
    @BindView(R.id.tv_qrcode_nomal_namecard_phone)
    TextView tvQrcodeNomalNamecardPhone;
    @BindView(R.id.llo_qrcode_nomal_namecard_phone)
    LinearLayout lloQrcodeNomalNamecardPhone;
    @BindView(R.id.tv_qrcode_nomal_namecard_email)
    TextView tvQrcodeNomalNamecardEmail;
    @BindView(R.id.llo_qrcode_nomal_namecard_email)
    LinearLayout lloQrcodeNomalNamecardEmail;

    View view;
    /**
     * Set to the host activity in onCreateView; runContent passes it to Utils.startAugmentedApp,
     * so a tap depends on the view having been created first.
     */
    private Context mContext;

    private String mText;
    /**
     * Scene read from the arguments; it supplies app_package for the text, and both app_package
     * and url for the launch.
     */
    private REALCODE_SCENES mScenes_response;
    public static Fragment_AR newInstance(REALCODE_SCENES data)
    {
        Fragment_AR fragment = new Fragment_AR();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads back.
        args.putSerializable("SCENESRESPONSE", data);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            mScenes_response = (REALCODE_SCENES) getArguments().getSerializable("SCENESRESPONSE");
            mText = mScenes_response.app_package;

            KLog.i("mText = "+ mText);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_nomal_qrcode, container, false);
        // Binding must come before setLayout, which writes to the bound fields.
        ButterKnife.bind(this, view);
        mContext = getActivity();

        setLayout();

        tvQrButton.setOnClickListener(mOnClick);

        return view;
    }

    View.OnClickListener mOnClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            runContent(1);
        }
    };


    /**
     * Always shows the URL include and hides the name-card include, so the name-card views are
     * bound but never seen here.
     */
    private void setLayout()
    {
        setQrText(mText);
        setVisibleNameCard(false);
        setIvQrImg(R.mipmap.qrcode_url_icon);
        setQrTitle(getString(R.string.str_ar));
        setQrButtonName(getString(R.string.str_run));

    }

    /**
     * Only type 1 is handled; any other value does nothing.
     */
    private void runContent(int type)
    {
        switch (type)
        {
            case 1:
                Utils.startAugmentedApp(mContext, mScenes_response.app_package, mScenes_response.url);
                break;
        }
    }


    private void setVisibleNameCard(boolean isNameCard)
    {
        if(isNameCard)
        {
            setVisiblQRCodeNomalNameCard(true);
            setVisiblQRCodeNomalUrl(false);
        }else
        {
            setVisiblQRCodeNomalNameCard(false);
            setVisiblQRCodeNomalUrl(true);
        }
    }

    private void setVisiblQRCodeNomalUrl(boolean visible){
        if(visible){
            inc_qr_code_nomal_url.setVisibility(View.VISIBLE);
        }else{
            inc_qr_code_nomal_url.setVisibility(View.GONE);
        }
    }

    private void setVisiblQRCodeNomalNameCard(boolean visible){
        if(visible){
            inc_qr_code_nomal_namecard.setVisibility(View.VISIBLE);
        }else{
            inc_qr_code_nomal_namecard.setVisibility(View.GONE);
        }
    }


    private void setQrTitle(String title){
        // Concatenating with an empty string turns a null argument into the text "null" instead of
        // throwing.
        tvQrTitle.setText(""+title);
    }
    private void setQrButtonName(String name){
        tvQrButton.setText(""+name);
    }
    private void setQrText(String text){
        tvQrText.setText(""+text);
    }
    private void setIvQrImg(int resId){
        ivQrImg.setImageResource(resId);
    }

}
