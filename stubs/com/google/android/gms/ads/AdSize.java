// Stand-in for Google Mobile Ads' AdSize (ads are not rebuilt here): BANNER is the banner size,
// of which the stand-in banner keeps the height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
