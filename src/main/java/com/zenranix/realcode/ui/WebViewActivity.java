/*
 * Opens a web page in an activity with the app's title bar. The title and address come from the
 * WEB_TITLE and WEB_LINK extras. The left title button and the system back key both go through
 * onBackPressed, which steps back through the page history before it closes the screen.
 */
package com.zenranix.realcode.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseActivity;

/**
 * Shows the page of the "WEB_LINK" extra under the title bar; back goes back in the page first.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView = (WebView) findViewById(R.id.webView);

        setTitle(getIntent().getStringExtra("WEB_TITLE"));
        setTitleRightButtonVisible(false);
        setTitleLeftButtonVisible(true);
        setTitleLeftButton(R.drawable.nav_back, this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a client set, followed links load inside this view instead of in an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("WEB_LINK"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTitleLeft:
            case R.id.btnTitleLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
