// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), which is not
// served here; written from its callers (PriceChart, which switches it off). Only its flags are
// kept: this LineChart draws no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public Description() {
    }
}
