// Stand-in for MPAndroidChart's BaseEntry (com.github.mikephil.charting.data), which is not served
// here; written from its callers (ChartDataBuilder). The y value of a chart point.
package com.github.mikephil.charting.data;

public abstract class BaseEntry {
    private float y;

    BaseEntry(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
