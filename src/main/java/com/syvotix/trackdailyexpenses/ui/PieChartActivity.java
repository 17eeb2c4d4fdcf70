package com.syvotix.trackdailyexpenses.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.ExpensesDbHelper;
import app.export.AppUtils;
import app.export.PrefsHelper;

import com.syvotix.trackdailyexpenses.R;
import com.syvotix.trackdailyexpenses.model.ExpenseRecord;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Vector;

/**
 * Displays a pie chart with the expenses grouped by category.
 */
public class PieChartActivity extends BaseActivity {
    // Holds all expenses
    private Vector<ExpenseRecord> expenses;

    // Save last expense
    private ExpenseRecord currentExpense;

    // Holds Rows
    private Vector<Object> expenseRows;

    // Layout where the expenses are stored on
    private LinearLayout bodyLayout, emptyLayout;
    /**
     * Assigned in onCreate before initChart(), which adds the chart view into it.
     */
    private FrameLayout chartContainer;
    private RelativeLayout mainLayout;

    // ScrollView in which the Layout will be pushed into
    private ScrollView bodyScroll;

    // TextView for the total price
    private TextView totalPriceView;

    // Sum of all expenses
    private double total = 0;

    private NumberFormat currencyFormat;
    private Currency currency;
    private int currencyPos;
    private LayoutInflater inflater;
    // colors for slices
    private int[] sliceColors = {
            0xff6495ed,
            0xffe32636,
            0xff800000,
            0xff808000,
            0xffff8c69,
            0xff808080,
            0xffe6b800,
            0xff7cfc00
    };

    private PieChart pieChart;
    private int loadIndex = 1;


    /**
     * Colors are applied per slice in list order. The custom sliceColors come first, then the
     * library palettes, so the first categories always get the custom colors. Receives null from
     * the empty-list path in UpdateViewRunnable.
     */
    private void setupChart(ArrayList<PieEntry> entries) {
        // Set the data and color to the pie chart
        PieDataSet dataSet = new PieDataSet(entries, "");

        ArrayList<Integer> colors = new ArrayList<Integer>();



        for (int c : sliceColors)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);



        dataSet.setColors(colors);

        PieData chartData = new PieData(dataSet);
        chartData.setValueTextSize(12f);
        chartData.setValueTextColor(Color.WHITE);
        pieChart.setData(chartData);

        // undo all highlights
        pieChart.highlightValues(null);
        // redraw the chart
        pieChart.invalidate();
    }

    /**
     * Spans 0..5 cover the word "Total". Spans from 5 to the end cover the newline and the amount.
     * For "Total\n$12.50", "Total" is drawn gray, bold and at double size, and "$12.50" is drawn
     * bold-italic, dark red and at 1.3x.
     */
    private SpannableString buildCenterText(String totalAmount) {
        SpannableString s = new SpannableString("Total\n" + totalAmount);
        s.setSpan(new RelativeSizeSpan(2f), 0, 5, 0);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, 0);
        s.setSpan(new RelativeSizeSpan(1.30f), 5, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 5, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#8d1b15")), 5, s.length(), 0);
        return s;
    }

    private void initChart() {
        // 63 is the fallback index into AppUtils.currencyCodes when no currency position has
        // been saved.
        currencyPos = PrefsHelper.getIntPref(this, "key_currency_pos", 63);

        currencyFormat = NumberFormat.getCurrencyInstance();
        currency = Currency.getInstance(AppUtils.currencyCodes[currencyPos]);

        bodyLayout = findViewById(R.id.llBody);
        totalPriceView = findViewById(R.id.tvTotalPrice);
        emptyLayout = findViewById(R.id.ll_EmptyList);
        bodyScroll = findViewById(R.id.svBody);
        inflater = getLayoutInflater();


        // Keeps the locale's number pattern but swaps in the chosen currency, so every amount on
        // this screen is formatted with it.
        currencyFormat.setCurrency(currency);

        // The chart is built in code and added once, because initChart() runs only from onCreate.
        pieChart = new PieChart(this);
        chartContainer.addView(pieChart);

        mainLayout.setBackgroundColor(Color.WHITE);

        pieChart.setUsePercentValues(false);
        pieChart.setDescription(null);


        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleRadius(50f);
        pieChart.setTransparentCircleRadius(57f);

        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setEntryLabelColor(Color.WHITE);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setRotation(0);
        pieChart.setRotationEnabled(true);
    }

    /**
     * Expects expenseRows in the shape groupExpensesByCategory builds: a category String followed
     * by that category's ExpenseRecords. Each group adds one list row and one PieEntry in the same
     * order, so slice n matches row n.
     */
    public void renderExpenseList() {

        // remove all elements
        bodyLayout.removeAllViews();

        // reset total field
        total = 0;

        double priceSum = 0;

        ArrayList<PieEntry> entries = new ArrayList<>();

        TextView tv_summary = new TextView(this);
        TextView tv_divider = new TextView(this);
        tv_summary.setText("Summary");
        tv_summary.setTextSize(18);
        tv_summary.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
        tv_divider.setBackgroundColor(ContextCompat.getColor(this,R.color.colorPrimary));
        tv_divider.setPadding(0,10,0,0);

        bodyLayout.addView(tv_summary, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        bodyLayout.addView(tv_divider, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 2));

        // A group is closed either when the next category String appears or at the last element.
        // No trailing String is ever added, so the final group needs the separate branch below.
        for (int i = 0; i < expenseRows.size(); i++) {

            // Enters this place whenever there is a new category.
            if (expenseRows.get(i) instanceof String) {
                // ignore the first category String because at the
                // beginning we don't have an expense yet. Any later
                // category String closes the previous category group.
                if (i != 0) {

                    RelativeLayout rl_expenseRow = (RelativeLayout)
                            inflater.inflate(R.layout.head_pie_cat, null);


                    TextView tv_price = rl_expenseRow.findViewById(R.id.tvPrice);

                    TextView tv_category = rl_expenseRow.findViewById(R.id.tvCategory);


                    // The element at i - 1 is always an ExpenseRecord here, because every category
                    // String is followed directly by at least one record.
                    tv_category.setText(((ExpenseRecord) expenseRows.get(i - 1)).getCategory());
                    tv_price.setText(AppUtils.formatAmount(currencyFormat.format(priceSum)));

                    // The slice label is empty, so the category name appears only in the list row.
                    entries.add(new PieEntry((float) priceSum, ""));
                    rl_expenseRow.setTag(tv_category.getText().toString());
                    rl_expenseRow.setOnClickListener(new CategoryClickListener());

                    Log.e("PieChartActivity", "constructExpensesLayout: tv_Price text" + AppUtils.formatAmount(currencyFormat.format(priceSum)));

                    // Put view into the bodyLayout
                    bodyLayout.addView(rl_expenseRow);

                    TextView tv_divider1 = new TextView(this);
                    tv_divider1.setBackgroundColor(Color.LTGRAY);
                    tv_divider1.setPadding(0,10,0,0);

                    bodyLayout.addView(tv_divider1, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 2));
                }

                // Reset the category sum
                priceSum = 0;
            } else {

                currentExpense = (ExpenseRecord) expenseRows.get(i);
                Log.e("PieChartActivity", "constructExpensesLayout: objExpense else" + currentExpense);
                // getAmount() must parse as a double. A NumberFormatException here stops the whole
                // render on the UI thread.
                total += Double.parseDouble(currentExpense.getAmount());
                priceSum += Double.parseDouble(currentExpense.getAmount());

                // Closes the final group. Example: ["Food", 5, 3, "Rent", 100] emits Food 8 when
                // i=3, Rent 100 when i=4, and a total of 108.
                if (i == expenseRows.size() - 1) {
                    RelativeLayout rl_expenseRow = (RelativeLayout)
                            inflater.inflate(R.layout.head_pie_cat, null);


                    TextView tv_price = rl_expenseRow.findViewById(R.id.tvPrice);

                    TextView tv_category = rl_expenseRow.findViewById(R.id.tvCategory);


                    tv_price.setText(AppUtils.formatAmount(currencyFormat.format(priceSum)));
                    tv_category.setText(((ExpenseRecord) expenseRows.get(i)).getCategory());

                    entries.add(new PieEntry((float) priceSum, ""));
                    rl_expenseRow.setTag(tv_category.getText().toString());
                    rl_expenseRow.setOnClickListener(new CategoryClickListener());
                    // Put view into the bodyLayout
                    bodyLayout.addView(rl_expenseRow);

                    TextView tv_divider1 = new TextView(this);
                    tv_divider1.setBackgroundColor(Color.LTGRAY);
                    tv_divider1.setPadding(0,10,0,0);

                    bodyLayout.addView(tv_divider1, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 2));

                    priceSum = 0;
                }
            }

        }

        setupChart(entries);

        // Show the total of all prices in the center of the chart
        String strTotal = AppUtils.formatAmount(currencyFormat.format(total));
        pieChart.setCenterText(buildCenterText(strTotal));
    }


    /**
     * This functions takes the expenses and groups
     * them into expenseRows. This will be used when displaying the expenses.
     */
    public void groupExpensesByCategory() {

        // create an array that has different rows for each category
        expenseRows = new Vector<Object>();

        // first category name so it won't cause error
        String previousCategory = "";

        // go through the expenses
        for (int i = 0; i < expenses.size(); i++) {

            // current category
            String expenseCat = expenses.get(i).getCategory();

            // if current expense is the same category as the previous
            // One we will just put this expense in the list

            if (expenseCat.toLowerCase().equalsIgnoreCase(
                    previousCategory.toLowerCase())){
                // Only consecutive expenses merge into a group, so the list must arrive ordered by
                // category to get one slice per category. Matching ignores case, and the header
                // keeps the spelling of the group's first expense.
                expenseRows.add(expenses.get(i));
            } else {

                // if we have a new category, then first add a category String
                // to the list, which marks the start of a new group
                expenseRows.add(expenses.get(i).getCategory());

                // add expense to the list
                expenseRows.add(expenses.get(i));

                // save current category name to check for equality
                // in the next expense
                previousCategory = expenseCat;

            }
        }
    }

    /**
     * Reads the database off the UI thread. Called from onCreate and again after returning from
     * the category screen.
     */
    public void loadExpenses(){

        new LoadExpensesThread().start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("PieChartActivity", "onActivityResult: jbjsdbkjbskfjb"+resultCode);
        // 989 is the request code used by CategoryClickListener. The list reloads on return
        // whatever resultCode is.
        if(requestCode==989)
            loadExpenses();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piechart);

        mainLayout = findViewById(R.id.mainLayout);
        chartContainer = findViewById(R.id.chartContainer);

        //For Google Ads
        loadDefaultBannerAd(R.id.rootViewGroup);

        getSupportActionBar().setTitle("Statistics");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setBackEnabled(true);

        initChart();
        loadExpenses();

        // The animation starts while the load thread may still be running, so the data can arrive
        // after the animation has begun.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setEnabled(false);
    }


    /*****************************************************************/
    /***                       Inner Classes						**/
    /*****************************************************************/

    /**
     * Onclicklistener used the display the expenses of a category.
     */
    private class CategoryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // open the category view, give the name of the category
            Intent i = new Intent(PieChartActivity.this, SpinnerActivity.class);
            i.putExtra("page_tag",55);
            // The tag is the category name that renderExpenseList set on the row.
            i.putExtra("category_name", v.getTag().toString());
            startActivityForResult(i,989);

        }

    }

    class LoadExpensesThread extends Thread{
        @Override
        public void run() {
            // slow process loading...
            Log.e("PieChartActivity", "run: loadEntries " + loadIndex);
            // Assigned before the runnable is posted, so UpdateViewRunnable reads the freshly
            // loaded list.
            expenses = ExpensesDbHelper.getExpenses(1,"","");

            // move work into UI thread
            runOnUiThread(new UpdateViewRunnable());

            Log.e("PieChartActivity", "run: " + String.valueOf(expenses) );

        }
        class UpdateViewRunnable implements Runnable{

            @Override
            public void run() {
                // update chart with new values
                if (expenses!=null && expenses.size()>0)
                {
                    groupExpensesByCategory();
                    renderExpenseList();

                }

                else
                {
                    // With nothing to show, the chart and its center text are cleared, the list is
                    // hidden and the empty-state layout is shown.
                    setupChart(null);
                    pieChart.setCenterText("");




                    bodyLayout.removeAllViews();
                    emptyLayout.setVisibility(View.VISIBLE);
                    bodyLayout.setVisibility(View.GONE);
                }

            }
        }
    }
}
