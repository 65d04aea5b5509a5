// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter), which is
// not served here; written from its callers (PriceChart.DateAxisFormatter). Turns an axis value
// into the label that LineChart draws for it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public ValueFormatter() {
    }

    /**
     * Abstract here; in MPAndroidChart this method has a body that returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
