/*
 * Tests the statistics screen and the expense list it leads to, both reached from a freshly
 * started main screen. addExpenses adds two Food rows (5 and 3.5) and one Travel row (100).
 * statistics opens the screen and waits for either its body rows or its empty panel, because these
 * are filled by posted background work. rows turns a list back into text so the tests compare what
 * a user would read. Currency and date format come from preferences set before a screen opens.
 */
package com.syvotix.trackdailyexpenses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.ExpensesDbHelper;
import app.export.PrefsHelper;

import com.github.mikephil.charting.charts.PieChart;
import com.syvotix.trackdailyexpenses.ui.MainActivity;
import com.syvotix.trackdailyexpenses.ui.PieChartActivity;
import com.syvotix.trackdailyexpenses.ui.SpinnerActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void startTheApp() {
        main = Screens.start();
    }

    private void addExpenses() {
        ExpensesDbHelper.insertExpense("Lunch", "", "5", "01/03/2026", "Food", "Cash");
        ExpensesDbHelper.insertExpense("Taxi", "", "100", "02/03/2026", "Travel", "Card");
        ExpensesDbHelper.insertExpense("Dinner", "", "3.5", "03/03/2026", "Food", "Cash");
    }

    /**
     * Loading ends with either rows in the body or the empty panel shown, so the wait accepts
     * either outcome.
     */
    private PieChartActivity statistics() throws InterruptedException {
        PieChartActivity statistics = Screens.open(main, R.id.btn_statistics, PieChartActivity.class);
        LinearLayout body = statistics.findViewById(R.id.llBody);
        View empty = statistics.findViewById(R.id.ll_EmptyList);
        Screens.waitFor(() -> body.getChildCount() > 0 || empty.getVisibility() == View.VISIBLE);
        return statistics;
    }

    /**
     * Category rows are RelativeLayouts with tvCategory and tvPrice. Other rows are plain
     * TextViews, such as headings or expense lines, and empty ones are skipped.
     */
    private static List<String> rows(LinearLayout list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof RelativeLayout) {
                rows.add(((TextView) child.findViewById(R.id.tvCategory)).getText() + " "
                        + ((TextView) child.findViewById(R.id.tvPrice)).getText());
            } else if (child instanceof TextView && ((TextView) child).getText().length() > 0) {
                rows.add(((TextView) child).getText().toString());
            }
        }
        return rows;
    }

    @Test
    public void statisticsShowOneRowAndSlicePerCategoryWithTheTotal() throws InterruptedException {
        addExpenses();
        // Currency position 0 shows as AED.
        PrefsHelper.putIntPref(app, "key_currency_pos", 0);
        PieChartActivity statistics = statistics();

        // Food totals 5 + 3.5 = 8.50, and prices show two decimals. The Summary heading comes
        // before the category rows.
        assertEquals(List.of("Summary", "Food AED 8.50", "Travel AED 100.00"),
                rows(statistics.findViewById(R.id.llBody)));
        // The chart is the first child added to chartContainer.
        PieChart chart = (PieChart) ((FrameLayout) statistics.findViewById(R.id.chartContainer)).getChildAt(0);
        assertEquals(2, chart.getData().getDataSet().getEntryCount());
        // Entry 0 is Food, in the same order as the rows.
        assertEquals(8.5f, chart.getData().getDataSet().getEntryForIndex(0).getValue(), 0.001f);
        // The centre text shows the grand total: 8.50 + 100.00 = 108.50.
        assertEquals("Total\nAED 108.50", chart.getCenterText().toString());
        assertEquals(View.GONE, statistics.findViewById(R.id.ll_EmptyList).getVisibility());
    }

    @Test
    public void statisticsWithoutExpensesShowTheEmptyState() throws InterruptedException {
        PieChartActivity statistics = statistics();
        assertEquals(View.VISIBLE, statistics.findViewById(R.id.ll_EmptyList).getVisibility());
        PieChart chart = (PieChart) ((FrameLayout) statistics.findViewById(R.id.chartContainer)).getChildAt(0);
        // Even with no expenses the chart gets a data set, just one with no entries.
        assertEquals(0, chart.getData().getDataSet().getEntryCount());
    }

    @Test
    public void aCategoryRowOpensItsExpensesWhichListAndAddInThatCategory() throws InterruptedException {
        addExpenses();
        // Position 19 shows as €, and date_index 4 shows dates as dd MMM yyyy, as in 01 Mar 2026.
        PrefsHelper.putIntPref(app, "key_currency_pos", 19);
        PrefsHelper.putIntPref(app, "date_index", 4);
        PieChartActivity statistics = statistics();
        ((LinearLayout) statistics.findViewById(R.id.llBody)).getChildAt(2).performClick();
        Intent request = shadowOf(statistics).peekNextStartedActivity();
        // A category row opens the expense list with page_tag 55 and the category name. This is
        // the same mode 55 that filters getExpenses by category.
        assertEquals(55, request.getIntExtra("page_tag", 0));
        assertEquals("Food", request.getStringExtra("category_name"));

        SpinnerActivity expenses = Screens.follow(statistics, SpinnerActivity.class);
        LinearLayout list = expenses.findViewById(R.id.ll_expenses);
        Screens.waitFor(() -> list.getChildCount() > 0);
        // Only Food rows are listed, each with name, date and amount separated by three spaces.
        assertEquals(List.of("Lunch   01 Mar 2026   €5.00", "Dinner   03 Mar 2026   €3.50"), rows(list));

        Screens.type(expenses, R.id.et_name, "Snack");
        Screens.type(expenses, R.id.et_amount, "2");
        Screens.type(expenses, R.id.et_date, "04/03/2026");
        expenses.findViewById(R.id.btn_add).performClick();
        // The mode field is still empty, so the add is refused.
        assertEquals("Please Enter All Fields...", ShadowToast.getTextOfLatestToast());

        Screens.type(expenses, R.id.et_mode, "Cash");
        Screens.type(expenses, R.id.et_amount, "two");
        expenses.findViewById(R.id.btn_add).performClick();
        // Text that is not a number is refused as an amount.
        assertEquals("Please Enter a Valid Amount...", ShadowToast.getTextOfLatestToast());
        Screens.type(expenses, R.id.et_amount, "2");
        Screens.type(expenses, R.id.et_date, "4th March");
        expenses.findViewById(R.id.btn_add).performClick();
        // The entry date must be dd/MM/yyyy whatever display format is set, and none of the
        // refused adds reached the list.
        assertEquals("Please Enter the Date as dd/MM/yyyy...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getChildCount());

        Screens.type(expenses, R.id.et_date, "04/03/2026");
        expenses.findViewById(R.id.btn_add).performClick();
        // The new row is appended at the end and stored under Food, the category the screen was
        // opened with.
        assertEquals("Snack   04 Mar 2026   €2.00", rows(list).get(2));
        assertEquals(3, ExpensesDbHelper.getExpenses(55, "Food", "").size());
    }

    @Test
    public void expensesFromTheStartBeginOnTheFirstCategory() throws InterruptedException {
        addExpenses();
        // Opened from the main screen with default preferences, the list uses $ and dd/MM/yyyy.
        // Only Food rows show, so Food is the category it starts on.
        SpinnerActivity expenses = Screens.open(main, R.id.btn_expenses, SpinnerActivity.class);
        LinearLayout list = expenses.findViewById(R.id.ll_expenses);
        Screens.waitFor(() -> list.getChildCount() > 0);
        assertEquals(List.of("Lunch   01/03/2026   $5.00", "Dinner   03/03/2026   $3.50"), rows(list));
    }
}
