/*
 * Builds an HTML table of expense records on a background thread, saves it as a timestamped .html
 * file in the export folder, and reports the result to the UI. The constructor takes a Context
 * that must be both an Activity and an ExportCallback. run() may reload the records, assembles the
 * whole page in one StringBuilder with escapeHtml applied to each record value, and then writes it
 * out in one call. Each ending path posts an HtmlNotifier to the UI thread, which passes the
 * succeeded flag to the callback.
 */
package app.export;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvotix.trackdailyexpenses.R;
import com.syvotix.trackdailyexpenses.model.ExpenseRecord;

import app.ads.ExpensesDbHelper;
import app.callbacks.ExportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class HtmlExportThread extends Thread {
    private Context context;
    private ExportCallback callback;
    private Vector<ExpenseRecord> records;
    /**
     * Only the value 500 changes behavior; any other value exports the records given to the
     * constructor.
     */
    private int exportMode;
    /**
     * Written on the export thread and read by HtmlNotifier on the UI thread.
     */
    private boolean succeeded;
    private String fileName;

    public HtmlExportThread(Context context,
            int exportMode, Vector<ExpenseRecord> records, String fileName) {
        Log.e("ExportToExcel", "ExportToExcel: called");
        this.context = context;
        // Throws ClassCastException at construction if the Context does not implement
        // ExportCallback.
        this.callback = (ExportCallback) context;
        this.exportMode = exportMode;
        this.records = records;
        this.fileName = fileName;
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

    // escapes markup in record values; null is written as "null"
    private static String escapeHtml(String value) {
        // String.valueOf turns a null into the text "null" before encoding, so htmlEncode never
        // receives null.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    public void run() {
        // The thread has no Runnable target, so Thread.run() does nothing here.
        super.run();
        try {
            // mode 500 reloads the records to export from the database
            if (this.exportMode == 500) {
                // Replaces any records passed to the constructor.
                this.records = ExpensesDbHelper.getExpenses(5, "", "");
            }
            // The page header, the caption link and the column titles are built before the empty
            // check. The link target joins the rate_app string with the package name.
            StringBuilder strBuild = new StringBuilder(
                    "<html>"
                            + "<head> "
                            + "</head>"
                            + "<body>"
                            + "<h3><center>"
                            + this.context.getResources().getString(
                                    R.string.app_name)
                            + "</center></h3>"
                            + "<table name=tb>"
                            + "<table  cellspacing=\"0\" cellpadding=\"0\" border=1 style=width:100%>"
                            + "<caption align=\"bottom\">powered by <a href="
                            + this.context.getResources().getString(
                                    R.string.rate_app)
                            + this.context.getPackageName()
                            + ">"
                            + this.context.getResources().getString(
                                    R.string.app_name)
                            + "</a></caption>"
                            + "<tr>"
                            + "<th>Name</th>"
                            + "<th>Category</th>"
                            + "<th>Date</th>"
                            + "<th>Item Price</th>" + "</tr>");
            // An empty export writes no file and reports false.
            if (this.records == null || this.records.size() <= 0) {

                this.succeeded = false;
                ((Activity) this.context).runOnUiThread(new HtmlNotifier());
                return;
            }
            // a row that fails to write is skipped
            for (int i = 1; i <= this.records.size(); i++) {
                try {
                    // Each record adds one row of four centered cells, and record i-1 fills the
                    // row built in pass i.
                    strBuild.append("<tr>"
                            + "<td><center>" + escapeHtml(this.records.get(i - 1).getName())
                            + "</center></td>");

                    strBuild.append("<td><center>" + escapeHtml(this.records.get(i - 1).getCategory())
                            + "</center></td>");

                    strBuild.append("<td><center>" + escapeHtml(this.records.get(i - 1).getDate())
                            + "</center></td>");

                    strBuild.append("<td><center>" + escapeHtml(this.records.get(i - 1).getItemPrice())
                            + "</center></td>" + "</tr>");
                } catch (Exception e) {
                    e.printStackTrace();
                    this.succeeded = false;
                }
            }
            // mkdir creates only the last folder level; if it fails, opening the output stream
            // below throws and the outer catch reports false.
            File file = new File(AppUtils.getExportFolderPath(this.context));

            if (!file.exists()) {
                file.mkdir();
            }
            // The name is the folder, a slash, fileName, the timestamp and ".html".
            try (FileOutputStream fileOut = new FileOutputStream(
                    AppUtils.getExportFolderPath(this.context) + "/" + this.fileName
                            + getTimestamp() + ".html")) {
                // getBytes() uses the platform default charset. The whole page is written in one
                // call, and the stream is closed even if that call throws.
                fileOut.write(strBuild.toString().getBytes());
            }
            // Set only after the file is written and closed.
            this.succeeded = true;
            ((Activity) this.context).runOnUiThread(new HtmlNotifier());
        } catch (Exception e) {
            // Any exception, from the database reload through the file write, is reported to the
            // callback as false.
            this.succeeded = false;
            Log.e("Settings: 171", String.valueOf(e.getMessage()));
            ((Activity) this.context).runOnUiThread(new HtmlNotifier());
        }
    }

    class HtmlNotifier implements Runnable {
        @Override
        public void run() {
            // Runs on the UI thread, so the callback can update views directly.
            HtmlExportThread.this.callback
                    .onExportFinished(HtmlExportThread.this.succeeded);
        }
    }
}
