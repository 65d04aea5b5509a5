// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads), which is not served here.
// Ads are not rebuilt: initialize accepts any app id and does nothing, as there is no ad server to
// reach. Members: only those the app calls (FreeMainActivity).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }
}
