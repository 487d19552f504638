// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK, Play services ads),
// which needs the Play services app. Callbacks of the app's ad listeners; the stand-in ad views
// load no ad, so none of them is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
