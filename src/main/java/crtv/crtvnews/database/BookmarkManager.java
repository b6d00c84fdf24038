/*
 * Writes, deletes and counts bookmark rows keyed by replay id, opening the database on each call
 * through the BookmarkDatabase passed in rather than keeping one.
 */
package crtv.crtvnews.database;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import crtv.crtvnews.entities.Replay;

/**
 * Adds and removes replay bookmarks in the local database.
 */
public class BookmarkManager {

    /**
     * Bookmarking a replay again replaces its row.
     */
    public void addBookmark(Replay replay, BookmarkDatabase database) {
        ContentValues values = new ContentValues();
        values.put(BookmarkDatabase.COLUMN_ITEM_ID, replay.getId());
        values.put(BookmarkDatabase.COLUMN_TITLE, replay.getTitle());
        values.put(BookmarkDatabase.COLUMN_LINK, replay.getLink());
        // With CONFLICT_REPLACE the old row for the same id is deleted and the new one inserted,
        // so title and link follow the replay passed last.
        database.getWritableDatabase().insertWithOnConflict(BookmarkDatabase.TABLE_BOOKMARKS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void removeBookmark(int replayId, BookmarkDatabase database) {
        // The id goes in as a bound argument; removing an id that has no row deletes nothing and
        // raises no error.
        database.getWritableDatabase().delete(BookmarkDatabase.TABLE_BOOKMARKS, BookmarkDatabase.COLUMN_ITEM_ID + " = ?", new String[]{String.valueOf(replayId)});
    }

    public boolean isBookmarked(int replayId, BookmarkDatabase database) {
        // Because item_id is the primary key, the count is 0 or 1, so true means the replay has
        // exactly one row.
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), BookmarkDatabase.TABLE_BOOKMARKS,
                BookmarkDatabase.COLUMN_ITEM_ID + " = ?", new String[]{String.valueOf(replayId)}) > 0;
    }
}
