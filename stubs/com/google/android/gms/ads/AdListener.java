// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads), which is not served here.
// The callbacks the app overrides (app.consent.AdCloseListener); they do nothing by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
