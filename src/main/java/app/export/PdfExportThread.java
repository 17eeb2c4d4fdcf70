/*
 * Lays out expense records as a PDF table with iText on a background thread and saves it as a
 * timestamped .pdf file in the export folder. The constructor takes a Context that must be both an
 * Activity and an ExportCallback. run() opens the document, adds a centered title paragraph that
 * holds a four-column table, then a linked footer, and closes the document. Rows alternate between
 * addHeaderCell, which leaves no background, and addColoredCell, which fills the cell with gray.
 * Each ending path posts a PdfNotifier to the UI thread with the succeeded flag, and the finally
 * block closes the document and the writer.
 */
package app.export;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syvotix.trackdailyexpenses.R;
import com.syvotix.trackdailyexpenses.model.ExpenseRecord;
import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.PageSize;

import app.ads.ExpensesDbHelper;
import app.callbacks.ExportCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class PdfExportThread extends Thread {
    private Context context;
    private ExportCallback callback;
    private Vector<ExpenseRecord> records;
    /**
     * Only the value 500 changes behavior; any other value exports the records given to the
     * constructor.
     */
    private int exportMode;
    /**
     * Stays false unless the document is closed without error, and is read by PdfNotifier on the
     * UI thread.
     */
    private boolean succeeded;
    private String fileName;

    public PdfExportThread(Context context, int exportMode, Vector<ExpenseRecord> records, String fileName) {
        Log.e("ExportToPdf", "ExportToExcel: called");
        this.context = context;
        // Throws ClassCastException at construction if the Context does not implement
        // ExportCallback.
        this.callback = (ExportCallback) context;
        this.exportMode = exportMode;
        this.records = records;
        this.fileName = fileName;
    }

    /**
     * Text is trimmed, and a null text is written as a blank cell. Blank text gets a 10pt minimum
     * height, so empty cells still keep a visible row. Used for the header and for odd body rows.
     */
    private void addHeaderCell(PdfPTable table, String text, int alignment, int colspan, Font font) {
        text = text == null ? "" : text;
        PdfPCell cell = new PdfPCell(new Phrase(text.trim(), font));
        cell.setHorizontalAlignment(alignment);
        cell.setColspan(colspan);
        if (text.trim().equalsIgnoreCase("")) {
            cell.setMinimumHeight(10.0F);
        }
        table.addCell(cell);
    }

    /**
     * Works like addHeaderCell but also fills the cell background. Null text becomes a blank cell,
     * and blank text gets a 10pt minimum height.
     */
    private void addColoredCell(PdfPTable table, String text, int alignment, int colspan, Font font, BaseColor backgroundColor) {
        text = text == null ? "" : text;
        PdfPCell cell = new PdfPCell(new Phrase(text.trim(), font));
        cell.setHorizontalAlignment(alignment);
        cell.setBackgroundColor(backgroundColor);
        cell.setColspan(colspan);
        if (text.trim().equalsIgnoreCase("")) {
            cell.setMinimumHeight(10.0F);
        }
        table.addCell(cell);
    }

    @SuppressLint("SimpleDateFormat")
    public String getTimestamp() {
        String timestamp = "";
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd-HH.mm.ss");
            timestamp = '(' + dateFormat.format(calendar.getTime()) + ')';
        } catch (Exception e) {
            Log.e("getCurrentDate():", e.getMessage());
        }
        return timestamp;
    }

    @Override
    public void run() {
        // Declared outside the try so the finally block can close the writer. It stays null if the
        // folder or stream setup throws first.
        PdfWriter writer = null;
        Document document = new Document();
        try {
            // The thread has no Runnable target, so Thread.run() does nothing.
            super.run();
            // mode 500 reloads the records to export from the database
            if (this.exportMode == 500) {
                // Replaces any records passed to the constructor.
                this.records = ExpensesDbHelper.getExpenses(5, "", "");
            }
            // The bold black font is used for the column titles; the plain 12pt font is used for
            // record cells.
            Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, 12.0F, Font.BOLD, BaseColor.BLACK);
            Font bodyFont = new Font(Font.FontFamily.TIMES_ROMAN, 12.0F);
            File folder = new File(AppUtils.getExportFolderPath(this.context));

            if (!folder.exists()) {
                folder.mkdir();
            }
            // Binds the document to a FileOutputStream named folder, a slash, fileName, the
            // timestamp and ".pdf". If the folder could not be made, this throws and the generic
            // catch reports the failure.
            writer = PdfWriter.getInstance(document, new FileOutputStream(AppUtils.getExportFolderPath(this.context) + "/" + this.fileName + getTimestamp() + ".pdf"));
            document.addAuthor("Sam Carter");
            document.addCreationDate();
            document.addProducer();
            document.addCreator("Acme Software");
            document.addTitle(this.context.getResources().getString(R.string.app_name));
            // Set before open(), so the first page is already A4.
            document.setPageSize(PageSize.A4);
            // Content can be added only after this call.
            document.open();
            Paragraph paragraph = new Paragraph(this.context.getResources().getString(R.string.app_name) + " " + "List" + " of Expenses");
            paragraph.setAlignment(Element.ALIGN_CENTER);
            // Widths are relative, so four values of 2 give four equal columns of 25% each.
            float[] columnWidths = new float[4];
            columnWidths[0] = 2.0F;
            columnWidths[1] = 2.0F;
            columnWidths[2] = 2.0F;
            columnWidths[3] = 2.0F;
            PdfPTable table = new PdfPTable(columnWidths);
            // The table spans 90% of the usable page width.
            table.setWidthPercentage(90.0F);
            addHeaderCell(table, "Name", Element.ALIGN_CENTER, 1, headerFont);
            addHeaderCell(table, "Category", Element.ALIGN_CENTER, 1, headerFont);
            addHeaderCell(table, "Date", Element.ALIGN_CENTER, 1, headerFont);
            addHeaderCell(table, "Item Price", Element.ALIGN_CENTER, 1, headerFont);
            // iText repeats the first row at the top of each page that the table reaches.
            table.setHeaderRows(1);
            // By now the document is open and the file exists; the finally block still closes
            // both.
            if ((this.records == null) || (this.records.size() <= 0)) {
                this.succeeded = false;
                ((Activity) this.context).runOnUiThread(new PdfNotifier());
                return;
            }

            // even rows get a gray background; a row that fails to write is skipped
            for (int i = 1; i <= this.records.size(); i++) {
                try {
                    // Record i-1 is written in pass i, so records 0, 2, 4 are white and records 1,
                    // 3, 5 are gray.
                    if (i % 2 == 0) {
                        Log.e("ExportToPdf", "run: +Sam" + i);
                        addColoredCell(table, this.records.get(i - 1).getName(), Element.ALIGN_CENTER, 1, bodyFont, BaseColor.LIGHT_GRAY);
                        addColoredCell(table, this.records.get(i - 1).getCategory(), Element.ALIGN_CENTER, 1, bodyFont, BaseColor.LIGHT_GRAY);
                        addColoredCell(table, this.records.get(i - 1).getDate(), Element.ALIGN_CENTER, 1, bodyFont, BaseColor.LIGHT_GRAY);
                        addColoredCell(table, this.records.get(i - 1).getItemPrice(), Element.ALIGN_CENTER, 1, bodyFont, BaseColor.LIGHT_GRAY);
                    } else {
                        addHeaderCell(table, this.records.get(i - 1).getName(), Element.ALIGN_CENTER, 1, bodyFont);
                        addHeaderCell(table, this.records.get(i - 1).getCategory(), Element.ALIGN_CENTER, 1, bodyFont);
                        addHeaderCell(table, this.records.get(i - 1).getDate(), Element.ALIGN_CENTER, 1, bodyFont);
                        addHeaderCell(table, this.records.get(i - 1).getItemPrice(), Element.ALIGN_CENTER, 1, bodyFont);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.succeeded = false;
                }
            }

            // The table is nested in the centered title paragraph, so it prints directly under the
            // title.
            paragraph.add(table);
            document.add(paragraph);
            Paragraph footer = new Paragraph(new Phrase("powered by "));
            Anchor anchor = new Anchor(this.context.getResources().getString(R.string.app_name),
                    FontFactory.getFont(FontFactory.HELVETICA, 12.0F, Font.UNDERLINE, BaseColor.BLUE));

            // The link target joins the rate_app string with the package name.
            anchor.setReference(this.context.getResources().getString(R.string.rate_app) + context.getPackageName());
            footer.add(anchor);
            footer.setAlignment(Element.ALIGN_CENTER);
            document.add(footer);
            // Closed before success is reported, so the file is complete when the toast shows.
            document.close();
            this.succeeded = true;
            ((Activity) this.context).runOnUiThread(new PdfNotifier());
        } catch (DocumentException e) {
            // succeeded is not changed here, so the callback receives false unless the document
            // had already closed without error.
            e.printStackTrace();
            ((Activity) this.context).runOnUiThread(new PdfNotifier());
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) this.context).runOnUiThread(new PdfNotifier());
        } finally {

            // Runs on every path, so the document and its file are closed even when the table
            // build throws. iText refuses to close an opened document that holds nothing yet.
            try {
                // A second close on a document that is already closed has no effect, so the
                // success path is not disturbed.
                document.close();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (writer != null)
                writer.close();
        }
    }

    class PdfNotifier implements Runnable {
        @Override
        public void run() {
            // Runs on the UI thread, so the callback can update views directly.
            PdfExportThread.this.callback.onExportFinished(PdfExportThread.this.succeeded);
        }
    }
}
