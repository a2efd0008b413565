/*
 * Shows a plain QR code payload, a URL or text passed in the "url" extra, with a close button and
 * a link button. onCreate reads the extra, inflates the layout, wires the button handlers through
 * ButterKnife, then fills the header logo and the payload text. The link button passes the string
 * to Utils.link only when it is non-empty.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenranix.realcode.R;
import com.zenranix.realcode.util.Utils;

/**
 *
 * 일반 QRCode URL or Text 를 보여주는 Activity
 */
public class NormalQRCodeActivity extends FragmentActivity {

    String mUrl = "";
    private Context mContext;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        // The activity must be started with extras: getExtras() is dereferenced directly, and a
        // missing "url" key leaves mUrl null.
        mUrl = intent.getExtras().getString("url");

        setContentView(R.layout.activity_normal_qrcode);
        mContext = this;
        // Binding must follow setContentView, because the generated binder looks up both buttons
        // in the inflated layout.
        ButterKnife.bind(this);

        ImageView iv_top_logo = (ImageView) findViewById(R.id.iv_header_category);
        iv_top_logo.setImageResource(R.drawable.rc_top_logo);
        TextView url_text = (TextView) findViewById(R.id.activity_normal_qrcode_url);
        url_text.setText(mUrl);
    }

    @OnClick(R.id.activity_normal_qrcode_btn_close)
    void onCloseButtonClicked() {
        finish();
    }

    @OnClick(R.id.activity_normal_qrcode_btn_link)
    void onButtonClicked() {
        // An empty payload does nothing, so Utils.link is never called with "".
        if(mUrl.length() > 0)
            Utils.link(mContext, mUrl);
    }
}
