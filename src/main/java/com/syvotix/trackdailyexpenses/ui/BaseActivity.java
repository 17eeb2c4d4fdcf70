package com.syvotix.trackdailyexpenses.ui;

import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;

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
        rootViewGroup = findViewById(rootViewId);
    }

    /**
     * Shows the default banner in the container, or empties it.
     */
    protected void setRootViewEnabled(boolean enabled) {
        showBanner(enabled ? AdSize.BANNER : null);
    }

    protected void loadBannerAd(int rootViewId, AdSize adSize) {
        initRootView(rootViewId);
        showBanner(adSize);
    }

    private void showBanner(AdSize adSize) {
        rootViewGroup.removeAllViews();
        if (adSize != null) {
            rootViewGroup.addView(new AdView(this, adSize));
        }
    }

    protected void loadDefaultBannerAd(int rootViewId) {
        loadBannerAd(rootViewId, AdSize.BANNER);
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
