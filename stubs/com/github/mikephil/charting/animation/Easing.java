// Stand-in for MPAndroidChart's Easing (no registry here serves MPAndroidChart): the option names
// only, as the stand-in chart has no animation engine.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
