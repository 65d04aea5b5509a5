// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), which is not
// served here; written from its callers (PriceChart). A vertical axis, left or right of the plot.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public YAxis() {
    }
}
