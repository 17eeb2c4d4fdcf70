package app.export;

import android.content.Context;
import android.util.SparseIntArray;

import com.syvotix.trackdailyexpenses.R;

import app.ads.ExpensesDbHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Currency;

/**
 * Shared tables and file helpers: category icons, currencies, date formats and the export folder.
 */
public class AppUtils {

    /**
     * Category icons; a category's path is the key, and the keys run from 0 to size-1.
     */
    public static final SparseIntArray images = new SparseIntArray();

    static {
        int[] icons = {R.drawable.cat_food, R.drawable.cat_travel, R.drawable.cat_shopping,
                R.drawable.cat_bills, R.drawable.cat_health, R.drawable.cat_fun,
                R.drawable.cat_home, R.drawable.cat_other};
        for (int key = 0; key < icons.length; key++) {
            images.put(key, icons[key]);
        }
    }

    /**
     * ISO 4217 codes; a saved key_currency_pos indexes this and CURRENCIES alike. Entry 63, USD,
     * is the default.
     */
    public static final String[] currencyCodes = {"AED", "AFN", "ALL", "ARS", "AUD", "BDT", "BGN",
            "BHD", "BRL", "CAD", "CHF", "CLP", "CNY", "COP", "CZK", "DKK", "DZD", "EGP", "ETB",
            "EUR", "GBP", "GHS", "HKD", "HUF", "IDR", "ILS", "INR", "IQD", "IRR", "ISK", "JOD",
            "JPY", "KES", "KRW", "KWD", "LBP", "LKR", "MAD", "MXN", "MYR", "NGN", "NOK", "NPR",
            "NZD", "OMR", "PEN", "PHP", "PKR", "PLN", "QAR", "RON", "RSD", "RUB", "SAR", "SEK",
            "SGD", "THB", "TND", "TRY", "TWD", "TZS", "UAH", "UGX", "USD", "UYU", "VND", "ZAR",
            "ZMW"};

    /**
     * The names shown in the currency spinner, in the order of currencyCodes.
     */
    public static final String[] CURRENCIES = new String[currencyCodes.length];

    static {
        for (int i = 0; i < currencyCodes.length; i++) {
            CURRENCIES[i] = Currency.getInstance(currencyCodes[i]).getDisplayName()
                    + " (" + currencyCodes[i] + ")";
        }
    }

    /**
     * SimpleDateFormat patterns; a saved date_index indexes this.
     */
    public static final String[] DATE_FORMATS = {"dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd",
            "dd-MM-yyyy", "dd MMM yyyy", "MMM dd, yyyy"};

    /**
     * A folder named after the app in the app's external files folder.
     */
    public static String getExportFolderPath(Context context) {
        return new File(context.getExternalFilesDir(null),
                context.getResources().getString(R.string.app_name)).getPath();
    }

    /**
     * Copies the database file into the export folder and returns the copy.
     */
    public static File exportDatabase(Context context) throws IOException {
        File folder = new File(getExportFolderPath(context));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File source = new File(ExpensesDbHelper.getDatabaseFilePath());
        File target = new File(folder, source.getName());
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
        return target;
    }

    /**
     * Puts a space between a currency code and the digits it runs into, e.g. "AED1,234.50"
     * becomes "AED 1,234.50"; "$12.50" stays as it is.
     */
    public static String formatAmount(String amount) {
        return amount.replaceFirst("(\\p{L})(\\p{N})", "$1 $2");
    }
}
