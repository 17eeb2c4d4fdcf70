// Stand-in for AndroidX AppCompat's AppCompatActivity (no registry here serves AndroidX): an
// Activity whose y() hands the framework action bar on, under the members the app calls.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The support action bar: title and up arrow, set on the framework action bar. */
    public class SupportActionBar {
        public void u(CharSequence title) {
            setTitle(title);
        }

        public void r(boolean showHomeAsUp) {
            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        }
    }

    public SupportActionBar y() {
        return new SupportActionBar();
    }
}
