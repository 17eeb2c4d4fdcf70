/*
 * Runs the settings screen, which manages the app lock, two display preferences and the export
 * actions. The lock state, the stored password string, the currency position and the date-format
 * position all live in PrefsHelper under string keys that this screen reads and writes. Row taps
 * go through onClick by view id. Excel, PDF and HTML exports each start a thread that gets this
 * activity as its first argument, and onExportFinished turns a success flag into a message. The
 * database export is instead shared straight away through a send intent. In onCreate both spinner
 * adapters are attached before their saved positions are applied.
 */
package com.syvotix.trackdailyexpenses.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import app.callbacks.ExportCallback;
import app.export.AppUtils;
import app.export.ExcelExportThread;
import app.export.ExportFileProvider;
import app.export.HtmlExportThread;
import app.export.PdfExportThread;
import app.export.PrefsHelper;

import com.syvotix.trackdailyexpenses.R;

import java.io.File;

/**
 * ExportCallback is the type the export threads receive when they are built in onClick.
 */
public class SettingsActivity extends BaseActivity implements ExportCallback, View.OnClickListener {

    LinearLayout pwdLayout, rstPwdLayout, excelLayout, dbLayout, pdfLayout, htmlLayout;
    Spinner currencySpinner, dateSpinner;
    /**
     * Used only for the log line in onCreate, because the spinner selection reads the preference
     * again.
     */
    private int currencyPosition;
    private ArrayAdapter<String> currencyAdapter;
    private ArrayAdapter<String> dateAdapter;
    AppCompatCheckBox lockCheckBox;

    /**
     * The lock can only be toggled once a password string is stored. Without one, the checkbox is
     * cleared, the password screen opens, and a saved code resyncs it in onActivityResult.
     */
    private void toggleLock() {
        // A null lock string means no password has ever been saved.
        if (PrefsHelper.getStringPref(this, "key_lock_string") == null) {
            lockCheckBox.setChecked(false);
            openActivity(GeneratePwdActivity.class);
        } else if (PrefsHelper.getBooleanPref(this, "key_lock_status", Boolean.FALSE)) {
            PrefsHelper.putBooleanPref(this, "key_lock_status", false);
            lockCheckBox.setChecked(false);
        } else {
            lockCheckBox.setChecked(true);
            PrefsHelper.putBooleanPref(this, "key_lock_status", true);
        }

    }

    /**
     * Each selection is saved at once, so there is no separate save step. The Spinner also reports
     * its first selection after layout, which writes the restored position back unchanged.
     */
    private void setupCurrencySpinner() {
        currencyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AppUtils.CURRENCIES);
        currencyAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        currencySpinner.setAdapter(currencyAdapter);
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Child 0 is the collapsed spinner's displayed item, which is a TextView from
                // simple_spinner_item. It is turned white on every selection.
                TextView tvSpinner = (TextView) adapterView.getChildAt(0);
                tvSpinner.setTextColor(Color.WHITE);
                // The stored value is a position in AppUtils.CURRENCIES, so reordering that list
                // changes which currency saved settings point to.
                PrefsHelper.putIntPref(SettingsActivity.this, "key_currency_pos", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * This works the same way as the currency spinner, but over AppUtils.DATE_FORMATS.
     */
    private void setupDateSpinner() {
        dateAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, AppUtils.DATE_FORMATS);
        dateAdapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
        dateSpinner.setAdapter(dateAdapter);
        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView tvSpinner = (TextView) adapterView.getChildAt(0);
                tvSpinner.setTextColor(Color.WHITE);
                // This stores a position in AppUtils.DATE_FORMATS, not a format string.
                PrefsHelper.putIntPref(SettingsActivity.this, "date_index", i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Request code 986 is not checked in onActivityResult, which only looks at the result code.
     * The empty lock_text marks this as a first-time password setup, as opposed to the "change"
     * value used for a reset.
     */
    private void openActivity(Class<? extends Activity> clazz) {
        startActivityForResult(new Intent(this, clazz).putExtra("lock_text", ""), 986);
    }

    /**
     * The file goes out as a content URI from ExportFileProvider, with read permission granted to
     * the receiving app. Any exception, including having no app that can handle ACTION_SEND, ends
     * in a generic message instead of a crash.
     */
    public void shareFile(File myFile) {
        try {
            Log.e("SettingsActivity", "exportDB: " + myFile);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("application/octet-stream");
            sendIntent.putExtra(Intent.EXTRA_STREAM, ExportFileProvider.getUri(myFile));
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n\nPlease Have a copy of external purpose");
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
            showMessage("Something went wrong...");
        }
    }

    @Override
    public void onExportFinished(boolean isSuccess) {
        // For example, with isSuccess true and app_name "Expenses", the message names the
        // "Expenses" folder. With false, it is the generic failure text.
        String msg = isSuccess ? "Exported Successfully to the Sd card inside \"" + getResources().getString(R.string.app_name) + "\" folder" : "Something went wrong...";
        showMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("SettingsActivity", "onActivityResult: " + resultCode);
        // Only result 786 resyncs the checkbox from key_lock_status. Any other result leaves it
        // unchecked, as toggleLock had set it.
        if (resultCode == 786) {
            lockCheckBox.setChecked(PrefsHelper.getBooleanPref(this, "key_lock_status", Boolean.FALSE));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutPwd:
                toggleLock();
                break;
            case R.id.layoutRstPwd:
                // When no password exists, a reset goes through the same first-setup path.
                // Otherwise the screen opens in "change" mode without a result, so returning from
                // it does not touch the checkbox.
                if (PrefsHelper.getStringPref(this, "key_lock_string") == null) {
                    openActivity(GeneratePwdActivity.class);
                } else {
                    startActivity(new Intent(this, GeneratePwdActivity.class).putExtra("lock_text", "change"));
                }
                break;
            case R.id.layoutExcel:
                // The Excel, PDF and HTML exports run off the UI thread and get the same
                // arguments: 500, null and the app name.
                new ExcelExportThread(this, 500, null, getResources().getString(R.string.app_name)).start();
                break;
            case R.id.layoutDB:
                try {
                    // The database is copied synchronously on the UI thread. A failure here is
                    // only logged, and the user sees no message.
                    File myFile = AppUtils.exportDatabase(this);
                    shareFile(myFile);
                } catch (Exception e) {
                    Log.e("SettingsActivity", "onClick:exportDB Exception " + e);
                    e.printStackTrace();
                }
                break;
            case R.id.layoutPDF:
                new PdfExportThread(this, 500, null, getResources().getString(R.string.app_name)).start();
                break;
            case R.id.layoutHtml:
                new HtmlExportThread(this, 500, null, getResources().getString(R.string.app_name)).start();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initRootView(R.id.rootViewGroup);
        setRootViewEnabled(true);
        getSupportActionBar().setTitle("Settings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pwdLayout = findViewById(R.id.layoutPwd);
        rstPwdLayout = findViewById(R.id.layoutRstPwd);
        excelLayout = findViewById(R.id.layoutExcel);
        dbLayout = findViewById(R.id.layoutDB);
        pdfLayout = findViewById(R.id.layoutPDF);
        htmlLayout = findViewById(R.id.layoutHtml);
        lockCheckBox = findViewById(R.id.cb_lock_status);
        currencySpinner = findViewById(R.id.spin_currency);
        pwdLayout.setOnClickListener(this);
        rstPwdLayout.setOnClickListener(this);
        excelLayout.setOnClickListener(this);
        dbLayout.setOnClickListener(this);
        pdfLayout.setOnClickListener(this);
        htmlLayout.setOnClickListener(this);
        dateSpinner = findViewById(R.id.spin_df);


        // The adapters must be set before setSelection below. Otherwise the positions would apply
        // to empty spinners.
        setupDateSpinner();
        setupCurrencySpinner();


        // The default 63 indexes AppUtils.CURRENCIES, so that list must hold at least 64
        // entries, or setSelection gets an out-of-range position.
        currencyPosition = PrefsHelper.getIntPref(this, "key_currency_pos", 63);
        Log.e("SettingsActivity", "onCreate: currencyPosition : " + currencyPosition);
        PrefsHelper.getIntPref(this, "date_index", 0);
        // This reads the preference again, so it gets the same value as currencyPosition.
        currencySpinner.setSelection(PrefsHelper.getIntPref(this, "key_currency_pos", 63));
        dateSpinner.setSelection(PrefsHelper.getIntPref(this, "date_index", 0));
        lockCheckBox.setChecked(PrefsHelper.getBooleanPref(this, "key_lock_status", Boolean.FALSE));
        // The checkbox has already flipped itself by the time this listener runs. toggleLock then
        // sets it explicitly, so the final state follows the stored preference.
        lockCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleLock();
            }
        });
    }
}
