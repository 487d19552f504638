// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, Play services ads),
// which needs the Play services app. A request the stand-in ad classes take and never send.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
