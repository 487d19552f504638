/*
 * Shows one live TV channel full-screen in a WebView. onCreate reads an optional "channel_id"
 * extra, falling back to "10" when it is missing or empty. If the device reports an internet
 * connection, it configures the WebView and loads a URL built from that id; without one it shows
 * an alert and loads nothing. onPause and onResume pass the activity's state on to the WebView.
 */
package com.prinero.android.newsntv.activities.news;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.helper.NetworkDetection;
import com.prinero.android.newsntv.utils.Global;
import com.prinero.android.newsntv.utils.Linker;

public class LiveTVLandscape extends AppCompatActivity {
    WebView wbLive;
    /**
     * Default channel id, kept when the launching intent has no "channel_id" extra.
     */
    String channel_id = "10";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_tv_channels_landscape);
        wbLive = (WebView) findViewById(R.id.wbLive);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("channel_id")) {
                channel_id = intent.getStringExtra("channel_id");
                // An extra that is present but empty is treated like a missing one, so the default
                // "10" is used.
                if (channel_id.isEmpty())
                    channel_id = "10";
            }
        }
        boolean isConnected = new NetworkDetection(getApplicationContext()).isConnectingToInternet();
        if (isConnected) {
            try {


                // The overrides here only call super, but installing any WebViewClient keeps link
                // navigation inside this WebView instead of handing it to an external browser.
                wbLive.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        return super.shouldOverrideUrlLoading(view, request);
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                    }
                });
                wbLive.getSettings().setJavaScriptEnabled(true); // enable javascript
                wbLive.getSettings().setDomStorageEnabled(true);
                // Ids "154" and "11", compared ignoring case, load from a separate fixed address;
                // any other id is appended to Linker.tvLink2, so "25" loads Linker.tvLink2 + "25".
                if (channel_id.equalsIgnoreCase("154") || channel_id.equalsIgnoreCase("11"))
                    wbLive.loadUrl("https://app.tvportal.example/tv.aspx?id=" + channel_id);
                else
                    wbLive.loadUrl(Linker.tvLink2 + channel_id);

            } catch (Exception e) {
            }
        } else {
            Global.showDialogAlertGeneric("", getString(R.string.no_internet_connectivity), LiveTVLandscape.this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Asks the WebView to pause processing such as animations while the activity is in the
        // background; onResume below reverses it.
        wbLive.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wbLive.onResume();

    }
}
