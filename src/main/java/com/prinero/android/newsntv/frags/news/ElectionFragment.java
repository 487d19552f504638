/*
 * Shows a fixed web page inside the app with an ad banner above it. setReferenceControls sets the
 * header from the fragment's tag, loads the ad, and configures the WebView. While a page loads,
 * the progress dialog is shown when the page starts and closed when it finishes. The back key
 * steps through the WebView's history before the activity receives it.
 */
package com.prinero.android.newsntv.frags.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.utils.Global;

public class ElectionFragment extends Fragment {
    WebView wbElection;
    Activity activity;
    ProgressDialog pd;

    public ElectionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.tv_webview, container, false);
        activity = getActivity();
        setReferenceControls(rootView);


        setDeclaredCollections();


        return rootView;
    }

    private void setDeclaredCollections() {


    }

    private void setReferenceControls(View rootView) {
        // Stores the KEY_BACK_ALLOW string in the static MainActivity.TAGBACK, state shared beyond
        // this class.
        MainActivity.TAGBACK = getString(R.string.KEY_BACK_ALLOW);

        // One dialog instance is reused for every page load in this WebView.
        pd = Global.getProgessDialog(getActivity(), getString(R.string.loading));

        try {
            Global.showInterstitialAds(getActivity());
        } catch (Exception e) {

        }
        PublisherAdView adView = (PublisherAdView) rootView.findViewById(R.id.adView);
        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);

        TextView hText = (TextView) getActivity().findViewById(R.id.HeadText);
        hText.setText(getTag());

        wbElection = (WebView) rootView.findViewById(R.id.wbElection);
        wbElection.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is acted on; the matching key-up falls through to false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // Back is consumed only while the WebView has history; on the first
                            // page false is returned and the activity handles back as usual.
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }
                return false;
            }
        });


        try {
            // JavaScript is enabled before loadUrl so scripts run from the first page.
            wbElection.getSettings().setJavaScriptEnabled(true);
            wbElection.setWebViewClient(new WebViewClient() {

                @Override
                public void onReceivedError(WebView view,
                                            WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    try {
                        // Page callbacks can arrive after the fragment has left its activity, so
                        // the dialog is touched only while an activity exists and is not
                        // finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (pd != null) {
                                // Redirects and in-page navigations can fire onPageStarted again;
                                // the isShowing check avoids showing an already visible dialog.
                                if (!pd.isShowing()) {
                                    pd.show();
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }


                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    try {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (pd != null) {
                                // dismiss runs only when the dialog is shown, so extra finish
                                // callbacks after one start do nothing.
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning the default lets the WebView load each link itself instead of
                    // handing it to another app.
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
            // The client is set before loading so the first page's start and finish already drive
            // the dialog.
            wbElection.loadUrl("https://pakelection.pk/App/Default.aspx");
        } catch (Exception e) {

        }
    }


}
