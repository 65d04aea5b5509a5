// Stand-in for Google Mobile Ads' AdSize (com.google.android.gms.ads), which is not served here.
// A banner size in dp; AdView measures itself by it. Only the size the app uses is defined.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidthInPixels(float density) {
        return Math.round(width * density);
    }

    int getHeightInPixels(float density) {
        return Math.round(height * density);
    }
}
