// Stand-in for MPAndroidChart's Legend: the stand-in chart draws no legend, so there is nothing
// to switch.
package com.github.mikephil.charting.components;

public class Legend {
    public void setEnabled(boolean enabled) {
    }
}
