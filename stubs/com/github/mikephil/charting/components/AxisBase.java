// Stand-in for MPAndroidChart's AxisBase (com.github.mikephil.charting.components), which is not
// served here; written from its callers (PriceChart). An axis: its labels (text colour, optional
// formatter) and its grid lines (shown or not, colour), as LineChart draws them.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;
    /**
     * MPAndroidChart's AxisBase starts its grid colour at Color.GRAY, not light grey as here.
     */
    private int gridColor = Color.LTGRAY;
    private ValueFormatter valueFormatter;

    AxisBase() {
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    /** Null until set: LineChart then writes the plain number. */
    public ValueFormatter getValueFormatter() {
        // MPAndroidChart's AxisBase never returns null from this getter: it creates a default
        // formatter when none is set.
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
