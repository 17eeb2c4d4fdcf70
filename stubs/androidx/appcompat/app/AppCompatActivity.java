// Stand-in for AndroidX AppCompat's AppCompatActivity (no registry here serves AndroidX): an
// Activity whose getSupportActionBar() hands the framework action bar on, under the members the
// app calls.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The support action bar: title and up arrow, set on the framework action bar. */
    public class SupportActionBar {
        public void setTitle(CharSequence title) {
            AppCompatActivity.this.setTitle(title);
        }

        public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
            }
        }
    }

    public SupportActionBar getSupportActionBar() {
        return new SupportActionBar();
    }
}
