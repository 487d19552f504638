// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads SDK, Play services ads),
// which needs the Play services app. An empty banner view for layouts: it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** No ad is fetched: the banner stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
