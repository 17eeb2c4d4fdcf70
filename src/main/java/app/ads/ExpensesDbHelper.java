/*
 * Stores expenses and expense categories in one SQLite file, read and written through static
 * methods that share a single static connection. The constructor must run first, because it fills
 * in the database directory that every open uses, and createDb then copies the bundled database
 * asset when no file can be opened. The schema comes from that asset, since onCreate and onUpgrade
 * do nothing. Expenses live in zinnexpenses and categories in items, and expense rows refer to a
 * category by its name text. Failures are mostly swallowed: methods return null, -1 or false, or
 * do nothing.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.syvotix.trackdailyexpenses.model.Category;
import com.syvotix.trackdailyexpenses.model.ExpenseRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class ExpensesDbHelper extends SQLiteOpenHelper {
    /**
     * Holds the directory of the database file with a trailing slash. Only the constructor sets
     * it, so calling a static method before any helper exists opens a path that begins with
     * "null".
     */
    private static String databasePath;
    /**
     * Each static method sets this through openDatabase. Some methods close the connection when
     * they finish and others leave it open, and openDatabase reopens it in either case.
     */
    public static SQLiteDatabase database;

    Context context;


    public ExpensesDbHelper(Context context) {
        // The version is fixed at 1, and the onCreate and onUpgrade callbacks are empty. Tables
        // therefore exist only because copyDatabase supplies a database file that already has
        // them.
        super(context, "ZinnExpencesdb.db", null, 1);

        this.context = context;
        databasePath = context.getDatabasePath("ZinnExpencesdb.db").getParent() + "/";

    }

    /**
     * Removes every expense row but leaves the categories in place. Errors are ignored, and the
     * connection stays open afterwards.
     */
    public static void deleteAllExpenses() {
        try {
            database = openDatabase();
            String deletTable = "delete from zinnexpenses";
            database.execSQL(deletTable);
        } catch (Exception exception) {
        }
    }

    public static void deleteExpense(int id) {
        // The id is an int, so building the SQL by concatenation can only produce a number after
        // the equals sign.
        String deletTable = "delete from zinnexpenses where id =" + id;
        try {
            database = openDatabase();
            database.execSQL(deletTable);
        } catch (Exception exception) {
        }
    }

    public static void deleteExpensesByCategory(String category) {
        String deletTable = "delete from zinnexpenses where category = ?";
        try {
            database = openDatabase();
            // The category name is bound as an argument, so quotes inside it need no escaping.
            database.execSQL(deletTable, new Object[]{category});
        } catch (Exception exception) {
        }
    }

    /**
     * Runs the caller's SQL exactly as given. The columns are read by position, so the query must
     * return id, name, desc, price, date, category and mode in that order. Any failure while
     * reading returns null.
     */
    public static Vector<ExpenseRecord> searchExpenses(String AdvSearchQuery) {
        Vector<ExpenseRecord> expenseRecords;
        try {
            database = openDatabase();
            expenseRecords = new Vector<>();
        } catch (Exception exception) {
            try {
                exception.printStackTrace();
                if (database != null) {
                    database.close();
                }
            } catch (Throwable th) {
                if (database != null) {
                    database.close();
                }
            }
            return null;
        }
        try {
            ExpenseRecord expenses;
            System.out.println("AdvSearchQuery:" + AdvSearchQuery);
            // openDatabase returns null instead of throwing when it cannot open the file. A failed
            // open therefore shows up here as a NullPointerException, and the catch below turns it
            // into a null result.
            Cursor cursor = database.rawQuery(AdvSearchQuery, null);
            while (cursor.moveToNext()) {
                expenses = new ExpenseRecord();
                expenses.setId(cursor.getInt(0));
                expenses.setName(cursor.getString(1));
                expenses.setDescription(cursor.getString(2));
                expenses.setPrice(cursor.getString(3));
                expenses.setDate(cursor.getString(4));
                expenses.setCategory(cursor.getString(5));
                expenses.setMode(cursor.getString(6));
                expenseRecords.add(expenses);
            }
            cursor.close();
            if (database != null) {
                database.close();
            }
            return expenseRecords;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Reads every row of items by column position: 0 is the id, 1 the name, 2 the path (the icon
     * key) and 3 the custom flag. Returns null if the query fails.
     */
    public static Vector<Category> getCategories() {
        Vector<Category> items;
        try {
            database = openDatabase();
            items = new Vector<>();
        } catch (Exception e) {
            try {
                e.printStackTrace();
                if (database != null) {
                    database.close();
                }
            } catch (Throwable th) {
                if (database != null) {
                    database.close();
                }
            }
            return null;
        }
        try {
            Cursor cursor = database.query("items", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                Category item = new Category();
                item.setId(cursor.getLong(0));
                item.setName(cursor.getString(1));
                item.setPath(cursor.getInt(2));
                Log.e("ExpensesDbHelper", "getCategories: " + cursor.getInt(2));
                item.setCustom(cursor.getInt(3));
                items.add(item);
            }
            cursor.close();
            if (database != null) {
                database.close();
            }
            return items;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Returns category names in the order the table gives them, without any sorting. The
     * connection is closed afterwards.
     */
    public static Vector<String> getCategoryNames() {
        Vector<String> vector = null;
        try {
            database = openDatabase();
            Cursor cursor = database.rawQuery("select name from items", null);
            Vector<String> names = new Vector<>();
            while (cursor.moveToNext()) {
                try {
                    names.add(cursor.getString(0));
                } catch (Throwable th) {
                    vector = names;
                }
            }
            cursor.close();
            if (database != null) {
                database.close();
            }
            return names;
        } catch (Exception exception) {
            try {
                exception.printStackTrace();
                if (database != null) {
                    database.close();
                }
            } catch (Throwable th) {
                if (database != null) {
                    database.close();
                }
                return null;
            }
            return vector;
        }
    }

    public static String getDatabaseFilePath() {
        return databasePath + "ZinnExpencesdb.db";
    }

    /**
     * The type selects the query. Types 5, 0 and 8 sort by date with the newest first, 1 groups
     * rows by category, and 2 groups them by payment mode. Type 9 filters by an inclusive date
     * range, and type 55 by a single category. Any other type leaves the query empty. Returns null
     * when opening the database or running the query fails.
     */
    public static Vector<ExpenseRecord> getExpenses(int type, String fromdate, String todate) {
        String query;
        String[] selectionArgs = null;
        if (type == 5) {
            query = "select * from (select * from zinnexpenses order by id desc) order by date DESC";
        } else if (type == 0 || type == 8) {
            query = "select * from (select * from zinnexpenses order by id desc)order by date DESC";
        } else if (type == 1) {
            query = "select * from zinnexpenses order by category";
        } else if (type == 2) {
            query = "select * from zinnexpenses order by mode";
        } else if (type == 9) {
            // Dates are stored as yyyy-MM-dd text, so text comparison follows calendar order. Both
            // ends of the range are inclusive.
            // A date that fails to parse binds null, which makes the query fail and return null.
            query = "select * from zinnexpenses where date >= ? AND date <= ?";
            // formatDate turns dd/MM/yyyy input into the yyyy-MM-dd form that insertExpense and
            // updateExpense store, so both sides of each comparison use the same form.
            selectionArgs = new String[]{formatDate(fromdate, "dd/MM/yyyy"), formatDate(todate, "dd/MM/yyyy")};
        } else if (type == 55) {
            // here fromdate carries the category name
            query = "select * from zinnexpenses where category = ?";
            selectionArgs = new String[]{String.valueOf(fromdate)};
        } else {
            query = "";
        }
        System.out.println(query);
        Vector<ExpenseRecord> expenseRecords;
        try {
            database = openDatabase();
            expenseRecords = new Vector<>();
        } catch (Exception e) {
            try {
                e.printStackTrace();
                if (database != null) {
                    database.close();
                }
            } catch (Throwable th) {
                if (database != null) {
                    database.close();
                }
            }
            return null;
        }
        try {
            Cursor cursor = database.rawQuery(query, selectionArgs);
            while (cursor.moveToNext()) {
                ExpenseRecord expenses = new ExpenseRecord();
                expenses.setId(cursor.getInt(0));
                expenses.setName(cursor.getString(1));
                expenses.setDescription(cursor.getString(2));
                expenses.setPrice(cursor.getString(3));
                expenses.setDate(cursor.getString(4));
                expenses.setCategory(cursor.getString(5));
                expenses.setMode(cursor.getString(6));
                expenseRecords.add(expenses);
            }
            cursor.close();
            if (database != null) {
                database.close();
            }
            return expenseRecords;
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Parses the date with the given pattern and rewrites it through java.sql.Date, whose toString
     * always gives yyyy-MM-dd. SimpleDateFormat is lenient by default, so a day past the end of a
     * month rolls over into the next month rather than failing. Text that cannot be parsed returns
     * null.
     */
    @SuppressLint({"SimpleDateFormat"})
    public static String formatDate(String date, String pattern) {
        try {
            return new java.sql.Date(new SimpleDateFormat(pattern).parse(date).getTime()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds a category with custom set to 1, which CategoryAdapter uses to show the image layout.
     * Returns the new row id. It returns -1 either when insert reports a failure or when an
     * exception is caught. The connection stays open.
     */
    public static int insertCategory(String categoryName, int path) {
        try {
            Log.e("ExpensesDbHelper", "insertCategory: path" + path);
            database = openDatabase();
            ContentValues values = new ContentValues();
            values.put("name", categoryName);
            values.put("path", path);
            values.put("custom", 1);
            return (int) database.insert("items", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static void insertExpense(String ExpenseName, String ExpenseDesc, String ExpenseAmount, String Dateofexpense, String ExpenseCategory, String Paymentmode) {
        try {
            database = openDatabase();
            ContentValues values = new ContentValues();
            values.put("name", ExpenseName);
            values.put("desc", ExpenseDesc);
            values.put("price", ExpenseAmount);
            // If the date fails to parse, formatDate returns null, and the row is stored with a
            // null date. Such a row never matches the date range of type 9.
            values.put("date", formatDate(Dateofexpense, "dd/MM/yyyy"));
            values.put("category", ExpenseCategory);
            values.put("mode", Paymentmode);
            int id = (int) database.insert("zinnexpenses", null, values);
            Log.e("ExpensesDbHelper", "insertIntoExpenses: " + id);
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (database != null) {
                database.close();
            }
        } catch (Throwable th) {
            if (database != null) {
                database.close();
            }
        }
    }

    /**
     * Reopens read-write when there is no connection or an earlier call closed it. If
     * opening fails, the previous value is returned, which may be null or closed.
     */
    public static SQLiteDatabase openDatabase() {
        try {

            if (database == null) {
                database = SQLiteDatabase.openDatabase(databasePath + "ZinnExpencesdb.db", null, SQLiteDatabase.OPEN_READWRITE);
            } else if (!database.isOpen()) {
                database = SQLiteDatabase.openDatabase(databasePath + "ZinnExpencesdb.db", null, SQLiteDatabase.OPEN_READWRITE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return database;
    }

    /**
     * This method has no try block, so a failed open ends in a NullPointerException, and SQL
     * errors propagate to the caller. It returns true only when at least one row was deleted.
     * Expenses in that category are left alone; deleteExpensesByCategory removes them separately.
     */
    public static boolean deleteCategory(long id) {
        database = openDatabase();
        if (database.delete("items", "id=" + id, null) > 0) {
            return true;
        }
        return false;
    }

    /**
     * The row count from update is ignored, so the result is true even when no category has that
     * id. It is false only when an exception is thrown.
     */
    public static boolean updateCategory(long rowIndex, String categoryName, int path) {

        ContentValues values = new ContentValues();
        values.put("name", categoryName);
        values.put("path", path);
        String where = "update items set name='" + categoryName + "', path='" + path + "' where id=" + rowIndex;
        try {
            database = openDatabase();
            database.update("items", values, "id=" + rowIndex, null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Renaming a category through updateCategory does not touch the expense rows, because they
     * hold the name as text. This method moves those rows from the old name to the new one.
     */
    public static boolean updateExpenseCategory(String oldCategoryname, String newCategoryname) {
        String where = "update zinnexpenses set category = ? where category = ?";
        try {
            database = openDatabase();
            database.execSQL(where, new Object[]{newCategoryname, oldCategoryname});
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Updates every editable column of the row with the given id. The date goes through the same
     * formatDate conversion as insertExpense, and errors are only printed.
     */
    public static void updateExpense(int id, String ExpenseName, String ExpenseDesc, String ExpenseAmount, String Dateofexpense, String ExpenseCategory, String Paymentmode) {
        try {
            database = openDatabase();
            database.execSQL("update zinnexpenses set name=?, desc=?, price=?, date=?, category=?, mode=? where id=" + id,
                    new Object[]{ExpenseName, ExpenseDesc, ExpenseAmount,
                            formatDate(Dateofexpense, "dd/MM/yyyy"), ExpenseCategory, Paymentmode});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true when the file opens read-write. The connection is closed right away but stays
     * in the static field, so the next openDatabase call sees it closed and reopens it.
     */
    public boolean checkDatabase() {
        database = null;
        try {
            database = SQLiteDatabase.openDatabase(databasePath + "ZinnExpencesdb.db", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (database != null) {
            database.close();
        }
        return database != null;
    }

    /**
     * Copies the asset with the database's name, byte for byte, in 1 KB chunks into the database
     * directory. An existing file there is overwritten. mkdir creates only the last level of the
     * directory. Any IOException is printed and rethrown, and a failed copy does not close the
     * streams.
     */
    public void copyDatabase() throws IOException {
        InputStream myInput;
        String outFileName = "ZinnExpencesdb.db";
        OutputStream myOutput;
        try {
            myInput = this.context.getAssets().open(outFileName);
            File dbpath = new File(databasePath);
            if (!dbpath.exists()) {
                dbpath.mkdir();
            }
            myOutput = new FileOutputStream(databasePath + outFileName);
            byte[] buffer = new byte[1024];
            while (true) {
                int length = myInput.read(buffer);
                if (length <= 0) {
                    break;
                }
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
            myOutput.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Copies the asset only when checkDatabase cannot open an existing file, so an existing
     * database is never replaced. The outcome is logged, not returned.
     */
    public void createDb() {
        String msg = "createDb: ";
        if (!checkDatabase()) {
            try {
                copyDatabase();
                Log.e("ExpensesDbHelper", "createDb: success ");
                return;
            } catch (Exception e) {
                msg = msg + e;
            }
        } else {
            msg = msg + "database is already there ";
        }
        Log.e("ExpensesDbHelper", msg);
    }

}
