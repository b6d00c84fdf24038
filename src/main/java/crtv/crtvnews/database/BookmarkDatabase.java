/*
 * Opens the SQLite file that holds bookmarked replays and creates its table on first use; the
 * table and column names are package-visible so BookmarkManager builds its queries from the same
 * constants.
 */
package crtv.crtvnews.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of bookmarked replays, kept across restarts. One row per replay id.
 */
public class BookmarkDatabase extends SQLiteOpenHelper {

    static final String TABLE_BOOKMARKS = "bookmarks";
    static final String COLUMN_ITEM_ID = "item_id";
    static final String COLUMN_TITLE = "title";
    static final String COLUMN_LINK = "link";

    public BookmarkDatabase(Context context) {
        // Version 1 with no cursor factory; a higher number would run onUpgrade, which changes
        // nothing.
        super(context, "bookmarks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An INTEGER PRIMARY KEY makes the replay id the rowid, so a second row with the same id
        // is a conflict.
        db.execSQL("CREATE TABLE " + TABLE_BOOKMARKS + " (" + COLUMN_ITEM_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_TITLE + " TEXT, " + COLUMN_LINK + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
