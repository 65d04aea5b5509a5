// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), which is not
// served here; written from its callers (PriceChart, which switches it off). Only its flags are
// kept: this LineChart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public Legend() {
    }
}
