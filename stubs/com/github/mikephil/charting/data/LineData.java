// Stand-in for MPAndroidChart's LineData (com.github.mikephil.charting.data), which is not served
// here; written from its callers (PriceChart). The data sets one LineChart draws.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        // The list is read-only here; MPAndroidChart's LineData keeps a list that can still be
        // changed.
        this.dataSets = Collections.unmodifiableList(Arrays.asList(dataSets));
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
