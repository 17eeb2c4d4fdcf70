/*
 * Exercises ExpensesDbHelper's static API on the database the app prepares when its main screen
 * starts. Before each test, four expenses are added across March and early April, with three
 * categories and three payment modes. The tests show what each integer mode passed to getExpenses
 * does, and cover date-range filtering, update and delete by id, raw SQL search, date formatting,
 * and createDb leaving existing rows in place.
 */
package com.syvotix.trackdailyexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.ads.ExpensesDbHelper;

import com.syvotix.trackdailyexpenses.model.ExpenseRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpensesDbHelperTest {

    @Before
    public void startTheApp() {
        Screens.start();
        // Dates go in as dd/MM/yyyy and come back as yyyy-MM-dd, as the first test shows.
        ExpensesDbHelper.insertExpense("Bus", "", "2.5", "01/03/2026", "Travel", "Cash");
        ExpensesDbHelper.insertExpense("Rent", "", "900", "15/03/2026", "Bills", "Bank");
        ExpensesDbHelper.insertExpense("Taxi", "", "20", "31/03/2026", "Travel", "Card");
        ExpensesDbHelper.insertExpense("Lunch", "", "12", "01/04/2026", "Food", "Cash");
    }

    /**
     * Keeps the order getExpenses returns, so the assertions check ordering as well as membership.
     */
    private static List<String> names(Vector<ExpenseRecord> records) {
        List<String> names = new ArrayList<>();
        for (ExpenseRecord record : records) {
            names.add(record.getName());
        }
        return names;
    }

    @Test
    public void datesAreStoredAsIsoAndTheRangeIncludesBothEnds() {
        // Mode 55 filters on the category passed as the second argument. Bus is the first Travel
        // row, and its date reads back as 2026-03-01.
        assertEquals("2026-03-01", ExpensesDbHelper.getExpenses(55, "Travel", "").get(0).getDate());
        // Mode 9 takes from and to dates as dd/MM/yyyy. 01/03 to 31/03 keeps Bus and Taxi, which
        // sit on the two ends, while 02/03 to 30/03 drops both and leaves Rent. Lunch on 01/04
        // falls outside either range.
        assertEquals(List.of("Bus", "Rent", "Taxi"),
                names(ExpensesDbHelper.getExpenses(9, "01/03/2026", "31/03/2026")));
        assertEquals(List.of("Rent"), names(ExpensesDbHelper.getExpenses(9, "02/03/2026", "30/03/2026")));
    }

    @Test
    public void listsAreOrderedByModeCategoryAndNewestDate() {
        // Mode 2 sorts by payment mode: Bank (Rent), then Card (Taxi), then the two Cash rows.
        // Only the first two are checked because the order of the Cash rows is not fixed here.
        assertEquals(List.of("Rent", "Taxi"), names(ExpensesDbHelper.getExpenses(2, "", "")).subList(0, 2));
        // Mode 1 sorts by category: Bills (Rent), then Food (Lunch), ahead of the two Travel rows.
        assertEquals(List.of("Rent", "Lunch"), names(ExpensesDbHelper.getExpenses(1, "", "")).subList(0, 2));
        // Mode 5 lists newest first: 2026-04-01, 03-31, 03-15, 03-01.
        assertEquals(List.of("Lunch", "Taxi", "Rent", "Bus"), names(ExpensesDbHelper.getExpenses(5, "", "")));
    }

    @Test
    public void updateAndDeleteTouchOnlyTheirRowAndDeleteAllEmptiesTheTable() {
        // The id is read back from a stored record, since the tests do not use anything
        // insertExpense returns.
        int busId = ExpensesDbHelper.getExpenses(55, "Travel", "").get(0).getId();
        // Every field of that id is rewritten, and the new date is converted to ISO just as on
        // insert.
        ExpensesDbHelper.updateExpense(busId, "Train", "", "4", "02/03/2026", "Travel", "Card");
        ExpenseRecord train = ExpensesDbHelper.getExpenses(55, "Travel", "").get(0);
        assertEquals("Train 4 2026-03-02", train.getName() + " " + train.getAmount() + " " + train.getDate());
        // The other Travel row, Taxi, is untouched by the update.
        assertEquals(List.of("Train", "Taxi"), names(ExpensesDbHelper.getExpenses(55, "Travel", "")));

        ExpensesDbHelper.deleteExpense(busId);
        // Deleting by the same id removes Train only, and the remaining three keep their
        // newest-first order.
        assertEquals(List.of("Lunch", "Taxi", "Rent"), names(ExpensesDbHelper.getExpenses(5, "", "")));

        ExpensesDbHelper.deleteAllExpenses();
        // Mode 0 with empty strings lists every row, which here is none.
        assertEquals(0, ExpensesDbHelper.getExpenses(0, "", "").size());
    }

    @Test
    public void searchRunsTheGivenSql() {
        // The string runs as given against table zinnexpenses. price > 10 drops Bus (2.5), and
        // mode != 'Cash' drops Lunch, leaving Rent (900) and Taxi (20), which name desc puts as
        // Taxi, Rent.
        assertEquals(List.of("Taxi", "Rent"), names(ExpensesDbHelper.searchExpenses(
                "select * from zinnexpenses where price > 10 and mode != 'Cash' order by name desc")));
        // A query on a table that does not exist yields null, not an empty list or a thrown
        // exception.
        assertNull(ExpensesDbHelper.searchExpenses("select * from nowhere"));
    }

    @Test
    public void formatDateGivesNullForTextThatIsNoDate() {
        // Text is parsed with the given pattern and returned as yyyy-MM-dd; text the pattern
        // cannot parse gives null.
        assertEquals("2026-12-16", ExpensesDbHelper.formatDate("16/12/2026", "dd/MM/yyyy"));
        assertNull(ExpensesDbHelper.formatDate("yesterday", "dd/MM/yyyy"));
    }

    @Test
    public void createDbKeepsAnExistingDatabase() {
        // After createDb on a new helper the four rows from the setup are still there, so an
        // existing database is not replaced.
        new ExpensesDbHelper(RuntimeEnvironment.getApplication()).createDb();
        assertEquals(4, ExpensesDbHelper.getExpenses(0, "", "").size());
    }
}
