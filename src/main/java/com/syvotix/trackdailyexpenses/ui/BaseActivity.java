package com.syvotix.trackdailyexpenses.ui;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.e;

/**
 * Common screen behaviour: toasts, the banner container and the up arrow.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The container the banner goes into; set by initRootView.
     */
    private ViewGroup rootViewGroup;

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void initRootView(int rootViewId) {
        rootViewGroup = (ViewGroup) findViewById(rootViewId);
    }

    /**
     * Shows the default banner in the container, or empties it.
     */
    protected void setRootViewEnabled(boolean enabled) {
        showBanner(enabled ? e.i : null);
    }

    protected void loadBannerAd(int rootViewId, e adSize) {
        initRootView(rootViewId);
        showBanner(adSize);
    }

    private void showBanner(e adSize) {
        rootViewGroup.removeAllViews();
        if (adSize != null) {
            rootViewGroup.addView(new AdView(this, adSize));
        }
    }

    protected void loadDefaultBannerAd(int rootViewId) {
        loadBannerAd(rootViewId, e.i);
    }

    /**
     * Shows the up arrow, which closes the screen.
     */
    protected void setBackEnabled(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
