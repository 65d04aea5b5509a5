// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data), which is not served
// here; written from its callers (PriceChart). A list of points and how LineChart draws them: line
// colour, straight or horizontal-bezier segments, point circles (with or without a hole), value
// labels (hidden at text size 0) and an optional fill below the line.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineDataSet {
    public enum Mode {
        LINEAR,
        HORIZONTAL_BEZIER
    }

    private final List<Entry> entries;
    /**
     * MPAndroidChart's defaults for the line and circle colours are a light blue, rgb(140, 234,
     * 255), not Color.BLUE.
     */
    private int color = Color.BLUE;
    private int circleColor = Color.BLUE;
    private boolean drawCircleHole = true;
    private float valueTextSize = 9f;
    private boolean drawFilled;
    private int fillColor = Color.BLUE;
    private Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        // The label is dropped here; MPAndroidChart's LineDataSet keeps it and returns it from
        // getLabel.
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    /** The points in the order given; LineChart draws them in order of x. */
    public List<Entry> getEntries() {
        // MPAndroidChart hands back the data set's own list; this one is read-only.
        return Collections.unmodifiableList(entries);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getCircleColor() {
        return circleColor;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public boolean isDrawCircleHoleEnabled() {
        return drawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        this.drawCircleHole = enabled;
    }

    /** In dp; 0 hides the value labels. */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean filled) {
        this.drawFilled = filled;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
