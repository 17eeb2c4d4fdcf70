/*
 * The launch screen: it builds the database, then shows either the lock panel or the menu panel.
 * key_lock_status decides which panel appears when the screen is created, and unlock compares the
 * typed code with key_lock_string to switch to the menu. Every button shares onClick, which routes
 * by view id to unlocking, password reset or one of the four other screens.
 */
package com.syvotix.trackdailyexpenses.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ads.ExpensesDbHelper;
import app.export.PrefsHelper;

import com.syvotix.trackdailyexpenses.R;

/**
 * The start: prepares the database, asks for the lock code when the lock is on, then offers the
 * four screens.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout lockLayout, menuLayout;
    EditText et_lockCode;

    /**
     * The two panels are always set opposite, so exactly one of them is visible.
     */
    private void setLocked(boolean locked) {
        lockLayout.setVisibility(locked ? View.VISIBLE : View.GONE);
        menuLayout.setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    private void unlock() {
        // Trimmed before comparing, so with a stored code of 1234 typing " 1234 " unlocks. A wrong
        // code leaves the lock panel up, and the field keeps its text.
        String code = et_lockCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showMessage("Please Enter Password");
        } else if (code.equals(PrefsHelper.getStringPref(this, "key_lock_string"))) {
            et_lockCode.setText("");
            setLocked(false);
        } else {
            showMessage("You entered wrong password,try again...!");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_unlock:
                unlock();
                break;
            case R.id.btn_forgot:
                // The reset flow gets lock_text "reset" to tell it apart from setting a new code.
                startActivity(new Intent(this, GeneratePwdActivity.class).putExtra("lock_text", "reset"));
                break;
            case R.id.btn_expenses:
                // No category_name is sent, so SpinnerActivity's indexOf gives -1 and it starts on
                // the first category.
                startActivity(new Intent(this, SpinnerActivity.class).putExtra("page_tag", 55));
                break;
            case R.id.btn_categories:
                startActivity(new Intent(this, CategoryActivity.class));
                break;
            case R.id.btn_statistics:
                startActivity(new Intent(this, PieChartActivity.class));
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The static database calls take their folder from the helper, so it is built and the
        // asset copied before any of them runs.
        new ExpensesDbHelper(this).createDb();
        loadDefaultBannerAd(R.id.rootViewGroup);

        lockLayout = findViewById(R.id.lockLayout);
        menuLayout = findViewById(R.id.menuLayout);
        et_lockCode = findViewById(R.id.et_lockCode);
        int[] buttons = {R.id.btn_unlock, R.id.btn_forgot, R.id.btn_expenses, R.id.btn_categories,
                R.id.btn_statistics, R.id.btn_settings};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // The lock state is read on every create and defaults to false when never saved. Unlocking
        // changes only the panels, not the pref, so a recreated screen asks for the code again.
        setLocked(PrefsHelper.getBooleanPref(this, "key_lock_status", Boolean.FALSE));
    }
}
