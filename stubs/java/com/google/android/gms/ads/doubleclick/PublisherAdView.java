// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdView (Google Mobile Ads SDK,
// Play services ads), which needs the Play services app. An empty banner view for layouts: it
// loads and shows no ad.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;

public class PublisherAdView extends FrameLayout {

    private AdListener adListener;

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad is fetched: the banner stays empty. */
    public void loadAd(PublisherAdRequest adRequest) {
    }
}
