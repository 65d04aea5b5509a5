// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data), which is not served here;
// written from its callers (ChartDataBuilder, PriceChart, PortfolioGraph). One chart point (x, y).
package com.github.mikephil.charting.data;

public class Entry extends BaseEntry {
    /**
     * Final here with no setX, unlike MPAndroidChart's Entry.
     */
    private final float x;

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
