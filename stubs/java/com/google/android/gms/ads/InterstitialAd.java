// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads SDK, Play services ads),
// which needs the Play services app. No interstitial is ever loaded, so none is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad is fetched. */
    public void loadAd(AdRequest adRequest) {
    }

    /** No load is ever pending. */
    public boolean isLoading() {
        return false;
    }

    /** No ad is ever loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing loaded, nothing to show. */
    public void show() {
    }
}
