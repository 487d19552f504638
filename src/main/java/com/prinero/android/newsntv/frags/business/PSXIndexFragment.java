/*
 * Shows a market summary web page in a WebView, with a progress dialog covering each page load.
 * onCreate sets the notify flag from the fragment arguments, and onCreateView inflates the layout
 * and hands it to setReferenceControls. setReferenceControls either consumes a stored one-shot
 * flag or sets the back tag and tries an interstitial ad, then configures and loads the WebView.
 * The WebViewClient callbacks, and later onDestroyView, share the single dialog in pd.
 */
package com.prinero.android.newsntv.frags.business;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.prinero.android.newsntv.R;
import com.prinero.android.newsntv.activities.news.MainActivity;
import com.prinero.android.newsntv.utils.Global;

/**
 * A simple {@link Fragment} subclass.
 */
public class PSXIndexFragment extends Fragment {

    Activity activity;
    WebView wbPSXINDEX;
    /**
     * Created once per view and shared by the page-start and page-finish callbacks and by
     * onDestroyView.
     */
    ProgressDialog pd;
    boolean notify=false;

    public PSXIndexFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is reset first, so it ends up true only when the arguments contain the key
        // "notify", whatever value is stored under it.
        notify=false;

        if(getArguments()!=null && getArguments().containsKey("notify")){
            notify=true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_psx_index, container, false);
        setDeclaration();
        setReferenceControls(view);
        return view;
    }

    private void setDeclaration() {
    }

    private void setReferenceControls(View view) {

        activity=getActivity();

        // The stored flag works as a one-shot: this open resets it to false, so the next open
        // takes the else branch, setting the back tag and trying an ad.
        if (Global.getStoredBooleanValue(activity, "new_topic_notify")) {

            Global.storeBooleanValue(activity, "new_topic_notify",false);
        } else {

            MainActivity.TAGBACK=getString(R.string.KEY_BACK_ALLOW);

            // Any exception from showing the ad is swallowed, so an ad failure cannot stop the
            // page from loading below.
            try {
                Global.showInterstitialAds(activity);
            }catch (Exception ex){

            }
        }

        ((TextView) getActivity().findViewById(R.id.HeadText)).setText("PSX");
        pd = Global.getProgessDialog(getActivity(), "Loading...");

        wbPSXINDEX =  view.findViewById(R.id.wbPSXINDEX);

        Typeface tfRegular = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/droid_sans.ttf");
        Typeface tfBold = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/droid_sans_bold.ttf");

        // The client and both settings are in place before loadUrl, so the first page load already
        // reports through these callbacks.
        wbPSXINDEX.getSettings().setJavaScriptEnabled(true);
        wbPSXINDEX.setWebViewClient(new WebViewClient(){

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Redirects can raise onPageStarted more than once per load, and the isShowing
                // check keeps the dialog to a single show.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (pd != null) {
                        if (!pd.isShowing()) {
                            pd.show();

                        }
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // This mirrors the start guard: the dialog is closed only while a live host
                // exists, and otherwise onDestroyView handles it.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    if (pd != null) {
                        if (pd.isShowing()) {
                            pd.cancel();
                        }
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default WebViewClient result is false, so links stay and load inside this
                // WebView instead of opening elsewhere.
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        wbPSXINDEX.getSettings().setDomStorageEnabled(true);
        wbPSXINDEX.loadUrl("http://newsportal.example/finance/psxmarketsummary.aspx");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page callbacks skip a finishing or detached host, so a dialog still showing goes here.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

}
