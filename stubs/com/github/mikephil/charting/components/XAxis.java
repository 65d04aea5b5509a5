// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components), which is not
// served here; written from its callers (PriceChart). The horizontal axis; its labels go below the
// plot (the one position the app uses).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * MPAndroidChart's XAxis starts at TOP; this one starts at BOTTOM.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public XAxis() {
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
