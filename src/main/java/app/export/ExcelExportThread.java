/*
 * Writes expense records to an .xls workbook on a background thread and reports the result to the
 * UI. The constructor takes a Context that must be both an Activity and an ExportCallback. run()
 * may reload the records from the database, then builds a header row and one row per record
 * through writeCell, and saves the workbook under the export folder with a timestamped name. Each
 * ending path (no records, success or an exception) posts an ExcelNotifier to the UI thread, which
 * passes the succeeded flag to the callback.
 */
package app.export;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syvotix.trackdailyexpenses.R;
import com.syvotix.trackdailyexpenses.model.ExpenseRecord;

import app.ads.ExpensesDbHelper;
import app.callbacks.ExportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellUtil;

public class ExcelExportThread extends Thread {
    private Context context;
    private ExportCallback callback;
    private Vector<ExpenseRecord> records;
    /**
     * Only the value 500 changes behavior; any other value exports the records given to the
     * constructor.
     */
    private int exportMode;
    /**
     * Written on the export thread and read by ExcelNotifier on the UI thread once runOnUiThread
     * hands the work over.
     */
    private boolean succeeded;
    private String fileName;

    public ExcelExportThread(Context context, int exportMode,
            Vector<ExpenseRecord> records, String fileName) {
        Log.e("ExportToExcel", "ExportToExcel: called");
        this.context = context;
        // Throws ClassCastException right here if the Context does not implement ExportCallback;
        // run() further needs it to be an Activity.
        this.callback = (ExportCallback) context;
        this.exportMode = exportMode;
        this.records = records;
        this.fileName = fileName;
    }

    /**
     * Cells with the same alignment share one CellStyle, so the workbook stays under the .xls
     * limit of about 4000 styles however many records it holds.
     */
    private static void writeCell(Workbook wb, HSSFRow aRow, short column,
            short alignDate, short alignMid, String cellVal) {
        Cell cell = aRow.createCell(column);
        cell.setCellValue(cellVal);
        Map<String, Object> style = new HashMap<>();
        style.put(CellUtil.ALIGNMENT, alignDate);
        style.put(CellUtil.VERTICAL_ALIGNMENT, alignMid);
        CellUtil.setCellStyleProperties(cell, style);
    }

    @SuppressLint("SimpleDateFormat")
    public String getTimestamp() {
        String timestamp = "";
        try {
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MMM-dd-HH.mm.ss");
            timestamp = '(' + sdf.format(cal.getTime()) + ')';
        } catch (Exception e) {
            Log.e("getCurrentDate():", e.getMessage());
        }
        return timestamp;
    }

    @Override
    public void run() {
        // The thread was built without a Runnable, so Thread.run() does nothing and the export
        // work follows.
        super.run();
        try {
            // mode 500 reloads the records to export from the database
            if (this.exportMode == 500) {
                // Replaces any records passed to the constructor.
                this.records = ExpensesDbHelper.getExpenses(5, "", "");
            }
            Log.e("ExportToExcel",
                    "run: vecExpensesRecord " + this.records.size());

            // HSSFWorkbook writes the binary .xls format, which matches the extension used when
            // saving.
            Workbook wb = new HSSFWorkbook();
            Sheet sheet = wb.createSheet(this.context.getResources()
                    .getString(R.string.app_name));
            // Row 0 holds the column titles, so data rows start at 1.
            HSSFRow row = (HSSFRow) sheet.createRow(0);

            writeCell(wb, row, (short) 0, CellStyle.ALIGN_CENTER,
                    CellStyle.VERTICAL_CENTER, "Name");
            writeCell(wb, row, (short) 1, CellStyle.ALIGN_CENTER_SELECTION,
                    CellStyle.VERTICAL_BOTTOM, "Category");
            writeCell(wb, row, (short) 2, CellStyle.ALIGN_CENTER,
                    CellStyle.VERTICAL_CENTER, "Date");
            writeCell(wb, row, (short) 3, CellStyle.ALIGN_GENERAL,
                    CellStyle.VERTICAL_CENTER, "Item Price");
            // Checked after the header is built, so an empty export writes no file and the
            // callback receives false.
            if (this.records == null || this.records.size() <= 0) {

                this.succeeded = false;
                ((Activity) this.context).runOnUiThread(new ExcelNotifier());
                return;
            }
            // a row that fails to write is skipped
            for (int i = 1; i <= this.records.size(); i++) {
                try {
                    // Sheet row i holds record i-1 because row 0 is the header; with 3 records,
                    // rows 1 to 3 hold records 0 to 2.
                    HSSFRow aRow = (HSSFRow) sheet.createRow(i);
                    writeCell(wb, aRow, (short) 0, CellStyle.ALIGN_CENTER,
                            CellStyle.VERTICAL_CENTER,
                            this.records.get(i - 1).getName());
                    writeCell(wb, aRow, (short) 1, CellStyle.ALIGN_CENTER,
                            CellStyle.VERTICAL_CENTER,
                            this.records.get(i - 1).getCategory());
                    writeCell(wb, aRow, (short) 2, CellStyle.ALIGN_CENTER,
                            CellStyle.VERTICAL_CENTER,
                            this.records.get(i - 1).getDate());
                    writeCell(wb, aRow, (short) 3, CellStyle.ALIGN_CENTER,
                            CellStyle.VERTICAL_CENTER,
                            this.records.get(i - 1).getItemPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                    this.succeeded = false;
                }
            }
            // POI measures column width in 1/256ths of a character, so 5000 gives each column
            // about 19.5 characters.
            sheet.setColumnWidth(0, 5000);
            sheet.setColumnWidth(1, 5000);
            sheet.setColumnWidth(2, 5000);
            sheet.setColumnWidth(3, 5000);
            File file = new File(AppUtils.getExportFolderPath(this.context));

            if (!file.exists()) {
                // mkdir creates only the last folder level and its result is not checked, so a
                // failure shows up as an exception when the output stream opens below.
                file.mkdir();
            }

            // The name is the folder, a slash, fileName, the timestamp and ".xls"; for example,
            // fileName "expenses" gives "expenses(...).xls".
            try (FileOutputStream fileOut = new FileOutputStream(
                    AppUtils.getExportFolderPath(this.context) + "/" + this.fileName
                            + getTimestamp() + ".xls")) {
                // The try-with-resources block closes the stream even when write throws, and that
                // exception then reaches the outer catch.
                wb.write(fileOut);
            }
            // Set only after the workbook is fully written and the stream closed.
            this.succeeded = true;
            ((Activity) this.context).runOnUiThread(new ExcelNotifier());
        } catch (Exception e) {
            // Any failure, including a missing export folder or a failed write, is reported to the
            // callback as false.
            this.succeeded = false;
            Log.e("Settings: 171", String.valueOf(e.getMessage()));
            ((Activity) this.context).runOnUiThread(new ExcelNotifier());
        }
    }

    class ExcelNotifier implements Runnable {
        @Override
        public void run() {
            // Runs on the UI thread, so the callback can update views directly.
            ExcelExportThread.this.callback
                    .onExportFinished(ExcelExportThread.this.succeeded);
        }
    }
}
