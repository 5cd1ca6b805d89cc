/*
 * SQLite helper for one table of favourites. Its six text columns match FavouriteItem's fields,
 * and the file name is the primary key. add replaces any row with the same file name, so saving a
 * mod again updates it rather than adding a duplicate. remove and contains match on the file name
 * only, and loadAll returns rows in rowid order.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import models.FavouriteItem;

/**
 * The saved favourites: one row a mod, keyed by its file name.
 */
public class FavouriteDatabase extends SQLiteOpenHelper {
    private static final String TABLE = "favourites";
    /**
     * The order matters: loadAll reads these columns by index 0 to 5, which is also
     * FavouriteItem's constructor order.
     */
    private static final String[] COLUMNS = {"mode", "title", "description", "download", "preview", "file"};

    public FavouriteDatabase(Context context) {
        super(context, "favourites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (mode TEXT, title TEXT, description TEXT, download TEXT, preview TEXT, file TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * All favourites in the order they were saved.
     */
    public List<FavouriteItem> loadAll() {
        final List<FavouriteItem> items = new ArrayList<>();
        // Sorting by rowid gives the order of insertion. A replaced row is deleted and inserted
        // again, so it moves to the end.
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, "rowid")) {
            while (c.moveToNext()) items.add(new FavouriteItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
        }
        return items;
    }

    public boolean contains(FavouriteItem item) {
        try (Cursor c = getReadableDatabase().query(TABLE, COLUMNS, "file = ?", new String[]{item.getFileName()}, null, null, null)) {
            // True when at least one row has that file name.
            return c.moveToFirst();
        }
    }

    public void add(FavouriteItem item) {
        final ContentValues values = new ContentValues();
        values.put("mode", item.getMode());
        values.put("title", item.getTitle());
        values.put("description", item.getDescription());
        values.put("download", item.getDownloadUrl());
        values.put("preview", item.getPreviewCount());
        values.put("file", item.getFileName());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void remove(FavouriteItem item) {
        getWritableDatabase().delete(TABLE, "file = ?", new String[]{item.getFileName()});
    }
}
