/*
 * Shows one category's expenses as text rows and adds new expenses to the category picked in the
 * spinner. onCreate reads page_tag, builds the currency and date formats from saved prefs, fills
 * the spinner with category names and selects category_name. The spinner's selection callback then
 * drives loadExpenses, and addExpense validates the form, inserts with the selected category and
 * reloads. The form takes dates as dd/MM/yyyy while rows read the stored date as yyyy-MM-dd.
 */
package com.syvotix.trackdailyexpenses.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.ads.ExpensesDbHelper;
import app.export.AppUtils;
import app.export.PrefsHelper;
import app.ui.adapter.CategorySpinnerAdapter;

import com.syvotix.trackdailyexpenses.R;
import com.syvotix.trackdailyexpenses.model.ExpenseRecord;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.Vector;

/**
 * The expenses of one category, picked in a spinner, and a form that adds one to it. The
 * "page_tag" extra is the getExpenses type and "category_name" the category to start on.
 */
@SuppressLint("SimpleDateFormat")
public class SpinnerActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    Spinner categorySpinner;
    LinearLayout expensesLayout;
    EditText et_name, et_amount, et_date, et_mode;
    private int pageTag;
    private NumberFormat currencyFormat;
    private SimpleDateFormat dateFormat;

    /**
     * Shows a stored yyyy-MM-dd date in the chosen format; text that is no such date stays as it is.
     */
    private String displayDate(String storedDate) {
        // Example: "2026-03-01" with date_index 0 shows as 01/03/2026, and with index 2 it stays
        // 2026-03-01; a parse failure of any kind returns the stored text.
        try {
            return dateFormat.format(new SimpleDateFormat("yyyy-MM-dd").parse(storedDate));
        } catch (Exception e) {
            return storedDate;
        }
    }

    private void loadExpenses() {
        // Cleared first so a reload after a selection change or an insert does not stack rows
        // twice.
        expensesLayout.removeAllViews();
        Vector<ExpenseRecord> expenses = ExpensesDbHelper.getExpenses(pageTag,
                (String) categorySpinner.getSelectedItem(), "");
        // With no result the list is left empty.
        if (expenses == null) {
            return;
        }
        for (ExpenseRecord expense : expenses) {
            TextView row = new TextView(this);
            row.setPadding(0, 12, 0, 12);
            // The amount is parsed and formatted in the chosen currency; where the format puts a
            // code straight before the digits, such as AED9.00, formatAmount makes it AED 9.00.
            row.setText(expense.getName() + "   " + displayDate(expense.getDate()) + "   "
                    + AppUtils.formatAmount(currencyFormat.format(Double.parseDouble(expense.getAmount()))));
            expensesLayout.addView(row);
        }
    }

    private void addExpense() {
        String name = et_name.getText().toString().trim();
        String amount = et_amount.getText().toString().trim();
        String date = et_date.getText().toString().trim();
        String mode = et_mode.getText().toString().trim();
        // All four fields are required after trimming; the description is always stored empty.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(amount) || TextUtils.isEmpty(date) || TextUtils.isEmpty(mode)) {
            showMessage("Please Enter All Fields...");
            return;
        }
        try {
            // Statistics sums the stored amounts as numbers.
            Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            showMessage("Please Enter a Valid Amount...");
            return;
        }
        // formatDate returning null is taken as a date that does not match dd/MM/yyyy, such as
        // 2026-03-01.
        if (ExpensesDbHelper.formatDate(date, "dd/MM/yyyy") == null) {
            showMessage("Please Enter the Date as dd/MM/yyyy...");
            return;
        }
        // The expense goes to whichever category the spinner shows, not the one the screen was
        // opened with.
        ExpensesDbHelper.insertExpense(name, "", amount, date, (String) categorySpinner.getSelectedItem(), mode);
        // Name and amount are cleared, but date and mode stay, so several expenses of one day and
        // mode can be entered in a row.
        et_name.setText("");
        et_amount.setText("");
        loadExpenses();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Every selection, including the first one after layout, reloads the rows for the new
        // category.
        loadExpenses();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View view) {
        addExpense();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spinner);
        loadDefaultBannerAd(R.id.rootViewGroup);
        getSupportActionBar().setTitle("Expenses");
        setBackEnabled(true);

        // Defaults to 55 when launched without the extra.
        pageTag = getIntent().getIntExtra("page_tag", 55);
        currencyFormat = NumberFormat.getCurrencyInstance();
        // The saved position indexes currencyCodes; the default 63 picks USD.
        currencyFormat.setCurrency(Currency.getInstance(
                AppUtils.currencyCodes[PrefsHelper.getIntPref(this, "key_currency_pos", 63)]));
        // date_index defaults to 0, the dd/MM/yyyy pattern.
        dateFormat = new SimpleDateFormat(AppUtils.DATE_FORMATS[PrefsHelper.getIntPref(this, "date_index", 0)]);

        categorySpinner = findViewById(R.id.spin_category);
        expensesLayout = findViewById(R.id.ll_expenses);
        et_name = findViewById(R.id.et_name);
        et_amount = findViewById(R.id.et_amount);
        et_date = findViewById(R.id.et_date);
        et_mode = findViewById(R.id.et_mode);
        // Prefills today's date in the same pattern addExpense checks, so an untouched date field
        // passes.
        et_date.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        findViewById(R.id.btn_add).setOnClickListener(this);

        ArrayList<String> categories = new ArrayList<>(ExpensesDbHelper.getCategoryNames());
        categorySpinner.setAdapter(new CategorySpinnerAdapter(this, categories));
        // indexOf gives -1 for a missing or null name, which Math.max turns into 0, the first
        // category.
        categorySpinner.setSelection(Math.max(categories.indexOf(getIntent().getStringExtra("category_name")), 0));
        // The spinner reports its first selection once laid out, which loads the list.
        categorySpinner.setOnItemSelectedListener(this);
    }
}
