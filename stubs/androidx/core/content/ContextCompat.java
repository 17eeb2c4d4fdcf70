// Stand-in for AndroidX Core's ContextCompat: the one call the app makes, on the framework.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
