// Stand-in for AndroidX Core's attr table: the app's float attribute alpha.
package a.g;

public final class a_2 {
    public static final int alpha = com.syvotix.trackdailyexpenses.R.attr.alpha;
}
