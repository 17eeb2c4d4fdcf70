// Stand-in for AndroidX Core's styleable table ColorStateListItem: android:color, android:alpha
// and the app's own alpha attribute, in ascending id order as obtainAttributes needs.
package a.g;

public final class c {
    public static final int[] ColorStateListItem = {
            android.R.attr.color, android.R.attr.alpha, a_2.alpha};
    public static final int ColorStateListItem_android_color = 0;
    public static final int ColorStateListItem_android_alpha = 1;
    public static final int ColorStateListItem_alpha = 2;
}
