/*
 * Tests the export rows and spinners in Settings. Before each test, Settings is opened from the
 * main screen and two expenses are added, one with angle brackets in its name to check HTML
 * escaping. The Excel, PDF and HTML exports run on threads of classes in app.export. The export
 * helper therefore waits for the success toast and returns the single file written to the export
 * folder. exportAndWait instead waits for those threads to end, for the failure cases. The
 * database row shares a copy of the database file through a send intent.
 */
package com.syvotix.trackdailyexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Spinner;

import app.ads.ExpensesDbHelper;
import app.export.AppUtils;
import app.export.PrefsHelper;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.syvotix.trackdailyexpenses.ui.SettingsActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingsActivity settings;

    @Before
    public void openSettings() {
        settings = Screens.open(Screens.start(), R.id.btn_settings, SettingsActivity.class);
        ExpensesDbHelper.insertExpense("Lunch", "", "12.5", "01/03/2026", "Food", "Cash");
        // Taxi has the later date, so it leads every newest-first export.
        ExpensesDbHelper.insertExpense("Taxi <night>", "", "20", "02/03/2026", "Travel", "Card");
    }

    /** Clicks an export row and returns the one file it writes once its toast shows. */
    private File export(int rowId, String extension) throws InterruptedException {
        // Clearing the toasts first means the wait ends on this export's toast, not on one left
        // over from earlier.
        ShadowToast.reset();
        settings.findViewById(rowId).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Exported Successfully to the Sd card inside \"Expense Tracker\" folder",
                ShadowToast.getTextOfLatestToast());
        // Exactly one name must match the Expense Tracker( prefix and the extension, so the test
        // reads the file this click wrote.
        File[] files = new File(AppUtils.getExportFolderPath(app)).listFiles(
                (dir, name) -> name.startsWith("Expense Tracker(") && name.endsWith(extension));
        assertEquals(1, files.length);
        return files[0];
    }

    /** Clicks an export row and waits until its thread has ended and what it posted has run. */
    private void exportAndWait(int rowId) throws InterruptedException {
        ShadowToast.reset();
        settings.findViewById(rowId).performClick();
        // Waits until no thread of an app.export class is alive, then idles once more so a toast
        // posted as the thread ended is shown before any count.
        Screens.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getName().startsWith("app.export.")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exportsReportOneFailureWhenTheyCannotWriteOrHaveNothing() throws Exception {
        int[] rows = {R.id.layoutExcel, R.id.layoutPDF, R.id.layoutHtml};
        File folder = new File(AppUtils.getExportFolderPath(app));
        // Creating a plain file at the export folder's path means the folder cannot be made or
        // written into, which gives the first failure case.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        for (int rowId : rows) {
            exportAndWait(rowId);
            // Each failed export shows exactly one toast, the failure one, and no success toast
            // alongside it.
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("Something went wrong...", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(folder.delete());
        // The second case has a writable folder but no rows at all, which every export also
        // reports as a failure.
        ExpensesDbHelper.deleteAllExpenses();
        for (int rowId : rows) {
            exportAndWait(rowId);
            assertEquals(1, ShadowToast.shownToastCount());
            assertEquals("Something went wrong...", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void spinnersStoreTheCurrencyAndDateFormat() throws InterruptedException {
        // 63 is the currency position before any choice is made. Position 19 is checked below to
        // be EUR.
        assertEquals(63, ((Spinner) settings.findViewById(R.id.spin_currency)).getSelectedItemPosition());
        ((Spinner) settings.findViewById(R.id.spin_currency)).setSelection(19);
        ((Spinner) settings.findViewById(R.id.spin_df)).setSelection(2);
        // The selections reach the listeners through posted work, so the test waits until both
        // preferences hold the new positions. The defaults, 63 and 0, apply only while a key is
        // missing.
        Screens.waitFor(() -> PrefsHelper.getIntPref(app, "key_currency_pos", 63) == 19
                && PrefsHelper.getIntPref(app, "date_index", 0) == 2);
        assertEquals("EUR", AppUtils.currencyCodes[19]);
    }

    @Test
    public void excelExportHoldsEveryExpense() throws Exception {
        // A recursive CTE inserts 1000 rows, Item 1 to Item 1000, all priced 1 on 2026-02-01,
        // which is older than both setup rows. The values are bound as arguments.
        ExpensesDbHelper.openDatabase().execSQL("with recursive n(i) as (select 1 union all select i + 1 from n"
                + " where i < 1000) insert into zinnexpenses (name, price, date, category, mode)"
                + " select ? || i, ?, ?, ?, ? from n", new Object[]{"Item ", "1", "2026-02-01", "Food", "Cash"});
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(export(R.id.layoutExcel, ".xls")))) {
            Sheet sheet = book.getSheet("Expense Tracker");
            // Row 0 holds the headers, with Item Price in column 3.
            assertEquals("Item Price", sheet.getRow(0).getCell(3).getStringCellValue());
            // Taxi, the newest row, comes first after the header. Its price cell reads back as the
            // text 20.
            assertEquals("Taxi <night> Travel 2026-03-02 20", sheet.getRow(1).getCell(0).getStringCellValue() + " "
                    + sheet.getRow(1).getCell(1).getStringCellValue() + " "
                    + sheet.getRow(1).getCell(2).getStringCellValue() + " "
                    + sheet.getRow(1).getCell(3).getStringCellValue());
            assertEquals("Lunch", sheet.getRow(2).getCell(0).getStringCellValue());
            // The last row index is 1002: the header at 0, the two setup rows, then the 1000
            // inserted rows, so none are dropped.
            assertEquals(1002, sheet.getLastRowNum());
        }
    }

    @Test
    public void pdfExportHoldsEveryExpense() throws Exception {
        // A row with a null category still appears in the export under its name.
        ExpensesDbHelper.insertExpense("Gift", "", "5", "03/03/2026", null, "Cash");
        PdfReader reader = new PdfReader(export(R.id.layoutPDF, ".pdf").getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        // The PDF uses the same column order as the spreadsheet, read here from page 1.
        assertTrue(text, text.contains("Name Category Date Item Price"));
        assertTrue(text, text.contains("Taxi <night> Travel 2026-03-02 20"));
        assertTrue(text, text.contains("Lunch Food 2026-03-01 12.5"));
        assertTrue(text, text.contains("Gift"));
    }

    @Test
    public void htmlExportHoldsEveryExpenseEscaped() throws Exception {
        String html = new String(Files.readAllBytes(export(R.id.layoutHtml, ".html").toPath()), "UTF-8");
        // Each expense becomes one table row of centred cells in the order name, category, date,
        // price.
        assertTrue(html, html.contains("<tr><td><center>Lunch</center></td><td><center>Food</center></td>"
                + "<td><center>2026-03-01</center></td><td><center>12.5</center></td></tr>"));
        // Angle brackets in a name are written as entities, so the name cannot open a tag.
        assertTrue(html, html.contains("<td><center>Taxi &lt;night&gt;</center></td>"));
        // The page carries a market link built from the app's package id.
        assertTrue(html, html.contains("<a href=market://details?id=com.syvotix.trackdailyexpenses>"));
    }

    @Test
    public void databaseExportSendsTheCopiedFile() throws Exception {
        // The database row starts ACTION_SEND straight away, with no thread to wait for, and
        // passes the copy as a content URI in EXTRA_STREAM.
        settings.findViewById(R.id.layoutDB).performClick();
        Intent sent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        Uri copy = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", copy.getScheme());
        // Reading the copy through the content resolver and comparing it byte for byte with the
        // database file shows the shared copy is complete.
        try (InputStream in = app.getContentResolver().openInputStream(copy)) {
            assertTrue(java.util.Arrays.equals(in.readAllBytes(),
                    Files.readAllBytes(new File(ExpensesDbHelper.getDatabaseFilePath()).toPath())));
        }
    }
}
