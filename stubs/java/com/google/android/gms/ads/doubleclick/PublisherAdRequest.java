// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest (Google Mobile Ads SDK,
// Play services ads), which needs the Play services app. A request the stand-in views never send.
package com.google.android.gms.ads.doubleclick;

public class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
