// Stand-in for Google Mobile Ads' AdMobAdapter (com.google.ads.mediation.admob), which is not served
// here. Ads are not rebuilt: the class only names the adapter whose extras an AdRequest carries.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
