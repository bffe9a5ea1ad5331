/*
 * Keeps a list of favourite image links in a SQLite file that ships prebuilt in the app's assets
 * as fav.db. getInstance builds one shared helper. Its constructor copies the asset into the
 * databases directory when no openable copy exists there, then opens its own read-write handle.
 * The favourite methods use the helper's handle from getReadableDatabase instead, so two
 * connections to the same file can be open at once. onCreate and onUpgrade do nothing because the
 * table comes from the copied file, not from code.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FavouriteDatabase extends SQLiteOpenHelper {

    /**
     * Read-write handle opened by openDatabase and closed by close; the favourite methods below
     * never touch it.
     */
    private SQLiteDatabase database;
    /**
     * Directory of the database file, ending in a slash, set in the constructor; the other methods
     * append "fav.db" to it, so they need an instance to have been built first.
     */
    private static String dbPath;
    private static FavouriteDatabase instance;
    private Context context;

    private FavouriteDatabase(Context context) {

        super(context, "fav.db", null, 1);

        this.context = context;
        dbPath = context.getDatabasePath("fav.db").getParent() + "/";
        if (this.database != null && this.database.isOpen())
            close();

        prepareDatabase();
        openDatabase();
    }

    public static FavouriteDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, so the shared helper does not keep the first
            // Activity that asked for it alive.
            instance = new FavouriteDatabase(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns true only when the file exists, is not a directory and opens read-write; any
     * exception during the open counts as missing, which leads prepareDatabase to copy the asset
     * again.
     */
    private boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = dbPath + "fav.db";
            File dbFile = new File(myPath);
            if (dbFile.exists() && !dbFile.isDirectory()) checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READWRITE);

        } catch (Exception e) {
        }
        if (checkDB != null) {

            checkDB.close();
        }

        return checkDB != null;
    }

    private void copyDatabase() throws IOException {

        // Open your local db as the input stream
        InputStream myInput = context.getAssets().open("fav.db");

        // Path to the just created empty db
        String outFileName = dbPath + "fav.db";

        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;

        // Writes over the target file in 1024-byte chunks and stops when read returns 0 or -1.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void deleteFavourite(String url) {

        SQLiteDatabase database = this.getReadableDatabase();
        // Removes every row whose imageurl equals the argument, so duplicate rows go together; del
        // is 0 when nothing matched.
        int del = database.delete("favourite", "imageurl=?",
                new String[]{url});
        database.close();
        System.out.println("DataBase delete " + del + " " + url);
    }

    public void openDatabase() {
        String myPath = dbPath + "fav.db";
        database = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {

        if (database != null)
            database.close();

        super.close();

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Keeps the helper's connection in rollback-journal mode, so writes go straight into
        // fav.db rather than into a separate log file.
        db.disableWriteAheadLogging();

    }

    // Copies the bundled database from the assets when none exists yet
    public void prepareDatabase() {

        boolean dbExist = checkDatabase();

        if (dbExist) {
        } else {

            // Creates the databases directory and an empty file, so the FileOutputStream in
            // copyDatabase has a place to write; closed at once, so the next call opens the copy.
            this.getReadableDatabase().close();

            try {

                copyDatabase();

            } catch (IOException e) {

            }

        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public ArrayList<String> getFavourites() {

        SQLiteDatabase database = this.getReadableDatabase();
        String[] columns = new String[]{"imageurl"};
        ArrayList<String> favList = new ArrayList<>();
        // There is no ORDER BY, so the list follows SQLite's row order; an empty table gives an
        // empty list.
        Cursor cursor = database.query("favourite", columns, null, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String url = cursor.getString(cursor.getColumnIndexOrThrow("imageurl"));
                if (url.contains(".gif")) {
                    favList.add(url);
                } else {
                    favList.add(url);
                }
            }
            cursor.close();
        }
        return favList;
    }

    public void addFavourite(String url) {
        SQLiteDatabase database = this.getReadableDatabase();
        ContentValues values = new ContentValues();
        values.put("imageurl", url);
        // The row id or -1 that insert returns is dropped, so the caller cannot tell whether the
        // insert failed.
        database.insert("favourite", null, values);
    }
}
