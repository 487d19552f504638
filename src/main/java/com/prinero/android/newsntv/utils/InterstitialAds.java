/*
 * Shows full-screen interstitial ads through the Google Mobile Ads API and limits how many appear
 * with a counter kept in PreferencesHandler. All state is static, and init must run first because
 * every other method dereferences the fields it sets. addListner then installs a listener that
 * shows each loaded ad while the count is below 3. It also starts a load through
 * requestNewInterstitial. goingBack removes that listener while a load is still running, so a late
 * load triggers no show.
 */
package com.prinero.android.newsntv.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.prinero.android.newsntv.helper.PreferencesHandler;

public class InterstitialAds {
    public static InterstitialAd ads;
    public static AdRequest adRequest;
    public static PreferencesHandler ph;
    public InterstitialAds(){


    }
    /**
     * Each call replaces the ad object, its request and the handler, and the new ad has no
     * listener, so addListner must be called again afterwards.
     */
    public static void init(final Context context){
        ads = new InterstitialAd(context);
        ads.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adRequest = new AdRequest.Builder().build();
        ph = new PreferencesHandler(context);


    }

    public static void addListner(){
        ads.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e("AdsLog", "INTERSTITIAL ADD LOADED");
                // show at most three interstitials
                if(ph.getAdNumber()<3) {
                    displayInterstitial();
                    // Starting from a count of 0, ads load and show at counts 0, 1 and 2; once the
                    // count reaches 3 further loads are not shown.
                    ph.setadNumber(ph.getAdNumber() + 1);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

            }
        });

        requestNewInterstitial();
    }
    /**
     * A new load starts only when no load is running and no ad is waiting. An ad that is already
     * loaded is shown under the same cap of three.
     */
    public static void requestNewInterstitial() {
        if (!ads.isLoading()  && !ads.isLoaded())  {
                ads.loadAd(adRequest);
        }
        if (ads!=null && ads.isLoaded()) {
            // the same at-most-three count as onAdLoaded
            if(ph.getAdNumber()<3) {
                ads.show();
                ph.setadNumber(ph.getAdNumber() + 1);
            }
        } else {
            ads.loadAd(adRequest);
            if (ads!=null && ads.isLoaded() && ph.getAdNumber()<3) {
                ads.show();
                ph.setadNumber(ph.getAdNumber() + 1);
            }
        }
    }

    /**
     * This method does not change the counter, so a caller that needs the cap has to check and
     * increment it, as onAdLoaded does.
     */
    public static void displayInterstitial() {
        if (ads.isLoaded()) {
            ads.show();
        }
    }

    public static void goingBack(){
        if (ads.isLoading()){
            ads.setAdListener(null);
        }
    }
}
