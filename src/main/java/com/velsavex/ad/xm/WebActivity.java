package com.velsavex.ad.xm;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy that ships with the app.
 */
public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Loads from the APK's assets, so it needs no network.
        webView.loadUrl("file:///android_asset/privacy.html");
    }
}
