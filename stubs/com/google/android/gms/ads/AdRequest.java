// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads), which is not served here.
// Ads are not rebuilt: a request carries nothing and goes nowhere; AdView.loadAd only takes it.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
