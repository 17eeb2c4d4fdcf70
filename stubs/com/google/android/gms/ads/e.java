// Stand-in for Google Mobile Ads' AdSize (ads are not rebuilt here): i is the banner size,
// of which the stand-in banner keeps the height in dp.
package com.google.android.gms.ads;

public final class e {
    public static final e i = new e(50);

    public final int height;

    private e(int height) {
        this.height = height;
    }
}
